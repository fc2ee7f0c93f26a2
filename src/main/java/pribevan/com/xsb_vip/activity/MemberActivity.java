/*
 * Runs the member center screen: initView requests member data through the presenter, and the
 * success callback builds a multi-type list with a header, points, and either a task header plus
 * task rows or an empty placeholder. Taps on those rows report a statistics event and then open
 * another page, or they send a sign-in request. A successful sign-in fills a sign card over a
 * blurred backdrop, slides it in, and lets the user share it as a bitmap. Closing the card slides
 * it out and reloads the member data. Network results arrive in the @MvpNetResult methods, keyed
 * by netRequestCode 1 (member data), 2 (sign-in) and 3 (app switch), and those methods set the
 * flags the click and scroll handlers read.
 */
package pribevan.com.xsb_vip.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.glide.GlideHelper;
import app.glide.OptionsRequestBuilder;

import com.telnetro.blur.BlurView;
import com.telnetro.recyclerview.adapter.ItemDataList;
import com.telnetro.recyclerview.adapter.MultiTypeAdapter;
import com.telnetro.recyclerview.item.AdapterItem;
import com.telnetro.recyclerview.viewholder.ViewHolderForRecyclerView;
import com.tormenix.bean.AppSwitch;
import com.tormenix.bean.MemberBean;
import com.tormenix.bean.SignedBean;
import com.tormenix.presenter.MemberPresenter;
import com.tormenix.utils.ShareUtils;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pribevan.com.xsb_vip.R;
import pribevan.com.xsb_vip.R2;

/**
 * description：会员中心
 */
public class MemberActivity extends BaseActivity<MemberPresenter> {
    /**
     * recyclerView
     */
    @BindView(R2.id.recyclerView)
    XRecyclerView recyclerView;
    /**
     * Shows progress while member data loads, and shows an error page with reload when the request
     * fails.
     */
    @BindView(R2.id.loadingView)
    LoadingView loadingView;
    /**
     * Pinned "my task" title that sits outside the list; setPinnedEffect shows it once the in-list
     * task header reaches or passes the top edge.
     */
    @BindView(R2.id.myTaskLayout)
    ConstraintLayout myTaskLayout;

    /**
     * Container of the sign-in overlay. Its visibility decides whether back closes the overlay or
     * leaves the screen.
     */
    @BindView(R2.id.signLayout)
    View signLayout;
    /**
     * Blurred backdrop behind the sign card. The card is shown only after this view reports its
     * first render.
     */
    @BindView(R2.id.blurView)
    BlurView blurView;
    /**
     * The sign card that slides in and out. It is also the view drawn into the share bitmap.
     */
    @BindView(R2.id.sign)
    ConstraintLayout sign;
    @BindView(R2.id.share)
    RoundTextView share;
    @BindView(R2.id.close)
    View close;
    /**
     * Filled only through setQrCode.
     */
    @BindView(R2.id.qrcode)
    ImageView qrcode;
    @BindView(R2.id.day)
    TextView day;
    @BindView(R2.id.day_signExperience)
    TextView day_signExperience;
    @BindView(R2.id.dateTv)
    TextView dateTv;
    @BindView(R2.id.tv_signIntegral)
    TextView tv_signIntegral;
    @BindView(R2.id.dayTime)
    TextView dayTime;
    @BindView(R2.id.dayTime2)
    TextView dayTime2;
    @BindView(R2.id.allow)
    TextView allow;
    @BindView(R2.id.disallow)
    TextView disallow;
    /**
     * v1 and v2 set the share bitmap's bounds: width of v1, height of v1 plus v2, with the origin
     * at v1's top-left.
     */
    @BindView(R2.id.v1)
    View v1;
    @BindView(R2.id.v2)
    View v2;

    /**
     * Last sign-in result. processSignedData reads it to fill the card.
     */
    private SignedBean mSignedBean;
    /**
     * Set when the loaded task list is empty. While set, the pinned header stays inactive and the
     * points row gets a grey background.
     */
    private boolean noTask;
    /**
     * Created on the first share tap and reused on every later tap.
     */
    private Bitmap shareBitmap;
    /**
     * Marker object for the "my task" header row. Binding it tags the row so the scroll listener
     * can find it.
     */
    private class MyTaskHeader {

    }

