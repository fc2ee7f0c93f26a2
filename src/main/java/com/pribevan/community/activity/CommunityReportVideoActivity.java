/*
 * Report screen for a short video. The user picks a reason from a radio group, may add text, and
 * submits through the presenter. initView reads the target id from the intent and registers the
 * keyboard monitor and the radio listener. The report button, wired by the view binding, checks
 * the input and builds a ReportVideoRequest. Results arrive in the @MvpNetResult methods. The
 * keyboard monitor scrolls the page to the bottom while the keyboard shows and back to the top
 * when it hides, and it is released in onDestroy.
 */
package com.pribevan.community.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribevan.community.presenter.CommunityReportPresenter;
import com.pribevan.community.request.ReportVideoRequest;
import com.pribevan.keyboard.KeyboardMonitor;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;

/***
 * 小视频举报反馈页面
 */
public class CommunityReportVideoActivity extends BaseActivity<CommunityReportPresenter> implements KeyboardMonitor.KeyboardChangeListener {
    @BindView(R2.id.scrollView)
    ScrollView scrollView;
    @BindView(R2.id.edt_content)
    EditText edt_content;
    @BindView(R2.id.rg_radioGroup)
    RadioGroup rg_radioGroup;
    @BindView(R2.id.rtv_report)
    RoundTextView rtv_report;
    /**
     * reason stays null until a radio button is checked, and onClick refuses to submit while it is
     * empty.
     */
    String reason;
    String target_id;
    KeyboardMonitor monitor;

    @Override
    public void initView(CommunityReportPresenter presenter) {
        target_id = JumpUtils.getString("id", getIntent());
        monitor = KeyboardMonitor.create(this);
        monitor.setListener(this);
        // Checking a button stores its visible label as the reason and enables the report button.
        // The label text itself is what gets sent to the server.
        rg_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                reason = radioButton.getText().toString();
                rtv_report.setEnabled(true);
            }
        });
    }

    @Override
    public void onKeyboardChange(boolean isPopup, int height) {
        if (isPopup) {
            // fullScroll is posted, so it runs on a later pass of the message loop and not inside
            // the keyboard callback.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        } else {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_UP);
                }
            });
        }
    }

    @OnClick({R2.id.rtv_report})
    public void onClick(View view) {
        if (view.getId() == R.id.rtv_report) {
            if (TextUtils.isEmpty(reason)) {
                ToastUtils.showCornerText(this, "请选择一个举报理由");
                return;
            }
            String content = edt_content.getText().toString();
            // The "other" reason is recognised by comparing the label with a string resource, so
            // the radio button's text must match that resource exactly. Only for that reason is
            // the extra text required.
            if (TextUtils.equals(reason,getString(R.string.CommunityReportVideoActivity_OTHER))&&TextUtils.isEmpty(content)) {
                ToastUtils.showCornerText(this, "请填写其他补充说明");
                return;
            }
            // content may be an empty string here for any reason other than "other".
            ReportVideoRequest reportVideoRequest = new ReportVideoRequest(1, target_id, reason, content);
            presenter.report(reportVideoRequest);
        }
    }


    @Override
    protected void onDestroy() {
        // monitor is assigned in initView, so this release relies on initView having run.
        monitor.release();
        super.onDestroy();
    }

    @MvpNetResult
    public void onReportSuccess(BaseResponse response) {
        ToastUtils.showCornerText(this, "提交成功");
        finish();
    }

    /**
     * A failure shows the returned message and keeps the screen open, so the user can submit
     * again.
     */
    @MvpNetResult(isSuccess = false)
    public void onReportFail(String message, int flag) {
        ToastUtils.showCornerText(this, message);
    }
}
