/*
 * Presents a three-column grid of selectable avatars and tracks a single selection. Callers fill
 * the list returned by getAvatars. Each bind loads the image, tags the avatar view with its item
 * and position, and aligns the cell by column. Tapping a different avatar moves the selected flag
 * to it and refreshes every row so the borders update; every tap is then reported to the listener
 * with the avatar and position.
 */
package com.pribevan.xsb_mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pribevan.utils.ScreenUtils2;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.Avatar;
import com.pribevan.xsb_mine.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MineAvatarAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private int layoutRes;
    private int itemWidth;//item宽度
    private List<Avatar> avatars;
    private Avatar selectedAvatar; //选中的头像
    private OnAvatarClickListener listener;

    public MineAvatarAdapter(Context context, int layoutRes, OnAvatarClickListener listener) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.listener = listener;
        // Screen width minus two 19 dp gaps, split into three; for example, 1080 px at 3x density
        // gives (1080 - 114) / 3 = 322 px.
        itemWidth = (ScreenUtils2.getScreenWidth(context) - 2 * ScreenUtils2.dip2px(context, 19)) / 3;
    }

    public AvatarViewHolder createAvatarViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        AvatarViewHolder holder = new AvatarViewHolder(itemView);
        return holder;
    }

    public Avatar getSelectedAvatar() {
        return selectedAvatar;
    }

    @Override
    public int getItemCount() {
        // A list never created reports zero rows, so bindAvatarView runs only after getAvatars has
        // been filled.
        return avatars == null ? 0 : avatars.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAvatarView((AvatarViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAvatarViewHolder(parent, viewType);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_avatar) {
            // The tags read here are the ones written in bindAvatarView.
            Avatar avatar = (Avatar) v.getTag(R.id.xsb_view_tag_item);
            // Avatars are compared by reference; tapping the already selected one skips the
            // refresh but still notifies the listener.
            if (selectedAvatar != avatar) {
                if (selectedAvatar != null) {
                    selectedAvatar.selected = false;
                }
                selectedAvatar = avatar;
                selectedAvatar.selected = true;
                notifyDataSetChanged();
            }
            if (listener != null) {
                listener.onAvatarClick(avatar, (Integer) v.getTag(R.id.xsb_view_tag_item_position));
            }
        }
    }

    public void bindAvatarView(final AvatarViewHolder viewHolder, int position) {
        final Avatar avatar = avatars.get(position);
        ImageView avatarView = (ImageView) viewHolder.itemView.findViewById(R.id.iv_avatar);

        ImageLoader.loadImage(context, avatar.image_url, avatarView);
        // Tagging the view lets one shared click listener, this adapter, find the item and its
        // position.
        avatarView.setTag(R.id.xsb_view_tag_item, avatar);
        avatarView.setTag(R.id.xsb_view_tag_item_position, position);
        avatarView.setOnClickListener(this);

        LinearLayout layout = (LinearLayout) viewHolder.itemView.findViewById(R.id.ll_avatar);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        // position % 3 picks the column: 0 is left, 1 centre and 2 right, so position 4 is
        // centred.
        switch (position % 3) {
            case 0: {//一列
                layout.setGravity(Gravity.LEFT);
                break;
            }
            case 1: {//二列
                layout.setGravity(Gravity.CENTER);
                break;
            }
            case 2: {//三列
                layout.setGravity(Gravity.RIGHT);
                break;
            }
        }
        params.width = itemWidth;
        layout.setLayoutParams(params);

        //设置边框是否选中
        viewHolder.itemView.findViewById(R.id.v_border).setSelected(avatar.selected);
    }

    public List<Avatar> getAvatars() {
        if (avatars == null) {
            avatars = new ArrayList<>();
        }
        return avatars;
    }

    public interface OnAvatarClickListener {
        void onAvatarClick(Avatar avatar, int position);
    }

    public void setSelectedAvatar(Avatar selectedAvatar) {
        // Stores the reference only; it neither sets the selected flag nor refreshes the list.
        this.selectedAvatar = selectedAvatar;
    }
}
