/*
 * Presenter for a news comment page. It fills header views and a NewsDetailBean from the launching
 * Intent, loads comment lists, submits comments, delegates likes to NewsDetailPresenter, and
 * confirms before deleting comments marked own. List loads and submissions go through getHttpData
 * with request type 1. Deletion goes through CreateTaskFactory with request type 6.
 */
package com.pribevan.xsb_news.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.core.network.BaseTask;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.MediaUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.request.DelNewsCommentRequest;
import com.pribevan.xsb_news.request.GetNewsCommentRequest;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

public class NewsCommentPresenter extends IBasePresenter<IBaseView> {

    /**
     * 初始化评论页面的标签数据
     *
     * @param activity_context 当前页面的Intent
     * @param tag              标签view
     * @param title            新闻标题view
     * @param count            评论数view
     *
     * @return 返回Bundle
     */
    public static Bundle initNewsTitleAndCommentNun(Intent activity_context, TextView tag, TextView title, TextView count) {
        // Each view argument may be null and is then skipped. The tag is hidden (GONE) when the
        // configured tag string is empty and shown otherwise.
        if (null != tag) {
//            设置标签
            final Resources res = tag.getResources();
//            从配置文件中获取标签
            final String comment_content_tag = res.getString(R.string.news_comment_news_tittle_tag);
            MediaUtils.setVisible(tag, TextUtils.isEmpty(comment_content_tag) ? View.GONE : View.VISIBLE)
                    .setText(comment_content_tag);
        }
//            设置新闻标题
        if (title != null) {
            // The title comes from the Intent's STRING_KEY extra, the same key getNewsDetailBean
            // stores as doc_title.
            title.setText(JumpUtils.getString("STRING_KEY", activity_context));
        }
        // The count view always starts as the header template formatted with "0".
        if (count != null) {
            //设置标准格式
            count.setText(String.format(count.getContext().getString(R.string.news_news_detail_comment_header), "0"));
        }
//            返回bundle
        return activity_context.getExtras();
    }


    public NewsDetailBean getNewsDetailBean(Intent intent) {
        // Copies six Intent extras into a fresh bean. A missing extra becomes whatever
        // JumpUtils.getString returns for it.
        NewsDetailBean bean = new NewsDetailBean();

        bean.id = JumpUtils.getString("id", intent);
        bean.mlf_id = JumpUtils.getString("mlf_id", intent);
        bean.channel_id = JumpUtils.getString("channel_id", intent);
        bean.channel_name = JumpUtils.getString("channel_name", intent);
        bean.doc_title = JumpUtils.getString("STRING_KEY", intent);
        bean.url = JumpUtils.getString("url", intent);
        return bean;
    }

    /**
     * 提交新闻评论
     */
    public void submitNewsComment(BaseTask<RT<BaseResponse>> task) {
        getHttpData(task, 1);
    }

    /**
     * 点赞
     */
    public boolean commentZan(IBaseView mv, NewsCommentBean netComment, BaseRecyclerAdapter adapter, BaseTask<RT<BaseResponse>> taskFactory) {
        // A new NewsDetailPresenter is created on each call, and its boolean result is returned
        // unchanged.
        return new NewsDetailPresenter().commentZan(mv, netComment, adapter, taskFactory);
    }

    /**
     * 获取新闻评论列表
     */
    public void getCommentList(GetNewsCommentRequest request, LoadType type, int requestType) {
        // Only LOAD shows the progress dialog. Other load types request without it.
        if (type == LoadType.LOAD) {
            v.showProgressDialog("正在加载");
        }
        // requestType 1 selects getNewsCommentList and any other value selects
        // queryNewsCommentList. Either way getHttpData gets request type 1.
        getHttpData(requestType == 1 ? NewsApiHolder.getService().getNewsCommentList(request)
                : NewsApiHolder.getService().queryNewsCommentList(request), 1);
    }

    /**
     * 删除评论
     */
    public void onLongClick(Activity activity, NewsCommentBean netComment) {
        // A comment not marked own returns at once, with no dialog.
        if (!netComment.own) {
            return;
        }
        XSBDialog.show(activity, "确定删除评论吗?", null, "取消", "确定")
                .setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(XSBDialog dialog, boolean isRight) {
                        // Only the right-hand button starts the deletion task, with netComment and
                        // request type 6. Either button dismisses the dialog.
                        if (isRight) {
                            CreateTaskFactory.createTask(activity, netComment, NewsApiHolder.getService().deleteNewsComment(new DelNewsCommentRequest(netComment.id)), 6);
                        }
                        dialog.dismiss();
                    }
                });
    }
}
