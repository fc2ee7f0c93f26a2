/*
 * A title bar for a screen: a FrameLayout whose height is sized to include the status bar, and
 * whose title text or logo, left and right icons, right-hand text, search entry and weather block
 * are shown according to a MainTabBean passed to inflateView. inflateView stores the bean and its
 * parsed text colour, and later calls such as setTitleText, setRightLayoutText, setWeatherLogo and
 * onClick read them. Clicks go through onClick to jump, which opens the target address directly,
 * or opens the login page with a request code when the address asks for login and the user is not
 * logged in. onActivityResult then replays the stored address after a successful login.
 * baseFragment or baseActivity must be assigned by the host before clicks, since jumps are sent
 * through whichever of them is set.
 */
package com.pribevan.mvp.news_title;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.R;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.view.LooperVerticalView.LooperVerticalView;
import com.pribevan.view.LooperVerticalView.LooperVerticalAdapter;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import app.glide.GlideHelper;

import java.util.List;
import java.util.Locale;

public class NewsTitleView extends FrameLayout implements View.OnClickListener {
    public View fl_parent;
    public View statusBarView;
    public ImageView civ_titleLeft;
    public ImageView civ_titleRight;
    public ImageView civ_news_titleLogo;
    public ImageView civ_titleBg;
    /**
     * Host activity used for jumps only when baseFragment is null.
     */
    public BaseActivity baseActivity;
    public View rtv_search_circle;
    public View xShadow;
    public View ll_titleLogo;
    public View ll_right;
    public TextView rtv_news_titleLogo;
    public TextView rtv_rightText;
    /**
     * Bean last passed to inflateView; stays null until then, and onClick ignores every click
     * while it is null.
     */
    public MainTabBean mainTabBean;
    public TextView rtv_tem;//温度
    View ll_weatherView;//温度父类
    /**
     * Preferred jump host; when set, it can also stop the right-hand area from receiving this
     * view's click listener.
     */
    public BaseTitleFragment baseFragment;
    /**
     * 天气title左边的图标
     */
    ViewStub vs_weatherLeft;
    /**
     * 天气title右边的图标
     */
    ViewStub vs_weatherRight;
    ImageView img_weatherLogo;//单图天气图标
    LooperVerticalView lvv_weatherLogo;//多图天气图标
    View view_weatherLeft;//天气类型为1样式（标题居中，天气在左边）
    View view_weatherRight;//天气类型为2样式（标题居右；天气在右边）
    /**
     * Read from the NewsTitleView_title_ui_module XML attribute in the constructor, defaulting to
     * SHOW_LEFT.
     */
    public int title_ui_module;
    /**
     * Starts as fully transparent and is replaced by inflateView with the bean's parsed colour;
     * the weather temperature text uses it.
     */
    int textColor = 0x00000000;//字体颜色
    /**
     * Both background sizes are set once in the constructor: the width from the screen width and
     * the height from the bar height including the status bar.
     */
    int imgBgWidth;//背景图宽
    int imgBgHeight;//背景图高
    /**
     * Loads a URL or resource id into the view with Glide; callers reach it through setImage so
     * that it runs on the main thread.
     */
    private void setImg(ImageView imageView, Object yourIcon, final int defaultImg) {
        GlideHelper.withContext(getContext()).load(yourIcon).into(imageView );
    }

