/*
 * Wraps the follow, push and "more local numbers" API calls for a local-number detail screen. Each
 * method builds its request and hands it to CreateTaskFactory.createTask together with the view
 * and a fixed request code: 0 for more local numbers, 3 for follow, 4 for push and 5 for the push
 * list. The view tells replies apart by that code and, where one is given, by the tag.
 */
package com.pribevan.xsb_news.presenter;

import android.view.View;

import com.pribevan.news.config.NewsApiHolder;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.request.AttentionLocalNumberRequest;
import com.pribevan.xsb_news.request.PushLocalNumberRequest;

public class NewsLocalNumberDetailPresenter extends IBasePresenter<IBaseView> {
    public NewsLocalNumberDetailPresenter(IBaseView view) {
        super(view);
    }

    /**
     * Sends the follow request; is_push goes into the request body. The tag comes back with the
     * reply, so a caller can pass the View that triggered it.
     */
    public void attention(Object tag, String classification_id, boolean is_push) {
        AttentionLocalNumberRequest request = new AttentionLocalNumberRequest(classification_id, is_push);
        CreateTaskFactory.createTask(v, tag, NewsApiHolder.getService().attentionLocalNumber(request), 3);
    }

    /**
     * Follows (or unfollows) from a page of the given type; the new state rides on the view's
     * tag_item_position tag, which the reply handler (request code 3) reads.
     */
    public void attention(boolean attention, String classification_id, String related_channel_id, int type, View view) {
        // The tag must be set before the call below, because the same view is passed on as the
        // reply tag.
        view.setTag(R.id.tag_item_position, attention);
        attention(view, classification_id, attention);
    }

    /**
     * Untagged request; the reply is told apart by request code 0 alone.
     */
    public void getMoreLocalNumber() {
        CreateTaskFactory.createTask(v, NewsApiHolder.getService().getMoreLocalNumber(), 0);
    }
    public void push(Object tag, String classification_id, boolean is_push) {
        PushLocalNumberRequest request = new PushLocalNumberRequest(classification_id, is_push);

        CreateTaskFactory.createTask(v, tag, NewsApiHolder.getService().pushLocalNumber(request), 4);
    }

    /**
     * Posts an AttentionLocalNumberRequest to the push-list endpoint, unlike push(), which sends a
     * PushLocalNumberRequest.
     */
    public void pushList(Object tag, String classification_id, boolean is_push) {
        AttentionLocalNumberRequest request = new AttentionLocalNumberRequest(classification_id, is_push);

        CreateTaskFactory.createTask(v, tag, NewsApiHolder.getService().pushLocalNumberList(request), 5);
    }

    /**
     * Unlike the other constructor, this one passes no view to super, so the methods above depend
     * on v being set some other way.
     */
    public NewsLocalNumberDetailPresenter() {
    }
}
