/*
 * Turns the home configuration into the bottom tab bar. createTabGroup inflates one tab view per
 * configured entry and picks its page fragment by matching the path of the entry's url against
 * route strings from resources. It ties tab, entry and fragment together through view tags and
 * NewsTitleUtils. applyTabStyle then sets the text, the colours via parseColor and the icons via
 * loadTabImages, whose image loads block until each finishes. showFirstInstallDialog is separate:
 * it chains a notice dialog, the agreement dialog and a delayed jump to the main screen.
 */
package com.pribevan.xsb_main.tabs;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.community.fragment.CommunityVideoGridFragment;
import com.pribevan.community.fragment.CommunityVideoViewPagerFragment;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.news_title.NewsTitleUtils;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.subordinate.fragment.SubordinateFragment;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.NewsItemClickHandler;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.loginregister.utils.AgreementDialogHelper;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_local.fragment.LocalFragment;
import com.pribevan.xsb_main.R;
import com.pribevan.xsb_main.bean.HomeConfigResponse;
import com.pribevan.xsb_main.maintab.MainTabView;
import com.pribevan.xsb_main.maintab.MainTabViewGroup;
import com.pribevan.xsb_mine.fragment.MineFragment;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.HomeNewsTabLocalNumberFragment;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_news.fragment.NewsLiveTabFragment;
import com.pribevan.xsb_service.fragment.ServiceFragment;
import com.pribevan.xsb_splash.activity.SplashActivity;

