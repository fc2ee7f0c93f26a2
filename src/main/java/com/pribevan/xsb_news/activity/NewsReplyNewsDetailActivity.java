/*
 * A screen for writing a comment. The intent's TYPE_KEY picks between a community comment (type 1,
 * CommunityCommentRequest, card hidden) and a news comment (GetNewsCommentRequest, optionally
 * tagged with video_rel_id). initView builds the request and attaches a watcher that caps the
 * input, updates the counters and enables submit. onClick fills the chosen request with the
 * trimmed text and hands the service call to the presenter, whose result reaches commentSuccess or
 * commentFail through request code 1.
 */
package com.pribevan.xsb_news.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.torvavel.news.analytics.Analytics;

import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.commone.listener.SimpleTextWatcher;
import com.pribevan.community.presenter.CommunityVideoFragmentPresenter;
import com.pribevan.community.request.CommunityCommentRequest;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.InputMethodUtils;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.presenter.NewsCommentPresenter;
import com.pribevan.xsb_news.request.GetNewsCommentRequest;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.Locale;

/**
 * desc   :  发表新闻评论
 */
public class NewsReplyNewsDetailActivity extends BaseActivity<NewsCommentPresenter> {
    @BindView(R2.id.cv_card)
    View cv_card;
    @BindView(R2.id.vdv_drag)
    FrameLayout vdv_drag;
    @BindView(R2.id.tv_tag)
    TextView tv_tag;
    @BindView(R2.id.rtv_title)
    TextView rtv_title;

    @BindView(R2.id.et_content)
    EditText et_content;

    @BindView(R2.id.rtv_submit)
    RoundTextView rtv_submit;

    @BindView(R2.id.rtv_textCount)
    RoundTextView rtv_textCount;

    @BindView(R2.id.rtv_hasInput_textCount)
    RoundTextView rtv_hasInput_textCount;

    /**
     * These are defaults only until initCommentLength replaces both from integer resources.
     */
    int maxInputLength = 200;
    int minInputLength = 5;
    int type;
    String video_rel_id;

    /**
     * Disabling also swaps the label to the submitting text, so the button shows progress while a
     * request is in flight.
     */
    public void setSubmitTextEnable(boolean isEnable) {
        rtv_submit.setEnabled(isEnable);
        rtv_submit.setText(isEnable ? R.string.news_submit : R.string.news_submiting);
    }

    /**
     * 显示评论成功
     */
    public void showSuccessMsg() {
        ToastUtils.showCornerText(this, "评论成功");
    }

    /**
     * 初始化评论字数显示
     */
    public void initCommentLength() {
        maxInputLength = getResources().getInteger(R.integer.maxInputLength);
        minInputLength = getResources().getInteger(R.integer.minInputLength);
        rtv_textCount.setText(String.format(Locale.CHINA, "/%d", maxInputLength));
    }

    @Override
    public void finishAnim() {

    }