    /**
     * Sets up the screen, then, only when a presenter exists, registers reload, starts the loading
     * view and requests the QR image and member data; reloading from the error page repeats the
     * data request.
     */
    @Override
    public void initView(MemberPresenter memberPresenter) {
        // Done first so the title bar background covers the status bar area before any content
        // appears.
        setStatusBar();
        if (memberPresenter != null) {
            loadingView.setListener(new LoadingView.OnReloadListener() {
                @Override
                public boolean reLoad(View loadingView) {
                    memberPresenter.getData();
                    return true;
                }
            });
            loadingView.startLoading();
            memberPresenter.setQRImage(this);
            memberPresenter.getData();
        }
        if (titleView != null) {
            // Hides the title divider so the header background runs straight into the list.
            titleView.getView_line().setVisibility(View.GONE);
        }
    }

    //沉浸式状态栏，标题栏使用会员头部背景
    private void setStatusBar() {
        // On API 16 and above, content is laid out behind the status bar, so the title view's
        // background shows under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        titleView.setBackgroundResource(R.drawable.member_head_bg);
    }

    //测试数据
    private MemberBean fakeData() {
        // Builds a fixed MemberBean with eleven task entries. Only the first entry sets
        // member_task_type, to 1.
        MemberBean bean = new MemberBean();
        MemberBean.RstBean rstBean = new MemberBean.RstBean();
        bean.rst = rstBean;
        rstBean.cur_grade = 9;
        rstBean.nick_name = "小鹿";
        rstBean.cur_grade_name = "飞猪旅行";
        rstBean.next_grade_name = "小鹿旅行";
        rstBean.cur_sub_experience = 10;
        rstBean.total_sub_experience = 4000;
        rstBean.grade_swtich = 1;
        rstBean.user_task_list = new ArrayList<>();
        MemberBean.RstBean.UserTaskListBean i = new MemberBean.RstBean.UserTaskListBean();
        i.name = "任务名字";
        i.completed = 0;
        i.experience = 100;
        i.finish_times = 2;
        i.frequency = 4;
        i.integral = 20;
        i.member_task_type = 1;

        MemberBean.RstBean.UserTaskListBean i2 = new MemberBean.RstBean.UserTaskListBean();
        i2.name = "任务名字2";
        i2.completed = 1;
        i2.experience = 200;
        i2.finish_times = 1;
        i2.frequency = 3;
        i2.integral = 20;

        MemberBean.RstBean.UserTaskListBean i3 = new MemberBean.RstBean.UserTaskListBean();
        i3.name = "任务名字3";
        i3.completed = 0;
        i3.experience = 100;
        i3.finish_times = 0;
        i3.frequency = 4;
        i3.integral = 20;

        MemberBean.RstBean.UserTaskListBean i4 = new MemberBean.RstBean.UserTaskListBean();
        i4.name = "每日签到";
        i4.completed = 0;
        i4.experience = 100;
        i4.finish_times = 2;
        i4.frequency = 4;
        i4.integral = 20;


        MemberBean.RstBean.UserTaskListBean item5 = new MemberBean.RstBean.UserTaskListBean();
        item5.name = "签到";
        item5.completed = 0;
        item5.experience = 30;
        item5.finish_times = 2;
        item5.frequency = 2;
        item5.integral = 20;

        MemberBean.RstBean.UserTaskListBean item6 = new MemberBean.RstBean.UserTaskListBean();
        item6.name = "签到";
        item6.completed = 0;
        item6.experience = 30;
        item6.finish_times = 2;
        item6.frequency = 2;
        item6.integral = 20;

        MemberBean.RstBean.UserTaskListBean item7 = new MemberBean.RstBean.UserTaskListBean();
        item7.name = "签到";
        item7.completed = 0;
        item7.experience = 30;
        item7.finish_times = 2;
        item7.frequency = 2;
        item7.integral = 20;


        bean.rst.user_task_list.add(i);
        bean.rst.user_task_list.add(i2);
        bean.rst.user_task_list.add(i3);
        bean.rst.user_task_list.add(i4);
        bean.rst.user_task_list.add(item5);
        bean.rst.user_task_list.add(item6);
        bean.rst.user_task_list.add(item7);
        // The same item7 instance is added five times, so the list holds five references to one
        // object.
        bean.rst.user_task_list.add(item7);
        bean.rst.user_task_list.add(item7);
        bean.rst.user_task_list.add(item7);
        bean.rst.user_task_list.add(item7);

        return bean;
    }

