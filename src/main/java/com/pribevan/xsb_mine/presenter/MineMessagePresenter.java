/*
 * Loads the message center's lists, deletes a notice, likes a comment and reports two kinds of
 * click event. Every list call builds the same kind of page request from a start cursor. The
 * request code passed with each call is how the results are told apart, so the codes must stay
 * unique across this class. The event methods build a string map, which AnalyticsHelper splits
 * into the event's own fields and extra parameters.
 */
package com.pribevan.xsb_mine.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_mine.activity.MineMessageActivity;
import com.pribevan.xsb_mine.bean.MineCommentBean;
import com.pribevan.xsb_mine.request.DeleteMessageRequest;
import com.pribevan.xsb_mine.request.MinePageRequest;
import com.pribevan.xsb_mine.request.ZanCommentRequest;
import com.pribevan.xsb_mine.utils.AnalyticsHelper;
import com.pribevan.xsb_mine.utils.MineLayoutHelper;
import com.pribevan.xsb_mine.utils.MineRequests;

import java.util.HashMap;

/**
 * The message center's four lists, each under its own request code: replies 0, notices 1,
 * push messages 4, associations 5; deleting a notice is 3, a like 6.
 */
public class MineMessagePresenter extends IBasePresenter<MineMessageActivity> {

    /**
     * start is the cursor of the last item shown, or null for the first page. Every list uses the
     * same PAGE_SIZE.
     */
    private static MinePageRequest page(Long start) {
        return new MinePageRequest(start, MineLayoutHelper.PAGE_SIZE);
    }

    public void getMyReplyList(Long start) {
        getHttpData(MineRequests.getApi().getDynamicList(page(start)), 0);
    }

    public void getMessageList(Long start) {
        getHttpData(MineRequests.getApi().getDynamicNotice(page(start)), 1);
    }

    public void getHotList(Long start) {
        getHttpData(MineRequests.getApi().getPushNotifies(page(start)), 4);
    }

    public void getAssociateList(Long start) {
        getHttpData(MineRequests.getApi().getAssociateList(page(start)), 5);
    }

    /**
     * Deleting a notice uses code 3 so its result is not taken for a page of any list.
     */
    public void deleteMessage(String id) {
        getHttpData(MineRequests.getApi().deleteDynamic(new DeleteMessageRequest(id)), 3);
    }

    public void zan(String commentId) {
        getHttpData(MineRequests.getApi().likeComment(new ZanCommentRequest(commentId)), 6);
    }

    /**
     * Builds the like event for a comment. The bean's ids and title go through String.valueOf, so
     * a null value is sent as the text "null".
     */
    public void swMaiMaZanEvent(final MineCommentBean bean) {
        // The anonymous HashMap subclass fills itself in an instance initializer, which is why
        // bean must be final.
        AnalyticsHelper.onEvent(new HashMap<String, String>() {
            {
                put("se_name", "消息中心→点击“点赞”");
                put("ce_name", "Support");
                put("event_code", "A0021");
                put("page_type", "消息中心页");
                put("newsID", String.valueOf(bean.mlf_id));
                put("selfNewsID", String.valueOf(bean.channel_article_id));
                put("newsTitle", String.valueOf(bean.title));
                put("supportType", "评论");
            }
        });
    }

    /**
     * A general click event. name, type, code and page fill the event's own fields, and tabName is
     * its only extra parameter.
     */
    public void swMaiMaEvent(final String name, final String type, final String code, final String page, final String tabName) {
        AnalyticsHelper.onEvent(new HashMap<String, String>() {
            {
                put("se_name", name);
                put("ce_name", type);
                put("event_code", code);
                put("page_type", page);
                put("clickTabName", tabName);
            }
        });
    }
}
