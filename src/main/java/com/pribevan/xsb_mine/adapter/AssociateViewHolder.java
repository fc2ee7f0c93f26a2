/*
 * Fills the full message row with the avatar, sender name, an action phrase, time, the sender's
 * new comment and the quoted original. Views are looked up once in the constructor and reused on
 * each bind. The message type decides which texts show and which field is quoted.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.AssociateBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class AssociateViewHolder extends BaseRecycleViewHolder {
    private TextView userNameView;
    private ImageView avatarView;
    private TextView userNameDescView;//用户名描述
    private TextView timeView;//时间
    private TextView contentView;//当前内容
    private TextView originalView;//原贴/原评论

    public AssociateViewHolder(View itemView, int type) {
        super(itemView, type);
        userNameView = (TextView) getView(R.id.rtv_userName);
        avatarView = (ImageView) getView(R.id.civ_header);
        userNameDescView = (TextView) getView(R.id.rtv_userName_desc);
        timeView = (TextView) getView(R.id.rtv_time);
        contentView = (TextView) getView(R.id.rtv_content);
        originalView = (TextView) getView(R.id.rtv_original);
    }

    public void bindData(final int position, AssociateBean bean) {
        if (null == bean) {
            return;
        }
        // Loads the sender's portrait as a circle into the avatar view.
        GlideAppUtils.disCirclePlay(bean.from_account_portrait, avatarView);
        userNameView.setText(bean.from_account_name);
        userNameDescView.setText(buildActionText(bean));
        timeView.setText(NewsCommonUtils.displayTimeByMS(bean.created_at));
        // Types 1 and 2 carry a new comment, so it is shown; type 1 quotes the thread and type 2
        // the parent comment.
        if (bean.message_type == 1 || bean.message_type == 2) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(bean.comment_content);
            String content = "";
            if (bean.message_type == 1) {
                content = bean.thread_content;
            } else {
                content = bean.parent_comment_content;
            }
            originalView.setText(content);



        } else {
            // Other types hide the comment line; type 3 quotes the thread, type 4 quotes the liked
            // comment, and any other type sets no quoted text.
            contentView.setVisibility(View.GONE);
            //显示原内容
            if (bean.message_type == 3) setText(R.id.rtv_original, bean.thread_content);
            if (bean.message_type == 4) setText(R.id.rtv_original, bean.comment_content);
        }
    }

    /**
     * 拼接操作
     */
    private String buildActionText(AssociateBean bean) {
        // Types 1 to 4 each append one fixed action phrase; any other type yields an empty string.
        StringBuffer buffer = new StringBuffer();
        if (bean.message_type == 1) {
            buffer.append("评论了你的帖子");
        } else if (bean.message_type == 2) {
            buffer.append("回复了你的评论");
        } else if (bean.message_type == 3) {
            buffer.append("赞了你的帖子");
        } else if (bean.message_type == 4) {
            buffer.append("赞了你的评论");
        }
        return buffer.toString();
    }
}
