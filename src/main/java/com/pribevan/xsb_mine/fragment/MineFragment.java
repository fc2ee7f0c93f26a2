/*
 * Drives the personal center screen: each time it becomes visible it requests the account details
 * (request code 1, only when logged in) and the page layout config (code 0), and each success
 * callback merges its part into the shared response field before redrawing. A successful details
 * call also stores the feedback phone number, updates the app's account and then requests feature
 * switches (code 2), which choose how the points text is formatted. The layout callback rebuilds
 * the mall entry and item list only once per created view. Taps that need a login open the login
 * page with a request code, and onActivityResult repeats the intended action after login or clears
 * user data after a logout.
 */
package com.pribevan.xsb_mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.glide.GlideHelper;

import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.Logger;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.item.ItemLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.bean.MineFragmentLayoutBean;
import com.pribevan.xsb_mine.response.FunctionSwitcherResponse;
import com.pribevan.xsb_mine.response.MineFragmentResponse;
import com.pribevan.xsb_mine.utils.ImageLoader;
import com.pribevan.xsb_mine.utils.LoginChecker;
import com.pribevan.xsb_mine.utils.MineLayoutHelper;
import com.pribevan.xsb_mine.utils.MineRequests;
import com.pribevan.xsb_mine.utils.PageNavigator;
import com.pribevan.xsb_mine.utils.ViewUtils;
import com.pribevan.xsb_mine.widget.MineVipAndMallView;
import com.pribevan.xsb_mine.widget.ScrollDragView;

import java.util.List;

/**
 * 个人中心
 */
public class MineFragment extends BaseTitleFragment<IBasePresenter> {
    /**
     * Used both as the SPUtil storage key and as the bundle key handed to the feedback page.
     */
    public static final String feedback_phoneNumKey = "feedback_phoneNumKey";//意见反馈时的手机号
    /**
     * Shared by all callbacks: the details callback fills rst, the layout callback fills
     * config_json and the switch callback fills app_feature. Whichever success arrives first
     * stores its whole object, and later ones overwrite only their own part.
     */
    public MineFragmentResponse response;
    /**
     * Request codes passed to the login page so that onActivityResult can resume what the user
     * tapped; TO_LOGIN_REQUEST covers configured list items, which are replayed through clickView.
     */
    public static final int TO_LOGIN_REQUEST = 1001, TO_LOGIN_REQUEST_VIP = 1002, TO_LOGIN_REQUEST_USER_CENTER = 1003, TO_LOGIN_REQUEST_COMMENT = 1004, TO_LOGIN_REQUEST_COLLECTION = 1005, TO_LOGIN_REQUEST_MESSAGE = 1006;
    /**
     * Used for the settings and personal info pages; a RESULT_OK coming back with this code is
     * treated as a logout.
     */
    private static final int INTENT_LOGOUT = 2000;

    @BindView(R2.id.ll_header)
    View ll_header;
    @BindView(R2.id.rl_header)
    View rl_header;
    @BindView(R2.id.civ_headerBg)
    View civ_headerBg;
    @BindView(R2.id.mvMv_vip)
    MineVipAndMallView mvMv_vip;
    @BindView(R2.id.mvMv_mall)
    MineVipAndMallView mvMv_mall;
    @BindView(R2.id.scrollDragView)
    ScrollDragView scrollDragView;
    @BindView(R2.id.ll_mvMv_vip)
    View ll_mvMv_vip;
    @BindView(R2.id.ll_mvMv_mall)
    View ll_mvMv_mall;
    @BindView(R2.id.iv_VipLeftImg)
    View iv_VipLeftImg;
    @BindView(R2.id.iv_MallLine)
    View iv_MallLine;
    @BindView(R2.id.rtv_nickName)
    TextView rtv_nickName;
    @BindView(R2.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R2.id.rtv_headerVerifyTag)
    TextView rtv_headerVerifyTag;
    @BindView(R2.id.rtv_msg)
    TextView rtv_msg;
    @BindView(R2.id.rtv_comment)
    View rtv_comment;
    @BindView(R2.id.rtv_collection)
    View rtv_collection;
    @BindView(R2.id.ll_layoutContent)
    LinearLayout ll_layoutContent;
    //---------------------消息
    @BindView(R2.id.fl_message)
    View fl_message;
    @BindView(R2.id.v_message_unread)
    View v_message_unread;
    MyClickListener myClickListener;
    boolean hasMall;//是否有商城
    /**
     * When true, the mall view is never centered and the vip left image is always shown; read once
     * in initView.
     */
    boolean xsb_mine_VipAndMallAlways_RightImg;
    /**
     * Last tapped list item, clicked again after a login started from clickItem.
     */
    View clickView;//点击列表后的记录
    /**
     * Set when any list row url contains the invite page path; it is never reset, and it is passed
     * to the personal info page.
     */
    boolean hasYaoQingHaoyou;
    String feedback_phoneNum;
    /**
     * Set when a login finishes before the details have loaded; the next details success opens the
     * personal center, and a details failure clears it.
     */
    boolean pendingUserCenter;//登录后等待帐号信息再进入个人中心

