/*
 * Bottom-anchored dialog for writing a live comment. A text watcher trims input to the maximum
 * length, updates both counters and sets the send button's chosen look. Tapping send fills the
 * request given through setCommentRequest with the text and the anonymous flag, then shows a
 * progress dialog and submits it through CreateTaskFactory. The network layer routes the outcome
 * to the @MvpNetResult methods, which show a toast, clear the progress dialog and close this
 * dialog. dismiss hides the keyboard and cancels any call still in flight. setCommentRequest must
 * be called before send is tapped, because the click handler writes into that request.
 */
package com.pribevan.xsb_news.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.core.network.BaseTask;
import com.pribevan.commone.listener.SimpleTextWatcher;
import com.pribevan.mvp.utils.ProgressDialogUtils;
import com.pribevan.mvp.widget.CustomProgressDialog;
import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.utils.KeyboardUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.request.NewsDetailLiveCommentRequest;

import java.util.Locale;

public class NewsCommentInputFragment extends AppCompatDialog {

    EditText edt_content;//输入框

    TextView rtv_hasInput_textCount;//已经输入
    TextView rtv_textCount;//还能输入 ：+-   数量

    /**
     * These are only defaults. onCreate overwrites both limits from integer resources after the
     * watcher is attached, and the watcher reads the fields on every change, so the resource
     * values are the ones that apply.
     */
    int maxInputLength = 200;//最多输入
    int minInputLength = 5;//最少输入

    /**
     * Owned by the caller and changed in place on each send: content and anonymous are
     * overwritten, and the other fields, such as the parent comment id, are left as the caller set
     * them.
     */
    NewsDetailLiveCommentRequest commentRequest;//请求体

    public NewsCommentInputFragment(@NonNull Context context) {
        super(context, R.style.dialog);//默认Dialog样式
    }

    /**
     * 关闭dialog
     */
    @Override
    public void dismiss() {
        KeyboardUtils.hideKeyboard(this);
        //取消网络请求
        if (baseTask != null&&baseTask.getApiCall()!=null) {
            baseTask.getApiCall().cancel();
        }
        disMissProgress();//防止丢失接口，导致dismiss后加载框不消失
        super.dismiss();
    }