    public NewsTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NewsTitleView);
        // An absent attribute falls back to SHOW_LEFT; the TypedArray is recycled straight after
        // the read because it is a pooled object.
        title_ui_module = array.getInt(R.styleable.NewsTitleView_title_ui_module, SHOW_LEFT);
        array.recycle();
        // The layout is attached to this FrameLayout, so every findViewById below searches the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.news_layout_title, this, true);
        fl_parent = findViewById(R.id.fl_parent);
        ViewGroup.LayoutParams layoutParams = fl_parent.getLayoutParams();
        // Bar height is the fixed title dimension plus the status bar height, so the bar content
        // sits below a status bar spacer drawn by statusBarView.
        layoutParams.height = (int) getResources().getDimension(R.dimen.news_title_height) + StatusBarUtils.getStatusBarHeight(context);
        fl_parent.setLayoutParams(layoutParams);
        statusBarView = findViewById(R.id.view_status_bar);
        StatusBarUtils.setStatusBarHeight(statusBarView);
        if (context instanceof Activity) {
            // Status bar styling needs an Activity; when the view is created with any other
            // Context, only the spacer height is set.
            StatusBarUtils.setStatusBar((Activity) context, statusBarView);
        }

        civ_titleLeft = (ImageView) findViewById(R.id.civ_titleLeft);
        civ_titleRight = (ImageView) findViewById(R.id.civ_titleRight);
        civ_news_titleLogo = (ImageView) findViewById(R.id.civ_news_titleLogo);
        vs_weatherLeft = (ViewStub) findViewById(R.id.vs_weatherLeft);
        vs_weatherRight = (ViewStub) findViewById(R.id.vs_weatherRight);
        rtv_search_circle = findViewById(R.id.rtv_search_circle);
        xShadow = findViewById(R.id.xShadow);
        civ_titleBg = (ImageView) findViewById(R.id.civ_titleBg);
        //图片大小变化时先赋一个初始值
        ViewGroup.LayoutParams params = civ_titleBg.getLayoutParams();
        // The background image starts as tall as the whole bar, status bar included, so it also
        // fills the area behind the status bar.
        params.height = layoutParams.height;
        imgBgHeight = params.height;
        imgBgWidth = ScreenUtils2.getScreenWidth(context);
        civ_titleBg.setLayoutParams(params);
        rtv_news_titleLogo = (TextView) findViewById(R.id.rtv_news_titleLogo);
        ll_titleLogo = findViewById(R.id.ll_titleLogo);
        ll_right = findViewById(R.id.ll_right);
        rtv_rightText = (TextView) findViewById(R.id.rtv_rightText);
    }

    /**
     * 设置 imageview 的 url 或资源 id
     */
    public void setImage(final ImageView imageView, final Object url, final int defaultImg) {
        // A null source returns at once and leaves whatever image the view already shows.
        if (url == null) {
            return;
        }
        Looper mainLooper = Looper.getMainLooper();
        // View and Glide calls must run on the UI thread, so calls from other threads are posted
        // to the main looper instead of running inline.
        if (Looper.myLooper() == mainLooper) {
            setImg(imageView, url, defaultImg);
        } else {
            new Handler(mainLooper).post(new Runnable() {
                @Override
                public void run() {
                    setImg(imageView, url, defaultImg);
                }
            });
        }
    }

    /**
     * Parses a colour that is either a hex string starting with '#' or a JSON object with integer
     * keys r, g, b and a. Any empty input or parse failure returns the news_title_textColor
     * resource colour.
     */
    public int getColor(String colorJson) {
        int temp = getResources().getColor(R.color.news_title_textColor);
        try {
            if (!TextUtils.isEmpty(colorJson)) {
                //若是16进制
                if (colorJson.startsWith("#")) {
                    // Strings shorter than 7 characters are read as one hex digit per channel,
                    // doubled, with alpha fixed at 255. For example "#f80" gives r=255, g=136, b=0,
                    // so argb(255, 255, 136, 0). Longer strings go to Color.parseColor.
                    if (colorJson.length() < 7) {
                        int a = 255;
                        int r = (int) Long.parseLong(colorJson.substring(1, 2), 16) * 17;
                        int g = (int) Long.parseLong(colorJson.substring(2, 3), 16) * 17;
                        int b = (int) Long.parseLong(colorJson.substring(3, 4), 16) * 17;
                        temp = Color.argb(a, r, g, b);
                    } else {
                        // Strings of 7 or more characters go to Color.parseColor, which accepts
                        // #RRGGBB or #AARRGGBB; any other length throws, and the catch below
                        // returns the default.
                        temp = Color.parseColor(colorJson);
                    }
                } else {
                    // JSON form, e.g. {"r":255,"g":0,"b":0,"a":128} gives argb(128, 255, 0, 0); a
                    // missing key yields a null Integer whose unboxing throws and is caught, so
                    // the default is used.
                    JSONObject jsonObject = JSON.parseObject(colorJson);
                    int r = jsonObject.getInteger("r");
                    int b = jsonObject.getInteger("b");
                    int g = jsonObject.getInteger("g");
                    int a = jsonObject.getInteger("a");
                    temp = Color.argb(a, r, g, b);
                }
            }
        } catch (Exception e) {
            // Every failure, including a short hex string such as "#f8" whose third substring is
            // out of range, ends here, and the default colour set at the start is returned.
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Empty text keeps the current title text, but the colour and visibility are still applied.
     */
    public void setTitleText(String titleText, @ColorInt int titleTextColor) {
        if (!TextUtils.isEmpty(titleText)) {
            rtv_news_titleLogo.setText(titleText);
        }
        // A non-empty textColor on the stored bean takes priority over the colour argument.
        if (mainTabBean != null && !TextUtils.isEmpty(mainTabBean.textColor)) {
            rtv_news_titleLogo.setTextColor(getColor(mainTabBean.textColor));
        } else {
            rtv_news_titleLogo.setTextColor(titleTextColor);
        }
        ClickTracker.setVisibility(rtv_news_titleLogo, View.VISIBLE);
        ClickTracker.setVisibility(ll_titleLogo, View.VISIBLE);
    }

    /**
     * 只显示标题
     */
    public void showOnlyTitle() {
        // Shows only the text title and hides the logo image, left icon, right area and both
        // search styles.
        ClickTracker.setVisibility(civ_titleLeft, View.GONE);
        ClickTracker.setVisibility(ll_titleLogo, View.VISIBLE);
        ClickTracker.setVisibility(civ_news_titleLogo, View.GONE);
        ClickTracker.setVisibility(rtv_news_titleLogo, View.VISIBLE);
        ClickTracker.setVisibility(rtv_search_circle, View.GONE);
        ClickTracker.setVisibility(xShadow, View.GONE);
        ClickTracker.setVisibility(ll_right, View.GONE);
        ClickTracker.setVisibility(civ_titleRight, View.GONE);
        ClickTracker.setVisibility(rtv_rightText, View.GONE);
    }

    /**
     * 只显示标题和右边文件图标
     */
    public void showOnlyTitleAndRight() {
        // Same as showOnlyTitle except that the right area, its icon and its text are made
        // visible.
        ClickTracker.setVisibility(civ_titleLeft, View.GONE);
        ClickTracker.setVisibility(ll_titleLogo, View.VISIBLE);
        ClickTracker.setVisibility(civ_news_titleLogo, View.GONE);
        ClickTracker.setVisibility(rtv_news_titleLogo, View.VISIBLE);
        ClickTracker.setVisibility(rtv_search_circle, View.GONE);
        ClickTracker.setVisibility(xShadow, View.GONE);
        ClickTracker.setVisibility(ll_right, View.VISIBLE);
        ClickTracker.setVisibility(civ_titleRight, View.VISIBLE);
        ClickTracker.setVisibility(rtv_rightText, View.VISIBLE);
    }

    /**
     * 显示哪一个
     *
     * @param which 0 为左边图标
     *              <p>
     *              1 为标题
     *              <p>
     *              2 为右边图标
     *              <p>
     *              3 为中间阴影搜索
     *              <p>
     *              4 为右边搜索图标
     *              <p>
     *              5 为右边缩短的搜索
     */
    public static final int SHOW_LEFT = 0;
    public static final int SHOW_TITLE = 1;
    public static final int SHOW_RIGHT = 2;
    public static final int SHOW_SHADOW_SEARCH = 3;
    public static final int SHOW_CIRCLE_SEARCH = 4;
    //搜索字缩短版
    public static final int SHOW_CIRCLE_SEARCH_SHORT = 5;


    /**
     * Each case only makes one part visible and gives it this view's click listener; nothing is
     * hidden here, so parts shown by earlier calls stay visible.
     */
    public void showWitch(int which) {
        switch (which) {
            case SHOW_LEFT:
                ClickTracker.setVisibility(civ_titleLeft, View.VISIBLE);
                civ_titleLeft.setOnClickListener(this);
                break;
            case SHOW_TITLE:
                ClickTracker.setVisibility(ll_titleLogo, View.VISIBLE);
                ll_titleLogo.setOnClickListener(this);
                break;
            case SHOW_RIGHT:
                ClickTracker.setVisibility(ll_right, View.VISIBLE);
                // When the fragment intercepts right clicks for the current bean, the right area
                // is shown without this view's listener, so onClick never receives its clicks.
                if (baseFragment == null || !baseFragment.isInterceptRightClick(mainTabBean)) {
                    ll_right.setOnClickListener(this);
                }
                break;
            case SHOW_SHADOW_SEARCH:
                ClickTracker.setVisibility(xShadow, View.VISIBLE);
                xShadow.setOnClickListener(this);
                break;
            case SHOW_CIRCLE_SEARCH:
                ClickTracker.setVisibility(rtv_search_circle, View.VISIBLE);
                rtv_search_circle.setOnClickListener(this);
                break;
            case SHOW_CIRCLE_SEARCH_SHORT:
                ClickTracker.setVisibility(rtv_search_circle, View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = rtv_search_circle.getLayoutParams();
                // Narrows the search pill to the short-search dimension; the text is set to a
                // fixed search label at 11sp with the search icon beside it.
                int layoutDimension = (int) getResources().getDimension(R.dimen.news_title_rightSearchShort);
                layoutParams.width = layoutDimension;

                //根据样式显示提示字和icon位置
                if (rtv_search_circle instanceof TextView) {
                    int second = R.integer.news_themeStyle;
                    int integer = getResources().getInteger(second);
                    TextView textView = (TextView) rtv_search_circle;
                    String search = "搜索";
                    textView.setText(search);
                    float textSize = 11;
                    textView.setTextSize(textSize);//单位sp
                    Drawable drawable = getResources().getDrawable(R.mipmap.app_navigation_searchbar_search);
                    //配置边框
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    //风格1时图标在文字后面，否则在前面
                    if (integer == 1) {
                        textView.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        textView.setCompoundDrawables(drawable, null, null, null);
                    }
                }
                // After this case, execution falls through into default, which only breaks.
                rtv_search_circle.setOnClickListener(this);
            default:
                break;
        }
    }

    /**
     * 控制几种title图标展示
     */
    public void inflateView(MainTabBean mainTabBean) {
        // A null bean leaves the whole bar, and any bean stored earlier, untouched.
        if (mainTabBean == null) {
            return;
        }
        //赋值
        this.mainTabBean = mainTabBean;
        // The colour must be parsed before getVs_weather, because that method colours the
        // temperature text with textColor.
        textColor = getColor(mainTabBean.textColor);
        //天气展示
        getVs_weather(mainTabBean);
        //背景图
        setImage(civ_titleBg, mainTabBean.title_bg, R.drawable.news_title_bg_default);
        //在设置数据之前，进行数据存在的判断
        if (!TextUtils.isEmpty(mainTabBean.title_name)) {
            setTitleText(mainTabBean.title_name, textColor);
            showWitch(SHOW_TITLE);
        }
        if (!TextUtils.isEmpty(mainTabBean.title_ImgUrl)) {
            setImage(civ_news_titleLogo, mainTabBean.title_ImgUrl, R.mipmap.app_navigation_title_logo);
            showWitch(SHOW_TITLE);
        }
        if (!TextUtils.isEmpty(mainTabBean.title_leftImgUrl)) {
            setImage(civ_titleLeft, mainTabBean.title_leftImgUrl, R.mipmap.app_navigation_title_left);
            showWitch(SHOW_LEFT);
        }
        if (!TextUtils.isEmpty(mainTabBean.title_rightImgUrl)) {
            setImage(civ_titleRight, mainTabBean.title_rightImgUrl, R.mipmap.app_navigation_title_right);
            showWitch(SHOW_RIGHT);
        }
        if (!TextUtils.isEmpty(mainTabBean.title_rightText)) {
            setRightLayoutText(mainTabBean.title_rightText, textColor);
            showWitch(SHOW_RIGHT);
        }
        // searchType 0 gives the full search pill only when the bean has neither a title name nor
        // a title image, and the short pill otherwise. 1 gives the shadow search, 2 always gives
        // the short pill, and any other value hides both search views.
        int searchType = mainTabBean.searchType;
        if (searchType == 0) {
            if (TextUtils.isEmpty(mainTabBean.title_name) && TextUtils.isEmpty(mainTabBean.title_ImgUrl)) {
                showWitch(SHOW_CIRCLE_SEARCH);
            } else {
                showWitch(SHOW_CIRCLE_SEARCH_SHORT);
            }
        } else if (searchType == 1) {
            showWitch(SHOW_SHADOW_SEARCH);
        } else if (searchType == 2) {
            showWitch(SHOW_CIRCLE_SEARCH_SHORT);
        } else {
            //默认为不显示
            ClickTracker.setVisibility(rtv_search_circle, View.GONE);
            ClickTracker.setVisibility(xShadow, View.GONE);
        }
    }

    public View getFl_parent() {
        return fl_parent;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks on hidden views, or before any bean is set, are ignored.
        if (v.getVisibility() == View.VISIBLE && mainTabBean != null) {
            if (id == R.id.ll_weatherView) {//天气的图标点击事件
                if (mainTabBean.weather != null) {
                    //跳转h5具体界面
                    JumpUtils.activityJump(getContext(), mainTabBean.weather.h5_share_url);
                }
            } else if (id == R.id.xShadow || id == R.id.rtv_search_circle) {//搜索按钮点击事件
                JumpUtils.activityJump(getContext(), R.string.xsb_mvp_SearchJumpPath);
            } else if (id == R.id.civ_titleLeft) {//左边按钮事件
                // The numbers passed as codes are the request codes that onActivityResult matches
                // to replay the left, middle or right address after login.
                jump(mainTabBean.title_leftUrl, 11030);
            } else if (id == R.id.ll_titleLogo) {//中间按钮事件
                jump(mainTabBean.title_url, 11031);
            } else if (id == R.id.ll_right) {//右边按钮事件
                jump(mainTabBean.title_rightUrl, 11032);
            }
        }
    }

    //获取天气图标
    public void getVs_weather(MainTabBean mainTabBean) {
        // Weather location 1 uses the left ViewStub and 2 the right one, and only when the bean
        // carries weather data. Any other location inflates neither stub but still fills any
        // weather views found by an earlier call.
        if (mainTabBean == null) {
            return;
        }
        //天气类型
        int weatherLocation = mainTabBean.weatherLocation;
        if (weatherLocation == 1) {//1:标题居中

            if (mainTabBean.weather != null) {
                // A ViewStub can be inflated only once, so the inflated view is cached and reused
                // on later calls.
                if (view_weatherLeft == null) {
                    view_weatherLeft = vs_weatherLeft.inflate();
                }
                view_weatherLeft.setOnClickListener(this);
                rtv_tem = view_weatherLeft.findViewById(R.id.rtv_tem);
                rtv_tem.setTextColor(textColor);
                img_weatherLogo = view_weatherLeft.findViewById(R.id.img_weatherLogo);
                lvv_weatherLogo = view_weatherLeft.findViewById(R.id.lvv_weatherLogo);
                ll_weatherView = view_weatherLeft.findViewById(R.id.ll_weatherView);

            }
        } else if (weatherLocation == 2) {//标题居左
            if (mainTabBean.weather != null) {

                if (view_weatherRight == null) {
                    view_weatherRight = vs_weatherRight.inflate();
                }
                view_weatherRight.setOnClickListener(this);
                rtv_tem = view_weatherRight.findViewById(R.id.rtv_tem);
                rtv_tem.setTextColor(textColor);
                img_weatherLogo = view_weatherRight.findViewById(R.id.img_weatherLogo);
                lvv_weatherLogo = view_weatherRight.findViewById(R.id.lvv_weatherLogo);
                ll_weatherView = view_weatherRight.findViewById(R.id.ll_weatherView);
            }
        }

        //天气temp
        if (mainTabBean.weather != null) {
            if (rtv_tem != null) {
                rtv_tem.setText(String.format(Locale.getDefault(),getResources().getString(R.string.news_homeWeatherStringFormat), mainTabBean.weather.low_tmp == null ? "" : mainTabBean.weather.low_tmp, mainTabBean.weather.high_tmp == null ? "" : mainTabBean.weather.high_tmp));//防止显示到界面上为null
            }
        }

        //天气图标
        if (mainTabBean.weather != null && lvv_weatherLogo != null) {
            // A weatherAppearanceType of 1 selects the night icon; any other value selects the day
            // icon.
            setImage(img_weatherLogo, mainTabBean.weatherAppearanceType == 1 ? mainTabBean.weather.weather_logo_night : mainTabBean.weather.weather_logo_day, R.color.color_img_bg_line);
        }
        if (mainTabBean.weather != null && ll_weatherView != null) {

            ll_weatherView.setOnClickListener(this);
        }

    }

    /**
     * Shows either a looping vertical list of weather icons or a single icon. It does nothing
     * until inflateView has set a bean with weather data, a nonzero weather location and an
     * inflated weather block that contains the looping view.
     */
    public void setWeatherLogo(List<String> weather_logos) {
        //前置条件判断
        if (mainTabBean == null || mainTabBean.weatherLocation == 0 || mainTabBean.weather == null || lvv_weatherLogo == null) {
            return;
        }
        // Two or more logos start the looping view; zero, one or null fall through to the
        // single-image branch.
        if (weather_logos != null && weather_logos.size() != 0 && weather_logos.size() != 1) {//图标个数大于1
            lvv_weatherLogo.setVisibility(VISIBLE);
            img_weatherLogo.setVisibility(GONE);
            // Clearing isInit before setting a new adapter and starting makes the looping view set
            // itself up again with the new data.
            lvv_weatherLogo.isInit = false;
            lvv_weatherLogo.setLooper(true);
            LooperVerticalAdapter<String> adapter = new LooperVerticalAdapter<String>(R.layout.news_item_layout_weather_img) {
                @Override
                public void setViewData(String bean, View view, int position) {
                    //天气图标
                    ImageView img_weatherLogo_loop = (ImageView) view.findViewById(R.id.civ_weatherLogo_loop);
                    setImage(img_weatherLogo_loop, bean, R.color.color_img_bg_line);

                }
            };
            adapter.setData(weather_logos);
            lvv_weatherLogo.setAdapter(adapter);
            lvv_weatherLogo.start();

        } else {
            // Resets the looping view's flags and removes its adapter before it is hidden, so no
            // looping continues while the single image is shown.
            lvv_weatherLogo.isStart = false;
            lvv_weatherLogo.isInit = false;
            lvv_weatherLogo.setLooper(false);
            lvv_weatherLogo.setAdapter(null);
            lvv_weatherLogo.setVisibility(GONE);
            img_weatherLogo.setVisibility(VISIBLE);
            // A list with one entry shows that entry; a null or empty list falls back to the
            // bean's night or day icon, chosen by weatherAppearanceType as in getVs_weather.
            String logo = weather_logos != null && weather_logos.size() != 0 ? weather_logos.get(0)
                    : (mainTabBean.weatherAppearanceType == 1 ? mainTabBean.weather.weather_logo_night : mainTabBean.weather.weather_logo_day);
            setImage(img_weatherLogo, logo, R.color.color_img_bg_line);
        }

    }


    /**
     * The int is passed to Glide as the image source, so a drawable resource id is expected here.
     */
    public void setBackgroundImageDrawable(int bitmap) {
        setImage(civ_titleBg, bitmap, R.drawable.news_title_bg_default);

    }


    public void setRightLayoutText(String text, @ColorInt int colorId) {
        if (!TextUtils.isEmpty(text)) {
            // The visibility helper returns the view, so the text is set on it in the same
            // expression; empty text leaves the right text unchanged and its visibility as it was.
            ClickTracker.setVisibility(rtv_rightText, View.VISIBLE).setText(text);
        }
        // As in setTitleText, a colour in the stored bean overrides the colour argument.
        if (mainTabBean != null && !TextUtils.isEmpty(mainTabBean.textColor)) {
            rtv_rightText.setTextColor(getColor(mainTabBean.textColor));
        } else {
            rtv_rightText.setTextColor(colorId);
        }
    }

    public void setRightLayoutImg(int img) {
        setImage(civ_titleRight, img, R.mipmap.app_navigation_title_right);
    }

    public void setRightLayoutTextAndImg(String text, @ColorInt int colorId, int img) {
        setRightLayoutText(text, colorId);
        setRightLayoutImg(img);
    }

    //跳转通用方法
    public void jump(String url, final int code) {
        // An empty address returns silently, so parts without a target address do nothing on
        // click.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        //登录状态判断
        if (!"true".equalsIgnoreCase(uri.getQueryParameter("isNeedLogin")) || XSBCoreApplication.getInstance().isLogin()) {
            // The fragment is tried before the activity; if neither is set, no jump happens.
            if (baseFragment != null) {
                JumpUtils.activityJump(baseFragment, url, BaseTitleFragment.getAdviseBundle());
            } else if (baseActivity != null) {
                JumpUtils.activityJump(baseActivity, url, BaseTitleFragment.getAdviseBundle());
            }
        } else {
            // The login page is opened with the request code, so the result comes back to the
            // host's onActivityResult, which must forward it here.
            if (baseFragment != null) {
                JumpUtils.activityJump(baseFragment, getResources().getString(R.string.loginregister_login_path), code);
            } else if (baseActivity != null) {
                JumpUtils.activityJump(baseActivity, getResources().getString(R.string.loginregister_login_path), code);
            }

        }

    }

    /**
     * 由登录返回登录结果和对应请求码
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The stored address is replayed only when login returned RESULT_OK and the user is now
        // logged in; a cancelled login does nothing.
        if (resultCode == Activity.RESULT_OK && XSBCoreApplication.getInstance().isLogin()) {
            // The codes match those passed to jump from onClick: 11030 for the left icon, 11031
            // for the title and 11032 for the right area. Each case reads its address from the
            // bean stored by inflateView.
            switch (requestCode) {
                case 11030://左边图标点击事件
                    if (baseFragment != null) {
                        JumpUtils.activityJump(baseFragment, mainTabBean.title_leftUrl, BaseTitleFragment.getAdviseBundle());

                    } else if (baseActivity != null) {
                        JumpUtils.activityJump(baseActivity, mainTabBean.title_leftUrl, BaseTitleFragment.getAdviseBundle());
                    }
                    break;
                case 11031://中间点击事件
                    if (baseFragment != null) {
                        JumpUtils.activityJump(baseFragment, mainTabBean.title_url, BaseTitleFragment.getAdviseBundle());

                    } else if (baseActivity != null) {
                        JumpUtils.activityJump(baseActivity, mainTabBean.title_url, BaseTitleFragment.getAdviseBundle());
                    }
                    break;
                case 11032://右边点击事件
                    if (baseFragment != null) {
                        JumpUtils.activityJump(baseFragment, mainTabBean.title_rightUrl, BaseTitleFragment.getAdviseBundle());

                    } else if (baseActivity != null) {
                        JumpUtils.activityJump(baseActivity, mainTabBean.title_rightUrl, BaseTitleFragment.getAdviseBundle());
                    }
                    break;
            }
        }

    }
}