    /**
     * Counts the raw text including spaces, and null counts as 0; with minInputLength 5, "abcd"
     * gives false and "abcde" gives true.
     */
    public boolean isCanSubmit(String text) {
        return (text == null ? 0 : text.length()) >= minInputLength;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request 1002 with RESULT_OK submits again through the same path as a tap.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            onClick(rtv_submit);
        }
    }

    @OnClick({R2.id.rtv_submit})
    public void onClick(View view) {
        // This check runs before the button is disabled, so a missing article id leaves submit
        // usable. Only the news request carries channel_article_id; the community path skips the
        // check.
        if (type != 1 && TextUtils.isEmpty(request.channel_article_id)) {
            ToastUtils.showRectText(this, "稿件不存在");
            return;
        }
        setSubmitTextEnable(false);
        if (type == 1) {
            communityCommentRequest.content = et_content.getText().toString().trim();
        } else {
            request.content = et_content.getText().toString().trim();
        }

        // Both service calls go to the same presenter method, whose outcome returns through the
        // request code 1 handlers below.
        presenter.submitNewsComment(type == 1 ? NewsApiHolder.getService().submitCommunityComment(communityCommentRequest) : NewsApiHolder.getService().submitNewsComment(request));
    }

    @MvpNetResult(netRequestCode = 1)
    public void commentSuccess(BaseResponse response) {
        CommunityVideoFragmentPresenter.communityTaskToast(response);
        if (type != 1) {
            NewsBean newsBean = presenter.getNewsDetailBean(getIntent());
            // An empty parent_id marks a top-level comment rather than a reply, and only those are
            // logged.
            boolean isComment = TextUtils.isEmpty(request.parent_id);
            if (newsBean != null && isComment) {
                // An IS_COMMENT_TO_REPLAY value of 1 picks the comment-page event names; any other
                // value picks the article-detail ones.
                int isReplyToComment = JumpUtils.getInt("IS_COMMENT_TO_REPLAY", getIntent());
                String eventName = isReplyToComment == 1 ? "评论页" : "新闻详情页";
                String eventTitle = isReplyToComment == 1 ? "发表评论成功" : "文章评论成功";
                Analytics.create(getApplicationContext(), "A0023", eventName, false)
                        .setEventName(eventTitle)
                        .setObjectId(newsBean.mlf_id)
                        .setArticleId(newsBean.id)
                        .setChannelId(newsBean.channel_id)
                        .setChannelName(newsBean.channel_name)
                        .setObjectName(newsBean.doc_title)
                        .setUrl(newsBean.url)
                        .setObjectType("C01")
                        .build().send();
            }
        }
        setSubmitTextEnable(true);
        showSuccessMsg();
        setResult(RESULT_OK);
        finish();
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void commentFail(String errorMsg, int errorCode) {
        // A failure keeps the typed text and only re-enables submit, so the user can send it
        // again.
        setSubmitTextEnable(true);
        ToastUtils.showRectText(this, errorMsg);
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // Any swipe-back slide hides the keyboard while the screen is being dragged away.
        InputMethodUtils.hideSoftInput(this);
    }

    /**
     * initView creates exactly one of these two, depending on type; the other stays null, so code
     * touching either must check type first.
     */
    public GetNewsCommentRequest request;
    public CommunityCommentRequest communityCommentRequest;

    @Override
    public void initView(NewsCommentPresenter presenter) {
        this.type = JumpUtils.getInt("TYPE_KEY", getIntent());
        this.video_rel_id = JumpUtils.getString("video_rel_id", getIntent());
        // The limits are loaded before initView(false) attaches the watcher, and that call leaves
        // parent_id unset.
        initCommentLength();
        MediaUtils.setVisible(cv_card, type == 1 ? View.GONE : View.VISIBLE);
        NewsCommentPresenter.initNewsTitleAndCommentNun(getIntent(), tv_tag, rtv_title, null);
        initView(false);
    }

    /**
     * Passing true also copies the intent's parent_id into the request, which makes the comment a
     * reply; this class itself passes false.
     */
    public void initView(boolean isHasHead) {
        if (type == 1) {
            communityCommentRequest = new CommunityCommentRequest(JumpUtils.getString("id", getIntent()));
        } else {
            request = new GetNewsCommentRequest(JumpUtils.getString("id", getIntent()));
        }
        if (isHasHead) {
            if (type == 1) {
                communityCommentRequest.reply_comment_id = JumpUtils.getString("parent_id", getIntent());
            } else {
                request.parent_id = JumpUtils.getString("parent_id", getIntent());
            }
        }
        // request is only created when type is not 1, so video_rel_id applies only to news
        // comments.
        if (type != 1 && !TextUtils.isEmpty(video_rel_id)) {
            request.video_rel_id = video_rel_id;
        }
        MediaUtils.setVisible(titleView.getView_statusBar(), View.GONE);
        //评论输入框的监听
        et_content.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Over the limit, the text is cut to maxInputLength and the cursor moved to its
                // end. That setText fires this watcher again at exactly the limit, and the second
                // pass updates the counters. For example, pasting 210 characters with a limit of
                // 200 leaves 200, shows "200" in the theme colour and "/0".
                if (length > maxInputLength) {
                    //超过长度不显示
                    et_content.setText(s.toString().substring(0, maxInputLength));
                    et_content.setSelection(maxInputLength);
                } else {
                    String text = s.toString();
                    rtv_submit.setEnabled(isCanSubmit(text));
                    int currentCount = text.length();

                    rtv_hasInput_textCount.setText(String.valueOf(currentCount));
                    rtv_hasInput_textCount.setTextColor(currentCount == maxInputLength ? getResources().
                            getColor(R.color.color_normal_theme) : getResources().getColor(R.color.color_text_color_support));
                    // This shows the remaining count, while initCommentLength first shows the
                    // total; with a limit of 200 and 37 characters typed it reads "37" and "/163".
                    rtv_textCount.setText(String.format(Locale.CHINA, "/%d", maxInputLength - currentCount));
                }
            }
        });

    }

}