    /**
     * 初始化显示window的位置
     */
    public void initWindow(Window window) {
        if (window != null) {
            // Bottom gravity with full width and wrapped height makes the dialog sit as a panel
            // along the bottom edge of the screen.
            window.setGravity( Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_fragment_news_comment_input);
        initWindow(getWindow());

        img_send = findViewById(R.id.img_send);
        if (img_send != null) {
            img_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = edt_content.getText().toString();//输入内容
                    // Text shorter than minInputLength is ignored without feedback. With a minimum
                    // of 5, "abcd" does nothing and "abcde" submits.
                    if (isCanSubmit(content)) {
                        commentRequest.content = content;//输入内容
                        // The toggle is reduced to 1 or 0 only at send time, so toggling after a
                        // submit has no effect on that submit.
                        commentRequest.anonymous = isAnonymous ? 1 : 0;//是否匿名
                        showProgressDialog("正在提交...", true);
                        // baseTask is assigned inside the call so that dismiss can later reach and
                        // cancel this exact task.
                        CreateTaskFactory.createTask(NewsCommentInputFragment.this, baseTask = NewsApiHolder.getService().submitLiveComment(commentRequest), 0);
                    }
                }
            });

        }
        tv_anonymous = findViewById(R.id.tv_anonymous);
        if (tv_anonymous != null) {
            tv_anonymous.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isAnonymous = !isAnonymous;
                    tv_anonymous.setChoose(isAnonymous);
                }
            });

        }
        rtv_hasInput_textCount = findViewById(R.id.rtv_hasInput_textCount);
        rtv_textCount = findViewById(R.id.rtv_textCount);

        edt_content = findViewById(R.id.edt_content);
        if (edt_content != null) {
            edt_content.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // Overlong text, such as a 210-character paste with a limit of 200, is cut to
                    // the first 200 characters and the cursor is moved to the end. setText fires
                    // this watcher again with the trimmed text, and that second pass updates the
                    // counters, which is why this pass returns early.
                    if (editable.length() > maxInputLength) {
                        edt_content.setText(editable.toString().substring(0, maxInputLength));
                        edt_content.setSelection(maxInputLength);//设置光标
                        return;
                    }

                    String input = editable.toString();
                    // Uses the same isCanSubmit check as the click handler, so the button's chosen
                    // look matches whether a tap will submit.
                    img_send.setChoose(isCanSubmit(input));

                    //获取文字数量
                    int length = input.length();
                    rtv_hasInput_textCount.setText(String.valueOf(length));
                    // The count switches to the theme colour only when the length is exactly equal
                    // to the limit, which the trimming above makes the highest value reachable.
                    rtv_hasInput_textCount.setTextColor(length == maxInputLength ? getContext().getResources().getColor(R.color.color_normal_theme) : getContext().getResources().getColor(R.color.color_text_color_support));//达到上限，改为警告色
                    // Shows the remaining count after a slash. For example, 37 characters typed
                    // with a limit of 200 shows "/163".
                    rtv_textCount.setText(String.format(Locale.CHINA, "/%d", (maxInputLength - length)));
                }
            });
        }

        maxInputLength = getContext().getResources().getInteger(R.integer.maxInputLength);
        minInputLength = getContext().getResources().getInteger(R.integer.minInputLength);
        // Before any typing, the remaining counter shows the full limit.
        rtv_textCount.setText(String.format(Locale.CHINA, "/%d", maxInputLength));//初始化 还可以输入的字数
    }

    public void setCommentRequest(NewsDetailLiveCommentRequest commentRequest) {
        this.commentRequest = commentRequest;
    }


    /**
     * 发布评论
     */
    ImgTextLayout img_send;//发送
    ImgTextLayout tv_anonymous;//匿名
    boolean isAnonymous;

    /**
     * 网络请求
     */
    BaseTask<RT<BaseResponse>> baseTask;

    @MvpNetResult
    public void onCommentSuccess(BaseResponse result) {
        ToastUtils.showCornerText(getContext(), "评论成功");
        // The text is cleared before dismiss. dismiss also closes the progress dialog again, which
        // is harmless.
        edt_content.setText("");
        disMissProgress();
        dismiss();
    }

    @MvpNetResult(isSuccess = false)
    public void onCommentFail(String message, int code) {
        // The server's message is shown as-is, and the dialog closes on failure just as it does on
        // success.
        ToastUtils.showRectText(getContext(), message);
        disMissProgress();
        dismiss();
    }

    /**
     * 是否可以提交评论
     */
    public boolean isCanSubmit(String input) {
        // A null input counts as length 0, so it can never pass the minimum of one or more.
        int length = input == null ? 0 : input.length();
        return length >= minInputLength;
    }

    CustomProgressDialog dialog;

    public void showProgressDialog(String message, boolean isCancel) {
        Activity activity = null;
        // A progress dialog needs an Activity. Only one level of ContextWrapper is unwrapped. If
        // the base context is not an Activity, no progress dialog is shown, but the submit still
        // proceeds.
        if (getContext() instanceof ContextWrapper && ((ContextWrapper) getContext()).getBaseContext() instanceof Activity) {
            activity = ((Activity) ((ContextWrapper) getContext()).getBaseContext());
        }
        if (activity != null) {
            // The previous dialog instance is passed in and the returned one is stored, so
            // disMissProgress always targets the latest instance.
            dialog = ProgressDialogUtils.showProgressDialog(activity, dialog, message, isCancel);
        }
    }

    public void disMissProgress() {
        ProgressDialogUtils.disProgressDialog(dialog);
    }
}