    @Override
    public int isShowHomeFloatView() {
        return 3;
    }

    @Override
    public void initView(View rootView, IBasePresenter mPresenter) {
        // Falls back to looking up the title view in the root view when the base class has not set
        // it.
        if (titleView == null) {
            titleView = rootView.findViewById(R.id.xsb_view_title);
        }
        if (titleView != null && titleView.getView_line() != null) {
            titleView.getView_line().setVisibility(View.GONE);
        }
        scrollDragView.setDragViews(rl_header, civ_headerBg, ll_header);
        myClickListener = new MyClickListener();
        ll_mvMv_vip.setOnClickListener(myClickListener);
        mvMv_vip.setCenter(false);
        // Read before mvMv_mall.setCenter, because this flag decides the centering.
        xsb_mine_VipAndMallAlways_RightImg = getResources().getBoolean(R.bool.xsb_mine_VipAndMallAlways_RightImg);
        mvMv_mall.setCenter(!xsb_mine_VipAndMallAlways_RightImg);
        rtv_nickName.setOnClickListener(myClickListener);
        iv_avatar.setOnClickListener(myClickListener);
        rtv_msg.setOnClickListener(myClickListener);
        rtv_comment.setOnClickListener(myClickListener);
        rtv_collection.setOnClickListener(myClickListener);
        fl_message.setOnClickListener(myClickListener);
        // Fills the header from the cached account straight away, before any request returns.
        initUserData();
    }


    /**
     * 初始我的中心帐号等信息
     */
    public void initUserData() {
        boolean isLogin = XSBCoreApplication.getInstance().isLogin();
        Account account = XSBCoreApplication.getInstance().getAccount();
        if (!isLogin) {
            rtv_nickName.setText(R.string.xsb_mine_nickname_hint);
            ImageLoader.loadResource(getContext(), R.mipmap.personalpage_personalimage_default, iv_avatar);
        } else {
            // Prefers the server response and uses the cached account only while no response
            // exists; once rst has been cleared, an empty name is shown rather than the cached
            // one.
            rtv_nickName.setText(response == null ? (account == null ? "" : account.nick_name) : (response.rst == null ? "" : response.rst.nick_name));
            ImageLoader.loadUrl(getContext(), response == null ? (account == null ? "" : account.image_url) : (response.rst == null ? "" : response.rst.image_url), iv_avatar, R.mipmap.personalpage_personalimage_default);
            // Copies total_integral into total_score and carries five fields over from the cached
            // account, so the replacement keeps their local values. Then rst becomes the app's
            // account.
            if (response != null && response.rst != null && account != null) {
                //同步本地帐号信息
                response.rst.total_score = response.rst.total_integral;
                response.rst.download_link = account.download_link;
                response.rst.ref_code = account.ref_code;
                response.rst.invitation_number = account.invitation_number;
                response.rst.invitation_switch = account.invitation_switch;
                response.rst.guidance_display = account.guidance_display;
                XSBCoreApplication.getInstance().setAccount(response.rst);
            }
        }
        ViewUtils.setVisibility(rtv_msg, isLogin ? View.VISIBLE : View.GONE);
        //头像需要保证服务器获取数据回来后才能显示(头像有状态显示)
        String status_txt = null;
        // For example, image_url_status 2 gives a non-empty label and shows the tag, while 0 gives
        // null and hides it; the cached account alone never shows it.
        if (isLogin && response != null && response.rst != null) {
            status_txt = response.rst.headerStatus();
        }
        // setVisibility returns the same view, so the text is set even when the tag is hidden.
        ViewUtils.setVisibility(rtv_headerVerifyTag, (TextUtils.isEmpty(status_txt) ? View.GONE : View.VISIBLE)).setText(status_txt);
        // The unread dot appears only when logged in and the server flag is nonzero.
        ViewUtils.setVisibility(v_message_unread, (isLogin && response != null && response.rst != null && response.rst.dynamic_new_message_flag != 0 ? View.VISIBLE : View.GONE));
    }