import app.glide.GlideHelper;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class MainTabFactory {
    /**
     * Query parameter read from a tab url to get the forum id handed to either community video
     * page.
     */
    public final static String FORUM_ID_KEY = "forumId";

    /**
     * A colour string that can't be parsed reaches initLayout as black. The icons are then loaded,
     * which waits for up to two image loads before returning.
     */
    public static void applyTabStyle(MainTabView item, final MainTabBean mainTabBean) {
        item.initLayout(mainTabBean.tabName,
                parseColor(mainTabBean.tabColor_select),
                parseColor(mainTabBean.tabColor_default),
                mainTabBean.tabType);

        loadTabImages(item, mainTabBean);
    }

    /**
     * Children are added in config order, so child index i is the tab position stored in the news
     * and service position tags. The loop count comes from MediaUtils.sizeOf. The group is
     * inflated without a parent, so the caller has to attach it.
     */
    public static MainTabViewGroup createTabGroup(HomeConfigResponse home_config) {
        MainTabViewGroup radioGroup = (MainTabViewGroup) LayoutInflater.from(XSBCoreApplication.getInstance()).inflate(R.layout.main_home_radio_group, null, false);
        List<MainTabBean> tabBeans = home_config.config_json;
        int size = MediaUtils.sizeOf(tabBeans);
        for (int i = 0; i < size; i++) {
            MainTabBean tabBean = tabBeans.get(i);
            // Each tab is inflated against the group without attaching, so it already carries
            // LinearLayout params, which are read back and adjusted after addView.
            MainTabView item = (MainTabView) LayoutInflater.from(XSBCoreApplication.getInstance()).inflate(R.layout.main_home_tab, radioGroup, false);
            // This tag holds the config entry itself, not an index; the untagged setTag further
            // down holds the fragment.
            item.setTag(R.id.tag_item_position, tabBean);
            BaseTitleFragment fragment;
            // Only the path chooses the page; query parameters such as forumId, code, id and name
            // are read inside the branch that needs them. Comparisons ignore case, and the first
            // matching route wins.
            Uri uri = Uri.parse(tabBean.url);
            String path = uri.getPath();
            if (XSBCoreApplication.getInstance().getString(R.string.news_fragment_route).equalsIgnoreCase(path)) {
                fragment = new NewsFragment();
                // Records which child index hosts NewsFragment; for example, if the third entry is
                // the news route, the tag value is 2.
                radioGroup.setTag(R.id.id_newsFragmentPosition, i);
            } else if (XSBCoreApplication.getInstance().getString(R.string.NewsLocalActivity).equalsIgnoreCase(path)) {
                tabBean.searchType = -1;
                fragment = new LocalFragment();
            } else if (XSBCoreApplication.getInstance().getString(R.string.news_CommunityVideoActivity).equalsIgnoreCase(path)) {
                fragment = new CommunityVideoViewPagerFragment();
                ((CommunityVideoViewPagerFragment) fragment).setForum_id(uri.getQueryParameter(FORUM_ID_KEY));
            } else if (XSBCoreApplication.getInstance().getString(R.string.NewsSubordinateActivity).equalsIgnoreCase(path)) {
                tabBean.searchType = -1;
                fragment = new SubordinateFragment();
            } else if (XSBCoreApplication.getInstance().getString(R.string.news_channelPath).equalsIgnoreCase(path)) {
                // For the channel route, the url's code and id parameters become the NewsTab code
                // and nav_parameter, with the entry's title_name as the name and tab_type 2.
                fragment = NewsItemClickHandler.createFragment(createNewsTab(uri.getQueryParameter("code"),
                        uri.getQueryParameter("id"), tabBean.title_name, 2), 1);
            } else if (XSBCoreApplication.getInstance().getString(R.string.news_localNumberPath).equalsIgnoreCase(path)) {
                NewsTab newsTab = new NewsTab();
                newsTab.tab_type = 2;
                fragment = HomeNewsTabLocalNumberFragment.getInstance(newsTab, true, false);
            } else if (XSBCoreApplication.getInstance().getString(R.string.service_activity_path).equalsIgnoreCase(path)) {
                radioGroup.setTag(R.id.id_serviceFragmentPosition, i);
                fragment = new ServiceFragment();
            } else if (XSBCoreApplication.getInstance().getString(R.string.xsb_mine_Fragment).equalsIgnoreCase(path)) {
                item.setId(R.id.main_tab_mine);
                // For the mine page, the status bar style comes from the isMineStatusBarDark
                // resource, not from the config entry.
                tabBean.isStatusBarDark = XSBCoreApplication.getInstance().getResources().getBoolean(R.bool.isMineStatusBarDark);
                fragment = new MineFragment();
            } else if (XSBCoreApplication.getInstance().getString(R.string.news_CommunityVideoListActivity).equalsIgnoreCase(path)) {
                String forum_id = uri.getQueryParameter(FORUM_ID_KEY);
                NewsTab newsTab = new NewsTab();
                newsTab.tab_type = 2;
                fragment = CommunityVideoGridFragment.getInstance(newsTab, forum_id, true, true);
            } else if (XSBCoreApplication.getInstance().getString(R.string.news_NewsChannelLiveActivity).equalsIgnoreCase(path)) {
                String key = uri.getQueryParameter("id");
                NewsTab newsTab = new NewsTab();
                newsTab.tab_type = 2;
                fragment = NewsLiveTabFragment.getInstance(newsTab, key, true, true);
            }
            else {
                //针对直接一些跳转到外链，设置显示名
                if (TextUtils.isEmpty(tabBean.title_name)) {
                    // Only fills an empty title: a url whose query has name=Foo gives the page the
                    // title Foo. Without that parameter the title stays null.
                    tabBean.title_name = uri.getQueryParameter("name");
                }

                // Any path that matches no route is treated as a link: the whole url becomes
                // nav_parameter with a null code, and nav_type "link" is set before createFragment
                // is called.
                NewsTab newsTab = createNewsTab(null,
                        tabBean.url, tabBean.title_name, 2);
                newsTab.nav_type = "link";
                fragment = NewsItemClickHandler.createFragment(newsTab, 1);
            }
            // Registers the entry-to-fragment pair with the shared NewsTitleUtils instance,
            // whichever branch created the fragment.
            NewsTitleUtils.getInstance().put(tabBean, fragment);
            item.setTag(fragment);
            // The community video pager gets no bottom padding. Every other page gets
            // main_content_paddingBottom, in pixels as returned by getDimension, truncated to int.
            int paddingBottom = fragment instanceof CommunityVideoViewPagerFragment ? 0 :
                    (int) XSBCoreApplication.getInstance().getResources().getDimension(R.dimen.main_content_paddingBottom);
            fragment.setPaddingBottom(paddingBottom);
            radioGroup.addView(item);
            // Gravity and padding change only for tabType 1 and 0; any other type keeps the
            // inflated values. setLayoutParams afterwards makes the change take effect.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item.getLayoutParams();
            if (tabBean.tabType == 1) {
                layoutParams.gravity = Gravity.BOTTOM;
                // This bottom padding of 52 is in raw pixels, whereas the top padding of type 0
                // tabs is converted from 3dp.
                item.setPadding(0, 0, 0, 52);
            } else if (tabBean.tabType == 0) {
                layoutParams.gravity = Gravity.BOTTOM;
                item.setPadding(0, ScreenUtils2.dp2px(item.getContext(), 3.0F), 0, (int) XSBCoreApplication.getInstance().getResources().getDimension(R.dimen.mainTab_textMarginBottom));
            }
            item.setLayoutParams(layoutParams);

            // Styling runs once per tab, so n tabs with two icon urls each mean 2n image loads
            // awaited one after another.
            applyTabStyle(item, tabBean);
            // Gives the subordinate page the tab's own text view; this happens after applyTabStyle
            // has passed the tab name to initLayout.
            if (fragment instanceof SubordinateFragment) {
                ((SubordinateFragment) fragment).setMainTabText(item.getRtv_TabText());
            }
        }
        return radioGroup;
    }


    /**
     * 加载mainTab的图标
     *
     * @param item        控件
     * @param mainTabBean 配置
     */
    public static void loadTabImages(MainTabView item, MainTabBean mainTabBean) {

        // With neither icon url set, the tab keeps the icons it was inflated with; with only one
        // set, only that drawable is replaced.
        if (TextUtils.isEmpty(mainTabBean.tabImg_select) && TextUtils.isEmpty(mainTabBean.tabImg_default)) {
            return;
        }
        if (!TextUtils.isEmpty(mainTabBean.tabImg_select)) {
            // submit() starts the Glide load and get() waits for it on the calling thread. If the
            // wait is interrupted or the load fails, the trace is printed and this icon stays
            // unchanged.
            Future future = GlideHelper.with(XSBCoreApplication.getInstance()).asDrawable().load(mainTabBean.tabImg_select).submit();
            if (future != null) {
                try {
                    Drawable drawable = (Drawable) future.get();
                    // Bounds come from the drawable's minimum width and height, which default to
                    // its intrinsic size, so the icon draws at the loaded image's size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    item.setSelectDrawable(drawable);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!TextUtils.isEmpty(mainTabBean.tabImg_default)) {
            // Same waiting load for the unselected icon; it starts only after the selected one has
            // finished.
            Future future = GlideHelper.with(XSBCoreApplication.getInstance()).asDrawable().load(mainTabBean.tabImg_default).submit();
            try {
                Drawable drawable = (Drawable) future.get();
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                item.setDefaultDrawable(drawable);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Accepts "#RGB", "#RRGGBB", "#AARRGGBB" or a JSON object with integer a, r, g and b keys.
     * Anything else, including null, empty text or input that throws while parsing, yields opaque
     * black.
     */
    public static int parseColor(String holder_color) {
        int value = Color.BLACK;
        try {
            if (!TextUtils.isEmpty(holder_color)) {
                if (holder_color.startsWith("#")) {
                    if (holder_color.length() < 7) {
                        // A short form "#RGB" doubles each of the first three hex digits after '#',
                        // so "#F0A" gives argb(255, 255, 0, 170); any other length under 7 ends up
                        // here as well.
                        value = Color.argb(255, (int) Long.parseLong(holder_color.substring(1, 2), 16) * 17, (int) Long.parseLong(holder_color.substring(2, 3), 16) * 17, (int) Long.parseLong(holder_color.substring(3, 4), 16) * 17);
                    } else {
                        // "#1E88E5" gives opaque 0xFF1E88E5. Lengths other than 7 or 9 make
                        // Color.parseColor throw, and the catch returns black.
                        value = Color.parseColor(holder_color);
                    }
                } else {
                    // Input without '#' must be JSON; for example {"a":128,"r":255,"g":0,"b":0}
                    // gives half-transparent red. A plain colour name fails to parse, and a
                    // missing key makes getInteger return null so unboxing throws; the catch turns
                    // both into black.
                    JSONObject colorJson = JSON.parseObject(holder_color);
                    value = Color.argb(colorJson.getInteger("a"), colorJson.getInteger("r"), colorJson.getInteger("g"), colorJson.getInteger("b"));
                }
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Both callers here pass tab_type 2. Channel routes pass code and id from the url; link tabs
     * pass a null code and the full url as nav_parameter.
     */
    public static NewsTab createNewsTab(String code, String nav_parameter, String name, int tab_type) {
        NewsTab topNewsTab = new NewsTab();
        topNewsTab.tab_type = tab_type;
        topNewsTab.code = code;
        topNewsTab.name = name;
        topNewsTab.nav_parameter = nav_parameter;
        return topNewsTab;
    }

    /**
     * 首次安装显示隐私协议弹框等
     */
    public static void showFirstInstallDialog() {
        // Uses whichever activity AppManager reports as current at call time; that activity is the
        // context for both dialogs and the source of the later jump.
        Activity currentActivity = AppManager.getAppManager().currentActivity();
        // Only a right-button label is set; the body comes from the permission-explain layout.
        XSBDialog dialog = XSBDialog.createDialog(currentActivity, null, null, null, "\u6211\u77e5\u9053\u4e86")
                .setContentLayout(R.layout.main_dialog_permission_explain_text_layout);
        dialog.show(true);
        View tv_right = dialog.findViewById(R.id.tv_right);
        if (tv_right != null) {
            tv_right.setOnClickListener(v -> {
                // Dismisses the notice first, so the agreement dialog opens on its own.
                dialog.dismiss();
                //显示隐私协议
                AgreementDialogHelper.createAgreementDialog(currentActivity,
                        true,
                        (v12) -> {
                            //同意了不再显示首次安装
                            SPUtil.get().put("isFirstInstallKey", false);
                            XSBCoreApplication.getInstance().doSomething(1000);
                            //同意了直接跳转到首页
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs 1500 ms after agreement, on a Handler created in the
                                    // callback's thread. The starting activity is finished only if
                                    // it is the splash screen; any other activity stays in the
                                    // back stack.
                                    JumpUtils.activityJump(currentActivity, R.string.MainActivity);
                                    if (currentActivity instanceof SplashActivity) {
                                        currentActivity.finish();
                                    }
                                }
                            }, 1500);
                        },
                        false);
            });
        }
        // With both cancel paths off, back presses and outside touches leave the dialog open, so
        // tv_right's click handler is the way onward.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }


}
