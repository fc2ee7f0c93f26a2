/*
 * Backs the channel-editing grid: one list shows a header, the subscribed tabs, then (unless city
 * channels are edited) a second header and the other tabs, mapped by position arithmetic onto the
 * two lists given to setData. Taps move tabs between the lists in place or report a click through
 * OnMySubscribeClickListener. Dragging reorders subscribed tabs through an ItemTouchHelper whose
 * callback calls back into onItemMove and clearView. setData and setRecyclerView must run before
 * binding, since binding reads the lists and itemWidth. The shared edit flag decides whether a tap
 * opens a tab or moves it.
 */
package com.pribevan.xsb_news.adapter.editnewstab;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.utils.CommonUtils;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ScreenUtils;
import com.pribevan.utils.ViewStyleHelper;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * description: 编辑频道 adapter
 */

public class EditNewsTabAdapter extends RecyclerView.Adapter<EditNewsTabAdapter.ChannelViewHolder> implements View.OnClickListener, ItemDragListener {
    /**
     * Milliseconds a finger must stay down before a move event starts a drag in touchMyChannel.
     */
    private static final long SPACE_TIME = 100;
    private ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new ItemDragHelperCallback(this));

    /**
     * View types are layout resource ids, so onCreateViewHolder inflates the type directly.
     */
    public static final int TYPE_MY_CHANNEL_HEADER = R.layout.news_item_edit_news_tab_my_header;
    public static final int TYPE_REC_CHANNEL_HEADER = R.layout.news_item_edit_news_tab_other_header;
    private static final int TYPE_MY_CHANNEL = R.layout.news_item_edit_news_tab_my;
    private static final int TYPE_REC_CHANNEL = R.layout.news_item_edit_news_tab_other;

    /**
     * In edit mode a tap removes a subscribed tab instead of opening it, delete icons show and
     * held touches start drags; the checkbox toggles it, a long press sets it and setRecyclerView
     * clears it.
     */
    private boolean isEdit;
    /**
     * 是否 编辑 城市 频道
     */
    private boolean isEditCity;
    /**
     * Index into subscribeTabs, not an adapter position, of the tab drawn in the theme color.
     */
    private int currentPos;
    private long startTime;
    /**
     * Width in pixels each tab title scales its text to fit; stays 0 until setRecyclerView gets a
     * non-null view.
     */
    private int itemWidth;

    private OnMySubscribeClickListener onMySubscribeClickListener;

    private List<NewsTab> subscribeTabs;
    private List<NewsTab> noSubscribeTabs;


    public EditNewsTabAdapter(OnMySubscribeClickListener onMySubscribeClickListener) {
        this.onMySubscribeClickListener = onMySubscribeClickListener;
    }

    private int getSize(List list) {
        return list == null ? 0 : list.size();
    }

    /**
     * A drag starts only in edit mode and only for a move more than SPACE_TIME after the down,
     * e.g. a down at 1000 ms and a move at 1150 ms starts it, while a move at 1050 ms does not.
     */
    private void touchMyChannel(MotionEvent event, ChannelViewHolder holder) {
        if (!isEdit) {
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if ((System.currentTimeMillis() - startTime) > SPACE_TIME) {
                    mItemTouchHelper.startDrag(holder);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                startTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                startTime = 0;
                break;
        }
    }

    @Override
    public void clearView(RecyclerView.ViewHolder holder) {
        // Runs after a dragged item is dropped and only logs the subscribed tab names in their
        // current order.
        Observable.fromIterable(subscribeTabs).subscribe(new Consumer<NewsTab>() {
            @Override
            public void accept(NewsTab newsTab) throws Exception {
                LogUtils.log("----------->" + newsTab.name);
            }
        });
    }

    /**
     * Example: 3 subscribed and 2 other tabs give 1 + 3 + 1 + 2 = 7 rows; in city mode the second
     * header and other tabs are left out, giving 4.
     */
    @Override
    public int getItemCount() {
        //我的头部 + 频道 + 频道我推荐头部 + 推荐频道,根据不同type返回
        return 1 + getSize(subscribeTabs) + (isEditCity ? 0 : 1 + getSize(noSubscribeTabs));
    }

    @Override
    public int getItemViewType(int position) {
        // With S subscribed tabs, positions 1..S are tabs and S + 1 is the second header, e.g.
        // with S = 3 position 4 is that header; city mode needs no check because getItemCount
        // never reaches those positions.
        if (position < 1) {
            return TYPE_MY_CHANNEL_HEADER;
        }
        if (position >= 1 && position < 1 + getSize(subscribeTabs)) {
            return TYPE_MY_CHANNEL;
        }
        if (position >= 1 + getSize(subscribeTabs) && position < 1 + getSize(subscribeTabs) + 1) {
            return TYPE_REC_CHANNEL_HEADER;
        }
        return TYPE_REC_CHANNEL;
    }

    public List<NewsTab> getNoSubscribeTabs() {
        return noSubscribeTabs;
    }

    public List<NewsTab> getSubscribeTabs() {
        return subscribeTabs;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Toggling rebinds every row, since header text, delete icons and backgrounds all depend
        // on isEdit.
        if (id == R.id.id_edit_mode) {
            isEdit = !isEdit;
            notifyDataSetChanged();
        } else if (id == R.id.id_channel_title || id == R.id.id_delete_icon) {
            // The holder comes from the view's tag set in onBindViewHolder; its live adapter
            // position follows rows moved since binding, and a row being removed gives NO_POSITION
            // and is ignored.
            ChannelViewHolder channelViewHolder = (ChannelViewHolder) v.getTag();
            int type = channelViewHolder.viewType;
            int pos = channelViewHolder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            if (type == TYPE_MY_CHANNEL) {
                NewsTab subscribeTab = subscribeTabs.get(pos - 1);
                if (!isEdit || isEditCity) {
                    //埋点 点击各个频道
                    CommonUtils.track(CommonUtils.createEvent("点击各个频道",
                            isEditCity ? "300004" : "300001",
                            "AppContentClick", isEditCity ? "本地频道管理" : "内容频道管理")
                            .put("selfChannelID", subscribeTab.id)
                            .put("channelName", subscribeTab.name));
                    if (onMySubscribeClickListener != null) {
                        onMySubscribeClickListener.onClick(pos - 1, subscribeTab);
                    }
                } else {
                    //编辑模式 点击删除不能删除 特定 频道
                    if (!subscribeTab.collapsed) {
                        //删除我的订阅 特定位置
                        int beyondPosition = 1 + getSize(subscribeTabs);

                        // beyondPosition is read before the removal: it was the second header's
                        // position and, once the list shrinks, is where index 0 of noSubscribeTabs
                        // shows, e.g. with 3 subscribed tabs the tab at 2 moves to 4. Collapsed
                        // tabs are never removed.
                        subscribeTabs.remove(pos - 1);
                        noSubscribeTabs.add(0, subscribeTab);
                        notifyItemMoved(pos, beyondPosition);
                        //埋点 频道管理 内容编辑删除按钮 ， 300003,本地频道为300005
                        CommonUtils.track(CommonUtils.createEvent("点击删除",
                                isEditCity ? "300005" : "300003",
                                "AppTabClick", isEditCity ? "本地频道管理" : "内容频道管理")
                                .put("selfChannelID", subscribeTab.id)
                                .put("channelName", subscribeTab.name)
                                .put("clickTabName", "删除"));
                    }
                }
            } else if (type == TYPE_REC_CHANNEL) {
                // Read before the add, 1 + S is where the tab lands as the new last subscribed
                // tab, e.g. with 3 subscribed tabs a tap at 6 takes other index 6 - 2 - 3 = 1 and
                // moves it to 4.
                int beyondPosition = 1 + getSize(subscribeTabs);
                NewsTab recTab = noSubscribeTabs.get(pos - 1 - 1 - getSize(subscribeTabs));
                noSubscribeTabs.remove(pos - 1 - 1 - getSize(subscribeTabs));

                subscribeTabs.add(recTab);

                notifyItemMoved(pos, beyondPosition);
                //埋点 点击添加，300002,本地频道 300006
                CommonUtils.track(CommonUtils.createEvent("点击添加",
                        isEditCity ? "300006" : "300002",
                        "AppTabClick", isEditCity ? "本地频道管理" : "内容频道管理")
                        .put("selfChannelID", recTab.id)
                        .put("channelName", recTab.name)
                        .put("clickTabName", "添加"));
            }
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        int mySubSize = CommonUtils.size(subscribeTabs);
        // A move onto a collapsed subscribed tab is refused, so collapsed tabs keep their slots.
        if (toPosition <= mySubSize && toPosition > 0) {
            NewsTab moveToTab = subscribeTabs.get(toPosition - 1);
            if (moveToTab.collapsed) {
                return false;
            }
        }
        // The view is told first and the list is then changed to match: remove at from - 1, insert
        // at to - 1, e.g. from 2 to 4 takes index 1 and puts it at index 3.
        notifyItemMoved(fromPosition, toPosition);
        NewsTab newsTab = subscribeTabs.get(fromPosition - 1);
        subscribeTabs.remove(fromPosition - 1);
        subscribeTabs.add(toPosition - 1, newsTab);
        return true;
    }

    public EditNewsTabAdapter setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
        return this;
    }

    /**
     * Keeps these list objects and does not notify, so later moves change the caller's lists
     * directly.
     */
    public void setData(List<NewsTab> subscribeTabs, List<NewsTab> noSubscribeTabs) {
        this.subscribeTabs = subscribeTabs;
        this.noSubscribeTabs = noSubscribeTabs;
    }

    /**
     * 设置 管理本地频道
     */
    public void setEditCity() {
        isEditCity = true;
    }


    /**
     * itemWidth assumes four columns and five gaps, e.g. a 1080 px screen with 20 px spacing gives
     * (1080 - 100) / 4 = 245 px.
     */
    public EditNewsTabAdapter setRecyclerView(RecyclerView recyclerView) {
        isEdit = false;
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        if (recyclerView != null) {
            int space = (int) recyclerView.getContext().getResources().getDimension(R.dimen.new_news_item_space);
            itemWidth = (ScreenUtils.getScreenWidth(recyclerView.getContext()) - 5 * space) / 4;
        }
        return this;
    }

    @Override
    public void onBindViewHolder(final ChannelViewHolder holder, int position) {
        //我的频道头部
        if (holder.viewType == TYPE_MY_CHANNEL_HEADER) {
            // City mode hides the title and aligns the tip's container by an integer resource: 0
            // left, 1 centered, anything else right; the container needs FrameLayout layout params
            // for the cast.
            if (isEditCity) {
                CommonUtils.setVisibility(holder.myTitle, View.GONE);
                int itemTitleLocation = holder.myHeaderTip.getContext().getResources().getInteger(R.integer.news_EditMyTitleLocation);
                ViewGroup parent = (ViewGroup) holder.myHeaderTip.getParent();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) parent.getLayoutParams();
                int gravity;
                switch (itemTitleLocation) {
                    case 0:
                        gravity = Gravity.LEFT;
                        break;
                    case 1:
                        gravity = Gravity.CENTER_HORIZONTAL;
                        break;
                    default:
                        gravity = Gravity.RIGHT;
                        break;
                }
                params.gravity = gravity;
                parent.setLayoutParams(params);
            }
            holder.myHeaderTip.setText(isEditCity ? R.string.news_edit_newsTab_my_header_long_drag : (isEdit ? R.string.news_edit_newsTab_my_header_drag : R.string.news_edit_newsTab_my_header));
            if (isEditCity) {
                CommonUtils.setVisibility(holder.editModeCheckBox, View.GONE);
            } else {
                CommonUtils.setVisibility(holder.editModeCheckBox, View.VISIBLE);
                holder.editModeCheckBox.setOnClickListener(EditNewsTabAdapter.this);
                holder.editModeCheckBox.setText(!isEdit ? R.string.news_edit_newsTab_edit : R.string.news_edit_newsTab_edit_complete);

            }
        } else if (holder.viewType == TYPE_MY_CHANNEL) {
            //我的频道
            final NewsTab subscribeTab = subscribeTabs.get(position - 1);
            int color;
            // The current tab uses the theme color, others the normal text color; in city mode a
            // disabled tab that is not current is faded to 30% alpha.
            if (isEditCity) {
                if (position - 1 == currentPos) {
                    color = ContextCompat.getColor(holder.channelTitle.getContext(), R.color.color_normal_theme);
                } else {
                    color = ContextCompat.getColor(holder.channelTitle.getContext(), R.color.color_text_color_important);
                }
                if (subscribeTab.enabled || position - 1 == currentPos) {
                    /* do nothing */
                } else {
                    color = com.pribevan.utils.ColorUtils.applyAlpha(color, 0.3f);
                }
            } else {
                if (position - 1 == currentPos) {
                    color = ContextCompat.getColor(holder.channelTitle.getContext(), R.color.color_normal_theme);
                } else {
                    color = ContextCompat.getColor(holder.channelTitle.getContext(), R.color.color_text_color_important);
                }
            }
            holder.channelTitle.setTextColor(color);
            // Tag and listeners are set on every bind because a recycled holder may now show
            // another tab.
            holder.channelTitle.setTag(holder);
            holder.channelTitle.setOnClickListener(this);
            holder.channelTitle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Collapsed tabs consume the long press and never drag; others enter edit mode
                    // first and then start the drag by hand, as the callback disables long-press
                    // dragging.
                    if (subscribeTab.collapsed) {
                        return true;
                    }
                    if (!isEdit) {
                        isEdit = true;
                        notifyDataSetChanged();
                    }
                    ChannelViewHolder channelViewHolder = (ChannelViewHolder) v.getTag();
                    mItemTouchHelper.startDrag(channelViewHolder);
                    return false;
                }
            });
            holder.channelTitle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (!subscribeTab.collapsed) {
                        touchMyChannel(event, holder);
                    }
                    // Returning false leaves the event to the view, so clicks and long presses
                    // still fire while touchMyChannel watches for a held move.
                    return false;
                }
            });
            if (isEditCity) {
                //不是内容频道 不能移动
                CommonUtils.setVisibility(holder.deleteIcon, View.GONE);
            } else {
                //内容频道 可移动
                holder.channelTitle.setRoundBg(isEdit && subscribeTab.collapsed ?
                        ContextCompat.getColor(holder.channelTitle.getContext(), R.color.news_EditNewsTabItemCollapsedBg) :
                        ContextCompat.getColor(holder.channelTitle.getContext(), R.color.news_EditNewsTabItemBg));

                // The delete icon shows only for removable tabs in edit mode and carries the
                // holder tag, so a tap on it is handled like a tap on the title.
                CommonUtils.setVisibility(holder.deleteIcon, !isEdit || subscribeTab.collapsed ? View.GONE : View.VISIBLE)
                        .setTag(holder);
            }
            holder.channelTitle.setTextWithScale(subscribeTab.name, itemWidth);
        } else if (holder.viewType == TYPE_REC_CHANNEL) {
            // Other tabs start after the first header, S subscribed tabs and the second header,
            // hence the index position - 2 - S.
            NewsTab recTab = noSubscribeTabs.get(position - 1 - 1 - getSize(subscribeTabs));
            holder.channelTitle.setTextWithScale(recTab.name, itemWidth);
            holder.channelTitle.setTag(holder);
            holder.channelTitle.setOnLongClickListener(null);
            holder.channelTitle.setOnClickListener(this);
        }
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ChannelViewHolder(viewItem, viewType);
    }

    static class ChannelViewHolder extends RecyclerView.ViewHolder {
        RoundTextView channelTitle;
        ImageView deleteIcon;
        CheckBox editModeCheckBox;
        int viewType;
        TextView myHeaderTip;

        /**
         * Each layout holds only some of these ids, so fields for ids missing from a layout stay
         * null and are read only for the matching view type.
         */
        ChannelViewHolder(View itemView, int type) {
            super(itemView);
            this.viewType = type;
            channelTitle = (RoundTextView) itemView.findViewById(R.id.id_channel_title);
            deleteIcon = (ImageView) itemView.findViewById(R.id.id_delete_icon);
            editModeCheckBox = (CheckBox) itemView.findViewById(R.id.id_edit_mode);
            ViewStyleHelper.get(XSBCoreApplication.getInstance()).applyStyle(editModeCheckBox);
            myHeaderTip = (TextView) itemView.findViewById(R.id.id_my_header_tip_tv);
            myTitle = (TextView) itemView.findViewById(R.id.rtv_myTitle);
        }

        TextView myTitle;
    }


    public interface OnMySubscribeClickListener {
        /**
         * @param position 在点击时在 {@link EditNewsTabAdapter#subscribeTabs} 中的位置
         * @param tab      点击的 tab model
         */
        void onClick(int position, NewsTab tab);
    }
}
