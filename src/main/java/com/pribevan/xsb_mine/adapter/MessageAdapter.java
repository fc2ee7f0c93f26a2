/*
 * Binds account notices, each taken from a MessageWrapper, into list rows and forwards long
 * presses to MessageLongClickListener. Notices of type 3 are laid out as feedback across two text
 * views, while every other type shows its content alone. removeMessage takes an item out and
 * redraws the whole list.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.Message;
import com.pribevan.xsb_mine.bean.MessageWrapper;
import com.pribevan.xsb_mine.utils.ViewUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class MessageAdapter extends BaseRecyclerAdapter implements View.OnLongClickListener {
    /**
     * May be null, in which case long presses are ignored.
     */
    private MessageLongClickListener listener;

    public MessageAdapter(int itemLayout,MessageLongClickListener listener) {
        super(itemLayout);
        this.listener = listener;
    }

    protected void bindMessage(BaseRecycleViewHolder holder, MessageWrapper bean, int position) {
        Message message = bean.account_notice_dto;
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_content = holder.getView(R.id.tv_content);
        TextView tv_feedbackContent = holder.getView(R.id.tv_feedbackContent);
        holder.setText(R.id.tv_time, NewsCommonUtils.displayTimeByMS(message.push_time));
        // For type 3 the title view shows the notice content and the feedback view shows its
        // title; the content view is hidden.
        if (message.notice_type == 3) {
            ViewUtils.setVisibility(tv_title, View.VISIBLE).setText(message.content);
            ViewUtils.setVisibility(tv_feedbackContent, View.VISIBLE).setText(message.title);
            ViewUtils.setVisibility(tv_content, View.GONE);
        } else {
            ViewUtils.setVisibility(tv_title, View.GONE);
            ViewUtils.setVisibility(tv_feedbackContent, View.GONE);
            ViewUtils.setVisibility(tv_content, View.VISIBLE).setText(message.content);
        }
        holder.itemView.setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View view) {
        if (listener != null){
            // Item and position are read from the view's tags under xsb_view_tag_item and
            // xsb_view_tag_item_position, and returning false leaves the long press unconsumed.
            listener.onMessageLongClick((MessageWrapper) view.getTag(R.id.xsb_view_tag_item), (Integer) view.getTag(R.id.xsb_view_tag_item_position));
        }
        return false;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, Object o, int i) {
        bindMessage(holder,(MessageWrapper) o,i);
    }

    /**
     * Removes the item by identity and refreshes the list.
     */
    public void removeMessage(MessageWrapper messageWrapper,int position){
        // List.remove(Object) drops the first entry equal to the wrapper and leaves the list
        // unchanged if none matches.
        getData().remove(messageWrapper);
        // XRecyclerView hands the list's own observer to this adapter, so item positions would
        // reach it without its header row: the change is announced whole.
        notifyDataSetChanged();
    }

    public interface MessageLongClickListener{
        void onMessageLongClick(MessageWrapper message,int position);
    }
}
