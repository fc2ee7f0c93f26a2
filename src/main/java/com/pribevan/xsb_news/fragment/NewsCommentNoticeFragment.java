/*
 * Centred dialog that lists announcements for a live broadcast. onCreate builds a request from q
 * and onair_id and fetches the notices. The success callback flattens the grouped notices into one
 * list for the recycler view, or shows the empty label when there are none. Tapping a notice opens
 * a new NewsCommentInputFragment whose request uses the notice's comment id as its parent, so the
 * reply is attached to that notice. Detaching from the window removes this dialog's pending calls
 * and stops the spinner.
 */
package com.pribevan.xsb_news.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.ItemClickListener;
import com.pribevan.utils.Logger;
import com.pribevan.utils.MediaUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.NewsCommentNoticeAdapter;
import com.pribevan.xsb_news.request.NewsDetailLiveCommentRequest;
import com.pribevan.xsb_news.request.NewsDetailLiveRequest;
import com.pribevan.xsb_news.response.NewsDetailLiveNoticeBean;
import com.pribevan.xsb_news.response.NewsDetailLiveNoticeData;
import com.pribevan.xsb_news.response.NewsDetailLiveNoticeResponse;
import com.pribevan.news.config.NewsApiHolder;

import java.util.ArrayList;
import java.util.List;

public class NewsCommentNoticeFragment extends AppCompatDialog implements ItemClickListener<NewsDetailLiveNoticeBean> {
    LoadingView loadingView;//加载状态
    TextView rtv_noNotice;

    XRecyclerView rcv_noticeContent;

    /**
     * Both values are read once in onCreate, so setQ must be called before the dialog is first
     * shown. Later changes only affect replies opened from notices.
     */
    public String q;
    public String onair_id;

    public NewsCommentNoticeFragment(@NonNull Context context) {
        super(context, R.style.dialog_notice);//默认Dialog样式
    }

    /**
     * 初始化显示window的位置
     */
    public void initWindow(Window window) {
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_fragment_news_notice);
        initWindow(getWindow());
        loadingView = findViewById(R.id.loadingView);
        rcv_noticeContent = findViewById(R.id.rcv_noticeContent);
        rtv_noNotice = findViewById(R.id.rtv_noNotice);
        if (rcv_noticeContent != null) {
            // Refresh and load-more are switched off because the whole list arrives from a single
            // request.
            rcv_noticeContent.setIsHuiTan(false)
                    .setFlashEnable(false)
                    .setLoadMoreEnable(false);

        }

        ImageView img_close = findViewById(R.id.img_close);
        if (img_close != null) {
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        NewsDetailLiveRequest request = new NewsDetailLiveRequest(q);
        request.id = onair_id;
        // The spinner keeps running until one of the two result callbacks, or detaching, stops it.
        loadingView.startLoading();

        CreateTaskFactory.createTask(this, NewsApiHolder.getService().getLiveNotice(request), 0);
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CreateTaskFactory.removeApiCall(this);//全变Task统一，防止内存泄露
        Logger.log("-----------onDetachedFromWindow------->");
        loadingView.stopLoading();

    }

    public void setQ(String q, String onair_id) {
        this.q = q;
        this.onair_id = onair_id;

    }

    public void setNoticeResponse(NewsDetailLiveNoticeResponse response) {

    }

    @MvpNetResult
    public void getNewsDetailLiveNoticeSuccess(NewsDetailLiveNoticeResponse response) {
        // The result is only applied while the dialog is still showing, but the spinner is stopped
        // in either case.
        if (isShowing()) {
            initResult(response);
        }
        loadingView.stopLoading();
    }

    @MvpNetResult(isSuccess = false)
    public void getNewsDetailLiveNoticeFail(String message, int code) {
        loadingView.stopLoading();
    }

    public void initResult(NewsDetailLiveNoticeResponse result) {
        // A null response, a null group list or an empty group list all lead to the same state:
        // the "no notice" label is shown and the list is hidden.
        if (result == null || result.result_list == null || MediaUtils.isEmpty(result.result_list)) {
            MediaUtils.setVisible(rtv_noNotice, View.VISIBLE);
            MediaUtils.setVisible(rcv_noticeContent, View.GONE);
            return;
        }
        List<NewsDetailLiveNoticeBean> list = new ArrayList<>();
        int size = result.result_list.size();
        // Flattens the groups in order. For example, groups holding 2, 0 and 3 notices give a list
        // of 5, and any group that MediaUtils.isEmpty reports as empty is skipped.
        for (int i = 0; i < size; i++) {
            NewsDetailLiveNoticeData data = result.result_list.get(i);
            if (!MediaUtils.isEmpty(data.list)) {
                list.addAll(data.list);
            }
        }
        MediaUtils.setVisible(rtv_noNotice, View.GONE);
        MediaUtils.setVisible(rcv_noticeContent, View.VISIBLE);

        // A fresh adapter is built for each result, with this dialog as its click listener, so
        // taps reach onItemClick.
        BaseRecyclerAdapter<NewsDetailLiveNoticeBean, BaseRecycleViewHolder> noticeAdapter = new NewsCommentNoticeAdapter(R.layout.news_item_news_live_detail_notice_comment);
        noticeAdapter.setOnItemClickListener(this);

        rcv_noticeContent.setAdapter(noticeAdapter);
        // Passing false tells the list that there is no further page to load.
        rcv_noticeContent.notifyComplete(LoadType.LOAD, list, false);

    }

    public void showCommentDialog( String parent_comment_id) {
        // A new request is built for each tap, carrying the broadcast ids and the tapped notice's
        // comment id as the parent.
        NewsDetailLiveCommentRequest commentRequest = new NewsDetailLiveCommentRequest(onair_id, q);
        commentRequest.parent_comment_id = parent_comment_id;

        Activity activity = null;
        // Only one level of ContextWrapper is unwrapped. If the base context is not an Activity,
        // the tap opens nothing.
        if (getContext() instanceof ContextWrapper && ((ContextWrapper) getContext()).getBaseContext() instanceof Activity) {
            activity = ((Activity) ((ContextWrapper) getContext()).getBaseContext());
        }
        if(activity!=null){
            // A new input dialog is created on the Activity for each tap, and it opens on top of
            // this notice dialog.
            NewsCommentInputFragment inputFragment = new NewsCommentInputFragment(activity);
            inputFragment.setCommentRequest(commentRequest);
            inputFragment.show();
        }
    }

    @Override
    public void onItemClick(View view, NewsDetailLiveNoticeBean detailLiveBean, int position) {
        showCommentDialog(detailLiveBean.comment_id);
    }
}