    /**
     * 获取帐号信息成功
     */
    @MvpNetResult(netRequestCode = 1)
    public void onGetAccountDetailsSuccess(MineFragmentResponse response) {
        // The first success keeps the whole object; later ones replace only rst, so config_json
        // and app_feature from the other callbacks survive.
        if (this.response == null) {
            this.response = response;
        } else {
            this.response.rst = response.rst;
        }
        if (response != null) {
            feedback_phoneNum = response.feedback_phoneNum;
        }
        // Only a non-empty number is saved, so a previously stored number is kept when the server
        // sends none.
        if (!TextUtils.isEmpty(feedback_phoneNum)) {
            SPUtil.get().put(feedback_phoneNumKey, feedback_phoneNum);
        }
        initUserData();
        // Completes a personal center open that was waiting for details after a login.
        if (pendingUserCenter) {
            pendingUserCenter = false;
            turnToUserCenter();
        }

        // Feature switches are requested only after the details succeed, so initGradeText usually
        // has rst to format.
        CreateTaskFactory.createTask(this, MineRequests.getApi().getFeatureSwitchList(), 2);
    }

    /**
     * 获取帐号信息失败
     *
     * @param failMessage
     * @param code
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onGetAccountDetailsFailed(String failMessage, int code) {
        // Drops a waiting personal center open, so a later details success does not trigger it
        // unexpectedly.
        pendingUserCenter = false;
    }

    @MvpNetResult(netRequestCode = 2)
    public void getFunctionSwitchersSuccess(FunctionSwitcherResponse layoutResponse) {
        // If no response exists yet, the switches are dropped and initGradeText does nothing.
        if (response != null) {
            response.app_feature = layoutResponse.app_feature;
        }
        initGradeText(response);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void getFunctionSwitchersFailed(String failMessage, int code) {
    }

    /**
     * True until the first layout success after the view is created; onDestroyView sets it back so
     * a recreated view gets its list rebuilt.
     */
    public boolean changeLayout = true;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The recreated view starts with an empty list container, so the next layout result must
        // rebuild it.
        changeLayout = true;
    }

    /**
     * 基础数据获取成功
     */
    @MvpNetResult
    public void onGetLayoutSuccess(MineFragmentResponse response) {
        MineLayoutHelper.applyLayout(this, response);
        // Later layout results replace only config_json, keeping rst and app_feature.
        if (this.response == null) {
            this.response = response;
        } else {
            this.response.config_json = response.config_json;
        }
        Logger.log("---------onGetLayoutSuccess------->" + changeLayout);
        // Only the first result per view rebuilds the list; the results that follow each onResume
        // just update config_json.
        initLayout(response, changeLayout);
        changeLayout = false;
    }

    @MvpNetResult(isSuccess = false)
    public void onGetLayoutFailed(String failMessage, int code) {
    }

    public void initGradeText(MineFragmentResponse response) {
        if (response != null && response.rst != null) {
            // With the feature on, the text shows grade name and points; otherwise it shows only
            // points. Without rst the text is left unchanged.
            if (response.app_feature != null && response.app_feature.yhczdj) {
                rtv_msg.setText(String.format(getString(R.string.xsb_mine_msgTextPlaceHolder), response.rst.grade_name, response.rst.total_integral));
            } else {
                rtv_msg.setText(String.format(getString(R.string.xsb_mine_msgTextPlaceHolder_NoGrade), response.rst.total_integral));
            }
        }
    }


    /**
     * 数据请求成功后初始化下面列表
     */
    public void initLayout(MineFragmentResponse response, boolean changeLayout) {
        // Skips the rebuild when there is no config or the list has already been built for this
        // view.
        if (response == null || response.config_json == null || !changeLayout) {
            return;
        }
        ll_layoutContent.removeAllViews();
        // config_json must hold exactly two groups: the first group's first element is the mall
        // entry, and the second group supplies the list rows. Any other size shows an error toast
        // after the list has already been cleared.
        if ((response.config_json == null ? 0 : response.config_json.size()) == 2) {
            List<MineFragmentLayoutBean> centerlayout = response.config_json.get(0);
            List<MineFragmentLayoutBean> loc_HqLayout = response.config_json.get(1);
            //----------------vip and mall--------------
            hasMall = !ViewUtils.isEmpty(centerlayout) && centerlayout.get(0) != null;
            ViewUtils.setVisibility(ll_mvMv_mall, hasMall ? View.VISIBLE : View.GONE);
            if (hasMall) {
                ll_mvMv_mall.setOnClickListener(myClickListener);
                // The bean is stored in the tag for clickItem to read; the mall view's id later
                // makes jumpItemLayout append the session id.
                ll_mvMv_mall.setTag(R.id.font_switch, centerlayout.get(0));
                mvMv_mall.setTopText(centerlayout.get(0).name);
                // The icon is loaded from the network only when the resource flag enables it;
                // otherwise the view keeps its own image.
                if (XSBCoreApplication.getInstance().getResources().getBoolean(R.bool.mine_fragment_mall_icon_useNet))//商城icon支持配置
                    GlideHelper.withSupportFragment(this).load(centerlayout.get(0).icon).into(mvMv_mall.getCiv_image());
            }
            //----------------loc layout--------------
            int hqCount = loc_HqLayout == null ? 0 : loc_HqLayout.size();
            for (int i = 0; i < hqCount; i++) {
                MineFragmentLayoutBean mineLayoutBean = loc_HqLayout.get(i);
                // Remembers that an invite entry exists, which is later passed to the personal
                // info page.
                if (!TextUtils.isEmpty(mineLayoutBean.url) && mineLayoutBean.url.contains(getString(R.string.member_InviteFriendsActivity))) {//包含邀请好友
                    hasYaoQingHaoyou = true;
                }
                // Inflated with attachToRoot false and added explicitly below, so the container's
                // layout params still apply.
                View v = LayoutInflater.from(getContext()).inflate(R.layout.xsb_mine_item_mine_item, ll_layoutContent, false);
                ItemLayout il_layout = v.findViewById(R.id.il_layout);
                il_layout.setTextLeft(mineLayoutBean.name);
                GlideHelper.withSupportFragment(this).load(mineLayoutBean.icon).into(ViewUtils.setVisibility(il_layout.getImgLeft(), View.VISIBLE));
                v.setTag(R.id.font_switch, mineLayoutBean);
                // These ids match none of the header checks in onClick, so tapping a row goes to
                // clickItem.
                v.setOnClickListener(myClickListener);
                ll_layoutContent.addView(v);
            }
            // Example: with the flag false and a mall shown, the vip left image is hidden and the
            // vip view is centered; with the flag true, the left image is always visible and the
            // vip view is never centered.
            ViewUtils.setVisibility(iv_MallLine, hasMall ? View.VISIBLE : View.GONE);
            if (xsb_mine_VipAndMallAlways_RightImg) {
                ViewUtils.setVisibility(iv_VipLeftImg, View.VISIBLE);
            } else {
                ViewUtils.setVisibility(iv_VipLeftImg, hasMall ? View.GONE : View.VISIBLE);
            }
            mvMv_vip.setCenter(!xsb_mine_VipAndMallAlways_RightImg && hasMall);
        } else {
            ToastUtils.showCornerText(getActivity(), "接口返回数据错误");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests are repeated every time the fragment resumes, so returning from another
        // page refreshes the data.
        getData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // A fragment switched back into view by show/hide does not get onResume, so it
            // refreshes here.
            getData();
        }
    }

    /**
     * 获取数据
     */
    public void getData() {
        if (XSBCoreApplication.getInstance().isLogin()) {
            CreateTaskFactory.createTask(this, MineRequests.getApi().getMineInfo(), 1);
        } else {
            // When logged out, no details are requested and the header is reset to the guest
            // state.
            initUserData();
        }
        // The layout config is requested whether or not the user is logged in.
        CreateTaskFactory.createTask(this, MineRequests.getApi().getAppMineConfig(), 0);
    }

    /**
     * 进入设置界面
     */
    @Override
    protected void onRightOneClick(View v) {
        // Uses INTENT_LOGOUT, so a logout in settings clears the user data here on return.
        PageNavigator.openForResult(this, getString(R.string.settings_path), INTENT_LOGOUT);
    }

    /**
     * 点击事件
     */
    public class MyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Ignores taps that come too quickly one after another.
            if (ClickTracker.isDoubleClick()) return;
            if (v.getId() == R.id.ll_mvMv_vip || v.getId() == R.id.rtv_msg) {
                // When checkLogin returns false, the action is not run here; onActivityResult
                // repeats it with the matching request code after a successful login.
                if (LoginChecker.checkLogin(MineFragment.this, true, TO_LOGIN_REQUEST_VIP)) {
                    PageNavigator.openActivity(getActivity(), getString(R.string.member_MemberActivity));
                }
            } else if (v.getId() == R.id.rtv_nickName || v.getId() == R.id.iv_avatar) {//进入个人中心
                if (LoginChecker.checkLogin(MineFragment.this, true, TO_LOGIN_REQUEST_USER_CENTER)) {
                    turnToUserCenter();
                }
            } else if (v.getId() == R.id.rtv_comment) {//评论
                if (LoginChecker.checkLogin(MineFragment.this, true, TO_LOGIN_REQUEST_COMMENT)) {
                    PageNavigator.openActivity(getActivity(), getString(R.string.xsb_mine_activity_MineCommentActivity));
                }
            } else if (v.getId() == R.id.rtv_collection) {//收藏
                if (LoginChecker.checkLogin(MineFragment.this, true, TO_LOGIN_REQUEST_COLLECTION)) {
                    PageNavigator.openActivity(getActivity(), getString(R.string.xsb_mine_activity_MineFavouriteActivity));
                }
            } else if (v.getId() == R.id.fl_message) {//消息
                if (LoginChecker.checkLogin(MineFragment.this, true, TO_LOGIN_REQUEST_MESSAGE)) {
                    Bundle bundle = new Bundle();
                    if (response != null && response.rst != null) {
                        // Passes the unread flag so the message page knows there are new messages.
                        bundle.putInt("type", response.rst.dynamic_new_message_flag);
                    }
                    XSBCoreApplication.getInstance().doSomething(1001);
                    PageNavigator.openActivityWithBundle(getActivity(), getString(R.string.xsb_mine_activity_MineMessageActivity), bundle);
                }
            } else {
                // Every other view that reaches here is the mall entry or a list row, both tagged
                // with a layout bean.
                clickItem(v);
            }
        }
    }


    /**
     * 点击item
     *
     * @param v
     */
    public void clickItem(View v) {
        // Recorded so the same item can be clicked again after a login.
        clickView = v;
        MineFragmentLayoutBean mineLayoutBean = (MineFragmentLayoutBean) v.getTag(R.id.font_switch);
        // Only items marked needLogin send a logged-out user to the login page; the others open
        // directly.
        if (mineLayoutBean.needLogin && !XSBCoreApplication.getInstance().isLogin()) {
            PageNavigator.openForResult(this, getString(R.string.loginregister_login_path), TO_LOGIN_REQUEST);
        } else {
            Bundle bundle = null;
            // The feedback page gets the stored phone number and type 2.
            if (!TextUtils.isEmpty(mineLayoutBean.url) && mineLayoutBean.url.contains(getString(R.string.xsb_mine_activity_MineSubmit_adviseActivity))) {//意见反馈处理
                bundle = new Bundle();
                bundle.putString(feedback_phoneNumKey, feedback_phoneNum);
                bundle.putInt("type", 2);
            }
            jumpItemLayout(v, mineLayoutBean, bundle);
        }
    }

    /**
     * 我的界面中的listItem函数点击后跳转处理
     *
     * @param mineLayoutBean bean
     * @param bundle         bundle
     */
    public void jumpItemLayout(View v, MineFragmentLayoutBean mineLayoutBean, Bundle bundle) {
        // The mall entry gets the session id appended as a sid query parameter; without a session,
        // the plain url is opened.
        if (v.getId() == R.id.ll_mvMv_mall && XSBCoreApplication.getInstance().getSessionId() != null) {
            PageNavigator.openFromFragment(this, mineLayoutBean.url + "?sid=" + XSBCoreApplication.getInstance().getSessionId().id, bundle);
        } else {
            PageNavigator.openFromFragment(this, mineLayoutBean.url, bundle);
        }
    }


    /**
     * 进入个人中心
     */
    public void turnToUserCenter() {
        // Returns when details have not loaded yet; after a login, pendingUserCenter retries this
        // from the details callback.
        if (response == null || response.rst == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("invitation", hasYaoQingHaoyou);
        bundle.putString("invitation_nickname", response.rst.ref_user_nick_name);
        bundle.putString("invitation_code", response.rst.ref_user_code);
        // Opened with INTENT_LOGOUT, so a logout on that page clears the data here.
        PageNavigator.openForResultWithBundle(this, getString(R.string.xsb_mine_activity_MineInfoActivity), bundle, INTENT_LOGOUT);
    }

    /**
     * 登录、设置及个人中心页面返回后的处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing.
        if (resultCode == Activity.RESULT_OK) {
            // A logout from settings or the info page, or any OK result while logged out, clears
            // rst so initUserData shows the guest state.
            if (requestCode == INTENT_LOGOUT || !XSBCoreApplication.getInstance().isLogin()) {//如果登出返回的,设置界面-和用户信息界面-各处登出值统一
                if (response != null) {
                    response.rst = null;
                }
                initUserData();
            } else if (XSBCoreApplication.getInstance().isLogin()) {
                switch (requestCode) {
                    case TO_LOGIN_REQUEST:
                        // Replays the list item recorded in clickItem.
                        myClickListener.onClick(clickView);
                        break;
                    case TO_LOGIN_REQUEST_VIP:
                        PageNavigator.openActivity(getActivity(), getString(R.string.member_MemberActivity));
                        break;
                    case TO_LOGIN_REQUEST_USER_CENTER:
                        // If the details have not arrived yet, this marks the open as pending;
                        // turnToUserCenter then returns at once and onGetAccountDetailsSuccess
                        // opens the page later.
                        pendingUserCenter = response == null || response.rst == null;
                        turnToUserCenter();
                        break;
                    case TO_LOGIN_REQUEST_COMMENT:
                        // Clicking the view again runs the login check, which now passes, and
                        // opens the page.
                        myClickListener.onClick(rtv_comment);
                        break;
                    case TO_LOGIN_REQUEST_COLLECTION:
                        myClickListener.onClick(rtv_collection);
                        break;
                    case TO_LOGIN_REQUEST_MESSAGE:
                        myClickListener.onClick(fl_message);
                        break;
                }
            }
        }
    }
}
