/*
 * Drives a grid of square cells for picking photos and videos, where a null entry at the end of
 * the list stands for the add cell. addItem and removeItem keep the add cell present only while
 * fewer than maxCount real items are held, and notify cells so each rebinds with its new position
 * tag. A long press reports the cell's position to MediaRemoveListener, which decides whether to
 * call removeItem.
 */
package com.pribevan.xsb_mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.ItemClickListener;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MediaBean;
import com.pribevan.xsb_mine.utils.ImageLoader;

public class MediaPickerAdapter extends BaseRecyclerAdapter implements View.OnLongClickListener{
    private Context context;
    private int itemSize;
    private int maxCount;//图片最大数量
    private MediaRemoveListener removeListener;
    private RecyclerView.ViewHolder attachedHolder;

    public MediaPickerAdapter(Context context,int itemLayout, int itemSize, int maxCount,
                              ItemClickListener<MediaBean> onItemClickListener, MediaRemoveListener removeListener) {
        super(itemLayout);
        this.context = context;
        this.itemSize = itemSize;
        this.maxCount = maxCount;
        this.onItemClickListener = onItemClickListener;
        this.removeListener = removeListener;
    }

    /**
     * Changing the cap does not touch the current list; it takes effect the next time addItem or
     * removeItem runs.
     */
    public void setMaxCount(int maxCount){
        this.maxCount = maxCount;
    }

    /**
     * 删除
     * @param position
     * @return
     */
    public MediaBean removeItem(int position){
        MediaBean mediaBean = (MediaBean) getData().remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(0,getItemCount());
        int itemCount = getItemCount();
        // Restores the add cell. An empty list becomes just the add cell, and a list below the cap
        // gets one appended unless its last entry already is one. Example with maxCount 3:
        // removing a from [a, b, c] leaves [b, c], which becomes [b, c, null].
        if (itemCount == 0){
            addItem(itemCount,null);
        }else if (itemCount < maxCount){
            MediaBean lastItem = (MediaBean) getData().get(itemCount - 1);
            if (lastItem != null){
                addItem(itemCount,null);
            }
        }
        return mediaBean;
    }

    @Override
    public boolean onLongClick(View v) {
        // The position comes from the tag set in bindMedia, and the press is consumed even when
        // nothing is reported.
        if (v.getId() == R.id.fl_photo && removeListener != null){
            removeListener.onItemRemove((Integer) v.getTag(R.id.xsb_view_tag_item_position));
        }
        return true;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, Object o, int i) {
        bindMedia(holder, (MediaBean) o,i);
    }

    protected void bindMedia(BaseRecycleViewHolder holder, MediaBean mediaBean,int position) {
        holder.itemView.setTag(R.id.xsb_view_tag_item_position,position);
        holder.itemView.setOnLongClickListener(this);
        ImageView iv_photo = holder.getView(R.id.iv_photo);
        // Only a null entry in the last position counts as the add cell: it gets no placeholder
        // and the picker background, while every other cell gets the color placeholder and no
        // background.
        ImageLoader.loadSizedImage(context,mediaBean == null ? null:mediaBean.getFile(),itemSize,itemSize,iv_photo,position == (getItemCount() - 1) && mediaBean == null ? 0 : R.color.color_img_bg_line);
        iv_photo.setBackgroundResource(position == (getItemCount() - 1) && mediaBean == null ? R.drawable.newsinformantspage_item_imagepicker_default : 0);
        TextView tv_duration = holder.getView(R.id.tv_duration);
        if (mediaBean == null || mediaBean.getType() != MediaBean.Type.Video) {
            tv_duration.setVisibility(View.GONE);
        } else {
            // Duration is in milliseconds. Example: 125000 gives 125 seconds, so seconds 5 and
            // minutes 2, shown as 02:05; minutes are not capped at 59, so 3725000 shows 62:05.
            int seconds = (int) ((mediaBean.getDuration() / 1000) % 60);
            int minutes = (int) (mediaBean.getDuration() / (60 * 1000));
            String time = String.format("%s:%s", minutes < 10 ? "0" + minutes : String.valueOf(minutes),
                    seconds < 10 ? "0" + seconds : String.valueOf(seconds));
            tv_duration.setText(time);
            tv_duration.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecycleViewHolder holder = super.onCreateViewHolder(parent, viewType);
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(itemSize,itemSize));
        return holder;
    }

    /**
     * 清除选中的条目
     */
    public void resetToAddCell(){
        getData().clear();
        getData().add(null);
        notifyDataSetChanged();
    }

    /**
     * 返回当前已attach的ViewHolder
     * @return
     */
    public RecyclerView.ViewHolder getAttachedHolder() {
        return attachedHolder;
    }

    /**
     * 设置当前attached ViewHolder
     */
    public void setAttachedHolder(RecyclerView.ViewHolder attachedHolder) {
        this.attachedHolder = attachedHolder;
    }

    /**
     * 移动条目位置
     * @param fromPosition
     * @param toPosition
     */
    public void moveItem(int fromPosition,int toPosition){
        MediaBean mediaBean = (MediaBean) getData().remove(fromPosition);
        getData().add(toPosition,mediaBean);
        notifyItemMoved(fromPosition,toPosition);
    }

    /**
     * 添加
     */
    public void addItem(int index,MediaBean mediaBean){
        getData().add(index,mediaBean);
        notifyItemInserted(index);
        // Cells from index to the end rebind, since their positions shifted by one.
        notifyItemRangeChanged(index,getItemCount() - index);
        // Example with maxCount 3: adding c at index 2 of [a, b, null] gives [a, b, c, null], four
        // entries, so the trailing add cell is dropped through removeItem. That call sees three
        // entries, not below the cap, and adds nothing back.
        if (getItemCount() > maxCount) {//超过最大值
            MediaBean lastItem = (MediaBean) getData().get(getItemCount() - 1);
            if (lastItem == null)
                removeItem(getItemCount() - 1);
        }
    }

    public interface MediaRemoveListener {
        /**
         * 长按删除的回调
         * @param position
         */
        void onItemRemove(int position);
    }
}