    private void setData(final MemberBean bean) {
        //数据为空就不用展示了
        if (bean.rst == null) {
            return;
        }
        // Captured in a final local so the click handler uses this response's URL. Each setData
        // call replaces the right-click listener.
        final String gradeH5Url = bean.rst.grade_h5_url;
        titleView.setOnRightClickListener(new TitleView.OnRightClickListener() {
            @Override
            public void onRightClick(View rightView, int rightType) {
                Log.e("vip_log", "onRightClick");
                Map<String, String> map = new HashMap<>();
                map.put("se_name", "点击“？”进入等级详情");
                map.put("sm_event_code", "800029");
                map.put("ce_event_code", "AppTabClick");
                map.put("page_type", "会员中心");
                map.put("clickTabName", "等级跳转");
                // Reports the click through StatisticsUtils before leaving for the grade detail
                // web page.
                com.tormenix.utils.StatisticsUtils.report(map);

                JumpUtils.activityJump(MemberActivity.this, gradeH5Url, JumpUtils.getToWebBundle(getString(R.string.member_level_detail),
                        "1"));
            }
        });
        // Rebuilds the whole list from this response.
        setupRecyclerView(bean);
    }


    /**
     * 页面刷新
     *
     * @param bean
     */
    private void setupRecyclerView(MemberBean bean) {
        if (bean == null) {
            return;
        }
        // Rows are added in a fixed order: head, points, then either the task header with one row
        // per task or a single "empty" placeholder. Layout ids double as view types.
        ItemDataList dataList = new ItemDataList.Builder().build();
        if (bean.getHead() != null) {
            dataList.add(new AdapterItem(R.layout.member_item_head, bean.getHead()));
        }

        if (bean.getPointType() != null) {
            dataList.add(new AdapterItem(R.layout.member_item_point, bean.getPointType()));
        }

        // getItemTasks is used without a null check, so it must return a list.
        if (!bean.getItemTasks().isEmpty()) {
            dataList.add(new AdapterItem(R.layout.member_item_mytask, new MyTaskHeader()));
            for (MemberBean.RstBean.UserTaskListBean itemTask : bean.getItemTasks()) {
                dataList.add(new AdapterItem(R.layout.member_item_task, itemTask));
            }
        } else {
            // Must be set here, before the adapter binds rows, because generateShoppingPoint and
            // the scroll listener read it.
            noTask = true;
            dataList.add(new AdapterItem(R.layout.member_item_task_empty, "empty"));
        }


        if (dataList.isEmpty()) {
            return;
        }
        // Pull-to-refresh and load-more are both turned off. The list is only refreshed by a new
        // data request.
        recyclerView.setFlashEnable(false).setLoadMoreEnable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MultiTypeAdapter(dataList) {
            @Override
            protected int offset() {
                return 1;
            }

            @Override
            protected void initComponent(ViewHolderForRecyclerView holder, @NonNull ViewGroup parent, int viewType) {
                if (viewType == R.layout.member_item_point) {
                    setPointClick(holder);
                } else if (viewType == R.layout.member_item_task) {
                    setTaskItemClick(holder);
                }
            }

            @Override
            protected void onBindView(ViewHolderForRecyclerView holder, AdapterItem item, int holderPosition, int realPosition) {
                Object data = item.getData();
                // Dispatches on the data object's type, which matches the layout chosen when the
                // list was built.
                if (data instanceof MemberBean.Head) {
                    generateHead(holder, data);
                } else if (data instanceof MemberBean.ShoppingPoint) {
                    generateShoppingPoint(holder, data);
                } else if (data instanceof MemberBean.RstBean.UserTaskListBean) {
                    generateTaskItem(holder, data);
                } else if ("empty".equals(data)) {
                    Log.e("vip_log", "empty");
                } else if (data instanceof MyTaskHeader) {
                    // The "myTask" tag is how setPinnedEffect locates this row among the attached
                    // children.
                    holder.getRootView().setTag("myTask");
                }
            }
        }, false);
        setPinnedEffect();
    }

    private void setTaskItemClick(ViewHolderForRecyclerView holder) {
        // Only the status button reacts. Type 1 sends a sign-in request; other types open a page
        // through route, unless already completed.
        holder.setViewClickListener(R.id.status, new ViewHolderForRecyclerView.OnViewClickListener() {
            @Override
            public void onItemClick(View view, AdapterItem item, int position) {
                final MemberBean.RstBean.UserTaskListBean itemBean = (MemberBean.RstBean.UserTaskListBean) item.getData();
                int type = itemBean.member_task_type;
                if (type == 1) {
                    //签到
                    if (loadingSignData){
                        return;
                    }
                    loadingSignData = true;
                    Log.e("vip_log", "弹个动画");
                    // The statistics event is reported only for an uncompleted sign-in, but the
                    // sign request is sent either way.
                    if (itemBean.completed != 1) {
                        Map<String, String> map = new HashMap<>();
                        map.put("se_name", "点击“签到”；签到成功");
                        map.put("sm_event_code", "800032");
                        map.put("ce_event_code", "AppTabClick");
                        map.put("page_type", "会员中心");
                        map.put("clickTabName", "签到");
                        com.tormenix.utils.StatisticsUtils.report(map);
                    }
                    if (MemberActivity.this.presenter != null) {
                        MemberActivity.this.presenter.getSignData();
                    }
                } else {
                    // Completed non-sign tasks ignore taps.
                    if (itemBean.completed == 1) {
                        return;
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("se_name", "点击“去完成”");
                    map.put("sm_event_code", "800033");
                    map.put("ce_event_code", "AppTabClick");
                    map.put("page_type", "会员中心");
                    map.put("clickTabName", "去完成");
                    map.put("taskName", itemBean.name);
                    // Concatenating with an empty string turns the id into the String value the
                    // map needs.
                    map.put("taskID", "" + itemBean.id);
                    com.tormenix.utils.StatisticsUtils.report(map);
                    route(itemBean.member_task_type);
                }

            }
        });
    }

    private int getScreenHeight() {
        // Returns 0 when the window service is unavailable. Callers use the result as the
        // off-screen translation distance for the sign card.
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        Display defaultDisplay = windowManager.getDefaultDisplay();
        return defaultDisplay.getHeight();
    }


    /**
     * 任务点击处理
     *
     * @param type 任务类型
     */
    private void route(int type) {
        // Types 2–5 and 9 share one destination. Type 7 depends on inviteFriendsSwitch, which
        // stays false until appSwitchSuccess sets it. Any other value, including 1, falls through
        // to default and does nothing.
        switch (type) {
            case 2:
            case 3:
            case 4:
            case 5:
                JumpUtils.activityJump(this, R.string.member_main_activity_path_withParams1);
                break;
            case 6:
                JumpUtils.activityJump(this, R.string.member_main_activity_path_withParams2);
                break;
            case 7:
                if (inviteFriendsSwitch) {
                    JumpUtils.activityJump(this, R.string.member_InviteFriendsActivity);
                } else {
                    JumpUtils.activityJump(this, R.string.member_main_activity_path_withParams1);
                }
                break;
            case 8:
                JumpUtils.activityJump(this, R.string.member_register);
                break;
            case 9:
                JumpUtils.activityJump(this, R.string.member_main_activity_path_withParams1);
                break;
            case 10:
                JumpUtils.activityJump(this, R.string.member_main_activity_path_withParams3);
                break;
            case 11:
                JumpUtils.activityJump(this, R.string.xsb_mine_activity_MineMessageActivity);
                break;
            case 12:
                JumpUtils.activityJump(this, R.string.xsb_mine_activity_MineEditAvatarActivity);
                break;
            default:
                break;
        }
    }

    private void setExpBar(final ViewHolderForRecyclerView holder, final MemberBean.Head head) {
        final float ratio;
        if (head.is_full_level == 1) {
            ratio = 1;
        } else {
            ratio = (head.cur_sub_experience * 1.0f / head.total_sub_experience);
        }
        // The index marker is hidden at full level, where the bar is already full.
        holder.getView(R.id.index).setVisibility(head.is_full_level == 1 ? View.GONE : View.VISIBLE);
        // Posted so it runs after layout. Before that, v1's width would read as 0 and the bar
        // would collapse to its 1 px minimum.
        holder.getRootView().post(new Runnable() {
            @Override
            public void run() {
                holder.setText(R.id.expValue, head.cur_sub_experience + "");
                int width = holder.getView(R.id.v1).getWidth();
                Log.e("vip_log", "width==" + width);
                final float w = width * ratio;
                final View expBar = holder.getView(R.id.expBar);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) expBar.getLayoutParams();
                // Widths at or below 1 px are clamped to 1, so the bar always stays visible.
                layoutParams.width = w <= 1 ? 1 : (int) w;
                expBar.setLayoutParams(layoutParams);
            }
        });

    }


    private void generateHead(ViewHolderForRecyclerView holder, Object bean) {
        MemberBean.Head head = (MemberBean.Head) bean;
        ImageView icon = holder.getView(R.id.icon);
        // The Glide request is only made when the helper returns a builder. The default avatar
        // covers both loading and a null URL.
        OptionsRequestBuilder<Drawable> drawableOptionsRequestBuilder = GlideHelper.withFragmentActivity(this).load(head.image_url);
        if (drawableOptionsRequestBuilder != null) {
            drawableOptionsRequestBuilder.placeholderResource(R.mipmap.personalpage_personalimage_default).fallbackResource(R.mipmap.personalpage_personalimage_default)
                    .into(icon);
        }
        holder.setText(R.id.nickName, head.nick_name);
        //如果等级名称为空或者则没有等级，则等级名字隐藏
        if (TextUtils.isEmpty(head.cur_grade_name) || head.grade_swtich == 0) {
            holder.getView(R.id.name).setVisibility(View.GONE);
        } else if (head.grade_swtich == 1) {
            holder.getView(R.id.name).setVisibility(View.VISIBLE);
            holder.setText(R.id.name, head.cur_grade_name);
        }
        //显示问号
        if (head.grade_swtich == 1) {
            // The question icon appears only when grades are on. Its tap handler is the
            // right-click listener installed in setData.
            titleView.setRightOneImge(R.mipmap.membercenterpage_navigation_icon_explain);
        }
        //没有问号就没有进度了
        holder.getView(R.id.detail).setVisibility(head.grade_swtich == 0 ? View.GONE : View.VISIBLE);

        if (head.grade_swtich == 1 && head.is_full_level == 0) {
            // Shows the current and next level and the experience still needed: total 4000 and
            // current 10 give "再赚3990经验…".
            holder.setText(R.id.level1, "L." + head.cur_grade);
            holder.setText(R.id.level2, "L." + (head.cur_grade + 1));
            String s = String.format(Locale.CHINA, "再赚%d经验达到•%s•", head.total_sub_experience - head.cur_sub_experience, head.next_grade_name);
            holder.setText(R.id.desc, s);
            setExpBar(holder, head);
        } else if (head.grade_swtich == 1 && head.is_full_level == 1) {
            //当前是满星
            holder.setText(R.id.level1, "L." + head.cur_grade);
            holder.getView(R.id.level2).setVisibility(View.GONE);
            holder.getView(R.id.desc).setVisibility(View.GONE);
            setExpBar(holder, head);
        } else if (head.grade_swtich == 0) {
            holder.getView(R.id.detail).setVisibility(View.GONE);
        }
    }

    private void setPointClick(final ViewHolderForRecyclerView holder) {
        // A single listener is shared by the name and point views, so both open the points detail
        // page.
        ViewHolderForRecyclerView.OnViewClickListener pointClick = new ViewHolderForRecyclerView.OnViewClickListener() {
            @Override
            public void onItemClick(View view, AdapterItem item, int position) {
                Log.e("vip_log", "积分明细");
                Map<String, String> map = new HashMap<>();
                map.put("se_name", "点击我的积分tab");
                map.put("sm_event_code", "800030");
                map.put("ce_event_code", "AppTabClick");
                map.put("page_type", "会员中心");
                map.put("clickTabName", "我的积分");
                com.tormenix.utils.StatisticsUtils.report(map);
                JumpUtils.activityJump(MemberActivity.this, R.string.member_PointDetailActivity);
            }
        };
        holder.setViewClickListener(R.id.name, pointClick);
        holder.setViewClickListener(R.id.point, pointClick);

        holder.setViewClickListener(R.id.hall, new ViewHolderForRecyclerView.OnViewClickListener() {
            @Override
            public void onItemClick(View view, AdapterItem item, int position) {
                // Only type 1 opens the points shop; type 2 only logs.
                MemberBean.ShoppingPoint info = (MemberBean.ShoppingPoint) item.getData();
                int type = info.type;
                if (type == 1) {
                    Log.e("vip_log", "onClick!!!");
                    Map<String, String> map = new HashMap<>();
                    map.put("se_name", "点击积分商城tab");
                    map.put("sm_event_code", "800031");
                    map.put("ce_event_code", "AppTabClick");
                    map.put("page_type", "会员中心");
                    map.put("clickTabName", "积分商城");
                    com.tormenix.utils.StatisticsUtils.report(map);
                    Session sessionId = XSBCoreApplication.getInstance().getSessionId();
                    // Without a session id, the shop format string is appended to the base URL
                    // unformatted. With one, it is formatted with the id and 1 first.
                    if (sessionId == null || TextUtils.isEmpty(sessionId.id)) {
                        JumpUtils.activityJump(MemberActivity.this, XSBCoreApplication.getInstance().getBaseUrl() + getString(R.string.member_point_shop), JumpUtils.getToWebBundle(getString(R.string.member_point_shop_name), "1"));
                    } else {
                        String format = String.format(getString(R.string.member_point_shop), sessionId.id, 1);
                        JumpUtils.activityJump(MemberActivity.this, XSBCoreApplication.getInstance().getBaseUrl() + format, JumpUtils.getToWebBundle(getString(R.string.member_point_shop_name), "1"));
                    }

                } else if (type == 2) {
                    Log.e("vip_log", "null");
                }
            }
        });
    }

    private void generateShoppingPoint(ViewHolderForRecyclerView holder, Object bean) {
        MemberBean.ShoppingPoint shoppingPoint = (MemberBean.ShoppingPoint) bean;
        int type = shoppingPoint.type;
        // The hall label depends on type. Any other value leaves the layout's text unchanged.
        if (type == 1) {
            holder.setText(R.id.hall, "积分商城");
        } else if (type == 2) {
            holder.setText(R.id.hall, "继续加油");
        }
        // presenter is used without a null check here.
        holder.setText(R.id.point, presenter.transformPoint(shoppingPoint.point));

        // Greys the row background when there are no tasks, based on the noTask value set while
        // the list was built.
        int color = noTask ? Color.parseColor("#efefef") : Color.WHITE;
        View view = holder.getView(R.id.bgColor);
        view.setBackgroundColor(color);
    }

    private void generateTaskItem(ViewHolderForRecyclerView holder, Object bean) {
        MemberBean.RstBean.UserTaskListBean item = (MemberBean.RstBean.UserTaskListBean) bean;
        holder.setText(R.id.tv_title, item.name);

        // Progress reads as done over allowed, for example 2 and 4 give "2/4". It is gold when
        // completed and dark otherwise.
        String times = item.finish_times + "/" + item.frequency;
        holder.setText(R.id.times, times);
        int timeColor = item.completed == 1 ? Color.parseColor("#DDC172") : Color.parseColor("#2E353C");
        holder.setTextViewColor(R.id.times, timeColor);

        String experience = "经验值+" + item.experience;
        holder.setText(R.id.exp, experience);

        String point = "积分+" + item.integral;
        holder.setText(R.id.point, point);


        String statusText;
        // Sign-in tasks show a sign label and others a "go" label until completed. Completed tasks
        // of either kind share one label.
        if (item.member_task_type == 1) {
            statusText = item.completed == 1 ? "已完成" : "签到";
        } else {
            statusText = item.completed == 1 ? "已完成" : "去完成";
        }

        int bg;
        int color;
        // Completed tasks get the pale background variant with gold text. Open tasks get a solid
        // gold background with dark text.
        if (item.completed == 1) {
            bg = Color.parseColor("#33DDC172");
            color = Color.parseColor("#DDC172");
        } else {
            bg = Color.parseColor("#DDC172");
            color = Color.parseColor("#876300");
        }

        RoundTextView status = holder.getView(R.id.status);
        status.setRoundBg(bg);
        status.setText(statusText);
        holder.setTextViewColor(R.id.status, color);
        int mem_type = item.member_task_type;
        // Types 13 to 16 get no action button, so their rows can't be tapped for routing.
        boolean b = mem_type == 13 || mem_type == 14 || mem_type == 15 || mem_type == 16;
        status.setVisibility(b?View.GONE:View.VISIBLE);
    }

    /**
     * 滚动时根据“我的任务”标题的位置显示或隐藏顶部悬浮的任务标题
     */
    private void setPinnedEffect() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Without tasks there is no header row, so the pinned title is left alone.
                if (MemberActivity.this.noTask) {
                    return;
                }
                View myTask = recyclerView.findViewWithTag("myTask");
                if (myTask != null) {
                    int top = myTask.getTop();
                    // A top above 0 means the in-list header is still below the top edge, so the
                    // pinned copy is hidden. At 0 or less it has reached the top, so the copy is
                    // shown.
                    myTaskLayout.setVisibility(top > 0 ? View.GONE : View.VISIBLE);
                } else {
                    Log.e("vip_log", "移除屏幕也算到顶了");
                    // When the tagged row is not attached it has scrolled off, so the pinned copy
                    // is shown.
                    myTaskLayout.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void memberDataFail(String errorMsg, int code) {
        Log.e("vip_log", "msg==" + errorMsg + " code==" + code);
        // The error image and text depend on whether the device has a network connection.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            loadingView.stopLoadingError(R.mipmap.defaultpage_network, getString(R.string.xsb_core_net_noNet), true);
        } else {
            loadingView.stopLoadingError(R.mipmap.defaultpage_load, getString(R.string.xsb_core_net_timeOut), true);
        }
        // These two codes close the screen after the error page is set.
        if (code == 50500 || code == 50201) {
            finish();
        }
    }

    @MvpNetResult(netRequestCode = 1)
    public void memberDataSuccess(MemberBean memberBean) {
        Log.e("vip_log", "memberData==" + memberBean);
        // Stops the loading view before filling the list so the content is not covered.
        loadingView.stopLoading();
        setData(memberBean);
    }

    /****************************签到部分*************************************/

    @MvpNetResult(netRequestCode = 2)
    public void signDataSuccess(SignedBean signedBean) {
        Log.e("vip_log", "signDataSuccess signedBean==" + signedBean);
        // Clears the repeat-tap guard so another sign tap can send a request.
        loadingSignData = false;
        mSignedBean = signedBean;
        setSignLayout();
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void signDataFail(String errorMsg, int code) {
        Log.e("vip_log", "signDataFail msg==" + errorMsg);
        loadingSignData = false;
        // Only these codes show the server message. Other failures only clear the guard and log.
        if (code == 52008 || code == 52005 || code == 52006) {
            ToastUtils.showCornerText(this, errorMsg);
        }
    }

    /**
     * Guards the sign request from repeat taps. It is set in setTaskItemClick and cleared by both
     * sign callbacks.
     */
    private boolean loadingSignData;

    @SuppressLint("ClickableViewAccessibility")
    private void setSignLayout() {
        // Click handlers are attached again on every sign success. The card is filled before the
        // entrance animation starts.
        ShareUtils.setNavigationIcon(close, R.mipmap.app_navigation_icon_close_dark, Color.WHITE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("vip_log", "onClick!!!");
                // The bitmap is drawn once. Later share taps reuse it without redrawing.
                if (shareBitmap == null) {
                    shareBitmap = Bitmap.createBitmap(v1.getWidth(), v1.getHeight() + v2.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(shareBitmap);
                    // Shifts the canvas so v1's top-left lands at the bitmap origin. If v1 sits at
                    // (20,40) with size 300×400 and v2 is 100 tall, the bitmap is 300×500.
                    canvas.translate(-v1.getLeft(), -v1.getTop());
                    sign.draw(canvas);
                }
                ShareUtils.shareImage(MemberActivity.this, shareBitmap);
            }
        });
        processSignedData();
        animateSignLayout();
    }

    @SuppressLint("DefaultLocale")
    private void processSignedData() {
        // The try block catches exceptions from null strings or lists in the card data. The card
        // keeps whatever was set before the failure.
        try {
            if (mSignedBean == null || mSignedBean.signCommonInfo == null) {
                return;
            }
            String s = mSignedBean.serialdays + "";
            day.setText(s);
            day_signExperience.setText(String.format("+%d", mSignedBean.signExperience));
            tv_signIntegral.setText(String.format("+%d", mSignedBean.signIntegral));

            SignedBean.SignCommonInfoBean info = mSignedBean.signCommonInfo;
            String date = info.date;
            // Keeps the date up to and including the first "月", for example "5月20日" becomes "5月".
            // The weekday and any holiday are then appended.
            int i = date.indexOf("月");
            if (i != -1) {
                date = date.substring(0, i+1);
            }
            date = date + " " + info.weekday;
            if (!TextUtils.isEmpty(info.holiday)) {
                date = date + " " + info.holiday;
            }
            dayTime.setText(date);

            String lunar_year = info.lunar_year;//农历年
            // The year text is cut before "年" and bracketed, giving the pattern "[ 农历 X(Y)年 lunar
            // ]", where Y is the zodiac year cut the same way.
            int j = lunar_year.indexOf("年");
            if (j != -1) {
                lunar_year = lunar_year.substring(0, j);
            }
            lunar_year = "[ 农历 " + lunar_year;

            String animals_year = info.animals_year;//生肖年
            int k = animals_year.indexOf("年");
            if (k != -1) {
                animals_year = animals_year.substring(0, k);
            }
            lunar_year += "(" + animals_year + ")年";

            lunar_year += (" " + info.lunar + " ]");//农历
            dayTime2.setText(lunar_year);

            dateTv.setText(info.day);
            StringBuilder allow1 = new StringBuilder();
            List<String> suits = info.suits;
            // Items are joined with a trailing space each. An empty list produces "无".
            for (int i1 = 0; i1 < suits.size(); i1++) {
                allow1.append(suits.get(i1)).append(" ");
            }
            allow.setText(allow1.length() != 0 ? allow1.toString() : "无");

            StringBuilder disallow1 = new StringBuilder();
            List<String> avoids = info.avoids;
            for (int i1 = 0; i1 < avoids.size(); i1++) {
                disallow1.append(avoids.get(i1)).append(" ");
            }
            disallow.setText(disallow1.length() != 0 ? disallow1.toString() : "无");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("vip_log", "崩溃");
        }
    }

    /**
     * True while show or hide is animating. onBackPressed ignores back presses during that time.
     */
    private boolean doAnimation;

    private void animateSignLayout() {
        // The overlay is shown only after the blur view reports it has rendered, so the card never
        // slides in over an unblurred screen.
        blurView.addRenderListener(new BlurView.RenderListener() {
            @Override
            public void onRendered() {
                Log.e("vip_log", "show起来");
                show();
            }
        }).visible();

    }

    private void hide() {
        doAnimation = true;
        // Slides the card and share button down by the screen height and fades the blur. The card
        // starts 100 ms after the button.
        float translationY = getScreenHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(sign, "translationY", translationY);
        animator.setStartDelay(100);
        animator.setDuration(1000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared when the card's slide ends, at 1100 ms, the latest of the three
                // animations.
                doAnimation = false;
            }
        });
        animator.start();
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(share, "translationY", translationY);
        animator2.setDuration(1000);
        animator2.start();
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(blurView, "alpha", 0);
        animator3.setDuration(1000);
        animator3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After the fade, the overlay is hidden and member data is requested again so the
                // task list shows the sign result.
                signLayout.setVisibility(View.GONE);
                blurView.setVisibility(View.GONE);
                if (presenter != null) {
                    presenter.getData();
                }
            }
        });
        animator3.start();
    }

    private void show() {
        // Makes the overlay visible, places the card and button one screen height down, then
        // slides them up with overshoot while the blur fades in.
        doAnimation = true;
        blurView.setVisibility(View.VISIBLE);
        signLayout.setVisibility(View.VISIBLE);
        float translationY = getScreenHeight();
        sign.setTranslationY(translationY);
        ObjectAnimator animator = ObjectAnimator.ofFloat(sign, "translationY", 0);
        animator.setDuration(1000);
        animator.setInterpolator(new OvershootInterpolator(1.5f));
        animator.start();
        share.setTranslationY(translationY);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(share, "translationY", 0);
        animator2.setDuration(1000);
        animator2.setStartDelay(100);
        animator2.setInterpolator(new OvershootInterpolator(1f));
        // The button starts 100 ms late, so its end (1100 ms) marks the end of the whole entrance
        // and clears doAnimation.
        animator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                doAnimation = false;
            }
        });
        animator2.start();
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(blurView, "alpha", 0, 1);
        animator3.setDuration(1000);
        animator3.start();

    }

    /**
     * Chooses the destination for task type 7 in route. It is false until appSwitchSuccess sets
     * it.
     */
    private boolean inviteFriendsSwitch;

    @Override
    public void onBackPressed() {
        // Back presses are ignored during animation. With the overlay showing, back closes it
        // instead of leaving the screen.
        if (doAnimation) {
            return;
        }
        if (signLayout.isShown()) {
            hide();
        } else {
            super.onBackPressed();
        }
    }

    /*********************邀请有奖*******************************/
    @MvpNetResult(netRequestCode = 3)
    public void appSwitchSuccess(AppSwitch appBean) {
        Log.e("vip_log", "appSwitchSuccess appSwitch==" + appBean);
        // A null response or missing feature block keeps the previous value.
        if (appBean != null && appBean.app_feature != null) {
            inviteFriendsSwitch = appBean.app_feature.yqhyxz;
        }
    }

    @Override
    protected void onDestroy() {
        loadingView.stopLoading();
        super.onDestroy();
    }

    public void setQrCode(Bitmap qrBitmap) {
        // Public so a QR bitmap can be set from outside the activity.
        qrcode.setImageBitmap(qrBitmap);
    }
}
