/*
 * Reuses NewsReplyNewsDetailActivity's comment form for replying to a comment. initView reads the
 * type and user name from the intent, hides the card and starts the input hint with the name. The
 * callbacks tagged with request code 1 only pass through to the parent, while showSuccessMsg shows
 * its own toast.
 */
package com.pribevan.xsb_news.activity;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.BindView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.MediaUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.presenter.NewsCommentPresenter;

public class NewsReplyCommentActivity extends NewsReplyNewsDetailActivity {

    @BindView(R2.id.cv_card)
    CardView cv_card;

    @Override
    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void commentFail(String errString,int errCode) {
        super.commentFail(errString,errCode);
    }

    @Override
    @MvpNetResult(netRequestCode = 1)
    public void commentSuccess(BaseResponse response) {
        super.commentSuccess(response);
    }

    @Override
    public void showSuccessMsg() {
        ToastUtils.showCornerText(this,"回复成功");
    }

    @Override
    public void initView(NewsCommentPresenter presenter) {
        type = JumpUtils.getInt("TYPE_KEY",getIntent());
        initCommentLength();
        MediaUtils.setVisible(cv_card,View.GONE);
        initView(true);
        String userName = JumpUtils.getString("userName",getIntent());
        // A missing user name leaves the hint as just the fixed prefix and a colon.
        et_content.setHint("回复"+(userName==null?"":userName)+":");
    }
}
