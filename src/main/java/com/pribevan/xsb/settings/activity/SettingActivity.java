/*
 * Settings screen built from two SettingView lists. The first holds the wayward-mode switch, push
 * settings, clear cache and font settings at positions 0 to 3; the second holds only the about
 * entry at position 0. initView builds the rows, wires the click and switch listeners to the
 * presenter, starts the cache-size request and shows the logout button only when logged in. Later
 * updates arrive through showCacheSize, the MvpNetResult logout handlers and onActivityResult for
 * the font screen. The wayward-mode flag is written to SPUtil here, and the font size is only read
 * from it.
 */
package com.pribevan.xsb.settings.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.FontUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.settings.R;
import com.pribevan.xsb.settings.R2;
import com.pribevan.xsb.settings.SettingsConstants;
import com.pribevan.xsb.settings.presenter.SettingsPresenter;
import com.pribevan.xsb.settings.response.LogoutResponse;
import com.pribevan.xsb.settings.view.SettingsView;
import com.pribevan.xsb.settingview.SettingView;
import com.pribevan.xsb.settingview.bean.SettingData;
import com.pribevan.xsb.settingview.bean.SettingItem;
import com.pribevan.xsb.settingview.item.BasicItemViewH;
import com.pribevan.xsb.settingview.item.SwitchItemView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_statistics.AnalyticsManager;
import com.pribevan.xsb_statistics.StatisticsEvent;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity<SettingsPresenter> implements SettingsView {
    /**
     * Assigned by SettingActivity_ViewBinding; its row positions are the ones the listeners in
     * initView switch on.
     */
    @BindView(R2.id.setting_view_1)
    SettingView mSettingView1;
    @BindView(R2.id.setting_view_2)
    SettingView mSettingView2;
    @BindView(R2.id.btn_logout)
    TextView mLogoutBtn;
    /**
     * Scratch list reused for both sections: filled with four rows for mSettingView1, cleared,
     * then filled with the one row for mSettingView2.
     */
    private List<SettingData> mListData = new ArrayList<>();

    /**
     * 获取字体及字体大小描述
     */
    private String getFontSettings() {
        String currentFont = FontUtils.getInstance(this).getCurrentFont();
        int fontSize = SPUtil.get().getInt("font_size", SettingsConstants.DEFAULT_FONT_SIZE);
        // A null font shows as 系统字体, and a stored font_size of 0 maps to 小号, 1 to 中号 and any other
        // value to 大号; for example, a null font with size 1 gives "系统字体 中号".
        return (currentFont == null ? "系统字体" : currentFont) + " " + (fontSize == 0 ? "小号" : fontSize == 1 ? "中号" : "大号");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000, the code passed to presenter.fontSetting, refreshes row 3;
        // resultCode is not checked, so the subtitle is recomputed however the font screen ended.
        if (requestCode == 1000)//更新字体设置状态
            mSettingView1.modifySubTitle(getFontSettings(), 3);//3：字体设置的position
    }

    /**
     * Failure handler (isSuccess = false): hides the progress indicator and shows the error text
     * as a toast.
     */
    @MvpNetResult(isSuccess = false)
    public void onLogoutFail(String err, int code) {
        disMissProgress();
        ToastUtils.showRectText(this, err);
    }

    /**
     * Stores the returned account and session in the application, rebinds the push client id,
     * reports RESULT_OK and finishes, then records statistics and broadcasts the login-state
     * change.
     */
    @MvpNetResult
    public void onLogoutSuccess(LogoutResponse success) {
        //更新账号和sessionid
        XSBCoreApplication.getInstance().setAccount(success.account);
        XSBCoreApplication.getInstance().setSessionId(success.session);
        //重新绑定推送clientID
        XSBCoreApplication.getInstance().bindPushCliendId();
        disMissProgress();
        ToastUtils.showCornerText(this, "退出登录成功");
        setResult(RESULT_OK);
        // finish() only schedules the close, so the statistics and broadcast steps below still
        // run.
        finish();
        //数据统计登录
        Account account = success.account;
        com.pribevan.xsb_statistics.AnalyticsManager.recordPageStart(account.id, account.nick_name);
        //更新登录状态
        Intent intent = new Intent("com.pribevan.xsb.login.success");
        // LocalBroadcastManager delivers only inside this process, to receivers registered for
        // this action string.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * 显示缓存大小
     */
    @Override
    public void showCacheSize(String cacheSize) {
        // Position 2 is the clear-cache row, whose subtitle shows 正在获取... until this is called.
        mSettingView1.modifySubTitle(cacheSize, 2);
    }

    @Override
    public void initView(SettingsPresenter presenter) {
        mSettingView1.setOnSettingViewItemSwitchListener(new SettingView.OnSettingViewItemSwitchListener() {
            @Override
            public void onItemSwitch(int position, boolean checked) {
                // Only row 0, the switch row, reacts: its state is saved under wayward_mode, which
                // initView reads back as the switch's starting state, and the event records 开 or
                // 关.
                if (position == 0) {
                    SPUtil.get().put("wayward_mode", checked);
                    AnalyticsManager.sendEvent(StatisticsEvent.create("“设置”→任性模式", "800002", "WithStatusElementClick", "设置页")
                            .putParam("clickTabName", "非WIFI环境下视频自动播放设置")//点击标签名称
                            .putParam("elementStatus", checked ? "开" : "关"));//开关状态
                }
            }
        });
        mSettingView1.setOnSettingViewItemClickListener(new SettingView.OnSettingViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions follow the order rows are added below: 1 is push settings, 2 clear
                // cache and 3 font settings; row 0 is handled by the switch listener.
                switch (position) {
                    case 1:
                        presenter.pushSetting(SettingActivity.this);
                        AnalyticsManager.sendEvent(StatisticsEvent.create("“设置”→点击推送设置", "800005", "AppTabClick", "设置页")
                                .putParam("clickTabName", "推送设置"));//点击标签名称
                        break;
                    case 2:
                        XSBDialog.show(SettingActivity.this, "确定要清空缓存吗？", null, "取消", "确定")
                                .setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                                    @Override
                                    public void onDialogClick(XSBDialog dialog, boolean isPositive) {
                                        // Both buttons dismiss the dialog; only the positive one
                                        // clears the cache and sends the event.
                                        dialog.dismiss();
                                        if (isPositive) {
                                            presenter.clearCache(getApplicationContext());
                                            AnalyticsManager.sendEvent(StatisticsEvent.create("“设置”→点击清理缓存", "800003", "AppTabClick", "设置页")
                                                    .putParam("clickTabName", "清理缓存"));//点击标签名称
                                        }
                                    }
                                });
                        break;
                    case 3:
                        // 1000 is the request code onActivityResult checks to refresh the font
                        // subtitle.
                        presenter.fontSetting(SettingActivity.this, 1000);
                        break;
                }

            }
        });
        mSettingView2.setOnSettingViewItemClickListener(new SettingView.OnSettingViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The second list holds a single row, so only position 0 is handled.
                switch (position) {
                    case 0:
                        presenter.aboutUs(SettingActivity.this);
                        break;
                }
            }
        });

        //第一个模块数据
        SettingData settingData = new SettingData();

        //开关列表
        SettingItem settingItem = new SettingItem();
        // The arrow icon, the 15dp title size in pixels and the title color are shared by every
        // row.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.settings_icon_arrow);
        int titleSize = ScreenUtils2.dpToPx(this, 15.0F);//标题大小
        int titleColor = ContextCompat.getColor(this, com.pribevan.mvp.R.color.color_text_color_important);
        // The switch row's subtitle size comes from an integer resource converted from dp; the
        // other rows use a dimension resource instead.
        int subTitleSize = ScreenUtils2.dpToPx(this, getResources().getInteger(R.integer.settings_subTitleSize));//副标题大小
        settingItem.setTitle("任性模式");
        settingItem.setSubTitle("非Wi-Fi网络下自动播放视频");
        // Defaults to off when wayward_mode has never been saved.
        settingItem.setSwitchChecked(SPUtil.get().getBoolean("wayward_mode", false));//获取任性模式状态
        settingItem.setTitleSize(titleSize);
        settingItem.setTitleColor(titleColor);
        settingItem.setSubTitleSize(subTitleSize);
        settingData.setSettingItem(settingItem);
        settingData.setItemView(new SwitchItemView(this));
        mListData.add(settingData);

        //正常列表
        settingData = new SettingData();
        settingItem = new SettingItem();
        settingItem.setTitle("推送设置");
        settingItem.setRightIcon(drawable);
        settingItem.setTitleSize(titleSize);
        settingItem.setTitleColor(titleColor);
        settingData.setSettingItem(settingItem);
        settingData.setItemView(new BasicItemViewH(this));
        mListData.add(settingData);

        //清空缓存
        settingData = new SettingData();
        settingItem = new SettingItem();
        settingItem.setTitle("清空缓存");
        // Placeholder until showCacheSize replaces it with the measured size.
        settingItem.setSubTitle("正在获取...");
        settingItem.setTitleSize(titleSize);
        // getDimension returns pixels as a float; the cast truncates the fraction.
        settingItem.setSubTitleSize((int) getResources().getDimension(R.dimen.settings_subTitleSize_));
        settingItem.setTitleColor(titleColor);
        settingItem.setSubTitleColor(ContextCompat.getColor(this, R.color.color_text_color_support));
        settingItem.setRightIcon(drawable);
        settingData.setSettingItem(settingItem);
        settingData.setItemView(new BasicItemViewH(this));
        mListData.add(settingData);

        //字体设置
        settingData = new SettingData();
        settingItem = new SettingItem();
        settingItem.setTitle("字体设置");
        settingItem.setSubTitle(getFontSettings());
        settingItem.setTitleSize(titleSize);
        settingItem.setTitleColor(titleColor);
        settingItem.setSubTitleSize((int) getResources().getDimension(R.dimen.settings_subTitleSize_));
        settingItem.setSubTitleColor(ContextCompat.getColor(this, R.color.color_text_color_support));
        settingData.setSettingItem(settingItem);
        settingItem.setRightIcon(drawable);
        settingData.setItemView(new BasicItemViewH(this));
        mListData.add(settingData);

        // Hands over the four rows in order, fixing positions 0 to 3, before the list is cleared
        // for the second section.
        mSettingView1.setAdapter(mListData);
        mListData.clear();

        //第二个模块数据
        settingData = new SettingData();
        settingItem = new SettingItem();
        settingItem.setTitle("关于我们");
        settingItem.setTitleSize(titleSize);
        settingItem.setTitleColor(titleColor);
        settingItem.setRightIcon(drawable);
        settingData.setSettingItem(settingItem);
        settingData.setItemView(new BasicItemViewH(this));
        mListData.add(settingData);

        mSettingView2.setAdapter(mListData);

        presenter.getCacheSize(this);
        // The button is GONE when not logged in, so logout can only be started by a logged-in
        // user.
        mLogoutBtn.setVisibility(XSBCoreApplication.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        mLogoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XSBDialog.show(SettingActivity.this, "确定要退出登录吗？", null, "取消", "确定")
                        .setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(XSBDialog dialog, boolean isPositive) {
                                // Both buttons close the dialog; only the positive one calls
                                // presenter.logout.
                                dialog.dismiss();
                                if (isPositive)
                                    presenter.logout();
                            }
                        });
            }
        });
    }

}
