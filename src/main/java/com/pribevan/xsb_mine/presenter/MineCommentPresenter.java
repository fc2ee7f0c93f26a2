/*
 * Pages through the account's comments, likes one, and deletes one only after a confirm dialog.
 * The request codes 0, 1 and 2 are what tell the three kinds of result apart.
 */
package com.pribevan.xsb_mine.presenter;

import android.app.Activity;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb_mine.activity.MineCommentActivity;
import com.pribevan.xsb_mine.request.DeleteCommentRequest;
import com.pribevan.xsb_mine.request.MinePageRequest;
import com.pribevan.xsb_mine.request.ZanCommentRequest;
import com.pribevan.xsb_mine.utils.MineLayoutHelper;
import com.pribevan.xsb_mine.utils.MineRequests;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

/**
 * The account's comments: pages (request 0), likes (request 1, no answer shown) and deleting
 * (request 2, after the user confirms).
 */
public class MineCommentPresenter extends IBasePresenter<MineCommentActivity> {

    /**
     * lastId is the cursor of the last comment shown, or null for the first page. Each page asks
     * for MineLayoutHelper.PAGE_SIZE items.
     */
    public void getMyCommentList(Long lastId) {
        getHttpData(MineRequests.getApi().getCommentList(new MinePageRequest(lastId, MineLayoutHelper.PAGE_SIZE)), 0);
    }

    public void zan(String commentId) {
        getHttpData(MineRequests.getApi().likeComment(new ZanCommentRequest(commentId)), 1);
    }

    public void delete(Activity activity, final NewsCommentBean comment) {
        // The confirm dialog has cancel and delete buttons, and the isRight flag below tells which
        // one was tapped.
        XSBDialog.createDialog(activity, "确定删除这条评论吗？", null, "取消", "删除")
                .setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(XSBDialog dialog, boolean isRight) {
                        // The dialog is dismissed for either button.
                        dialog.dismiss();
                        // The delete goes out only for the right-hand button, and only while v is
                        // not null, because the tap can come long after the dialog opened.
                        if (isRight && v != null) {
                            // comment is final so the listener can still read its id when the tap
                            // comes.
                            getHttpData(MineRequests.getApi().deleteComment(new DeleteCommentRequest(comment.id)), 2);
                        }
                    }
                }).show();
    }
}
