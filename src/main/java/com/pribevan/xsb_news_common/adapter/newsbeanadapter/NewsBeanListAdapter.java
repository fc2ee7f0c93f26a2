/*
 * Shows a RecyclerView list of NewsBean items, optionally preceded by a comment block made of one
 * header row followed by one row per comment. The item count is the bean count plus the block
 * size. Each view type is a layout resource id chosen from the bean's list_type. getViewHolder
 * maps each type to a holder class and hands it adapter-wide flags and listeners, so setters for
 * those should run before holders are created. onBindViewHolder turns a position into a comment or
 * a bean, adjusts backgrounds, margins and divider heights, and then leaves the field binding to
 * the holder's bindData.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.ItemClickListener;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.NewsCommonConstants;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.List;

/**
 * Describe: 新闻栏目列表适配器
 */

public class NewsBeanListAdapter extends BaseRecyclerAdapter<NewsBean, NewsBeanViewHolder> {
    /**
     * Layout resource ids serve directly as view type values: getItemViewType returns them and
     * getViewHolder compares against them.
     */
    static final int noPic = R.layout.news_item_news_list_no_pic;
    static final int singlePic = R.layout.news_item_news_list_single_pic;
    static final int singlePic_leftPic = R.layout.news_item_news_list_single_pic_left_pic;
    static final int threePic = R.layout.news_item_news_list_three_pic;
    static final int horizontalLayout = R.layout.news_item_news_list_horizontal_layout;
    static final int horizontalLayout_more_item = R.layout.news_item_news_list_horizontal_layout_more_item;
    static final int horizontalLayout_recommendLoop = R.layout.news_item_news_list_horizontal_recommend_loop;
    static final int horizontalLayout_viewpager = R.layout.news_item_news_list_horizontal_layout_viewpager_more_item;
    static final int singleTopicPic = R.layout.news_item_news_list_single_topic;
    static final int news_activity = R.layout.news_item_news_list_single_activity;
    public static final int singleLive = R.layout.news_item_news_list_single_live;
    static final int singleVideo = R.layout.news_item_news_list_single_video;
    static final int singleVideoAlbum = R.layout.news_item_news_list_single_videoalbum;
    static final int twoPic = R.layout.news_item_news_list_two_pic;
    private static final int news_detail_comment_header = R.layout.news_layout_news_detail_comment_header;
    private static final int news_detail_comment_empty = R.layout.news_layout_news_detail_comment_empty;
    private static final int news_detail_comment = R.layout.news_item_news_comment;
    public static final int news_single_localNumberMore = R.layout.news_item_news_localnumber_more;
    public static final int news_single_localNumberMore_Classifications = R.layout.news_item_news_localnumber_recommended_classification;
    public static final int news_LooperVertical_layout = R.layout.news_item_news_looper_vertical_layout;
    public static final int news_LooperVertical_layout_Marquee = R.layout.news_item_news_looper_vertical_marqee_layout;
    public static final int news_video_list_layout = R.layout.news_item_news_video_list_horizontal_layout;
    public static final int news_banner_layout = R.layout.news_header_newstab;
    public static final int news_LocalNumberMore_Recommend = R.layout.news_item_recommend_localnumber;
    static final int singleBigPic = R.layout.news_item_news_list_single_big_pic;
    static final int fourPic = R.layout.news_item_news_list_four_pic;

    /**
     * Copied into each holder only when it is created in getViewHolder, so changing it later does
     * not reach holders that already exist.
     */
    public boolean forceNoShowDiFangHao;
    /**
     * Only counted toward the item total when hasComment is also true; getCommentSize checks both.
     */
    private List<NewsCommentBean> comments;
    private boolean hasComment;
    //是否设置首尾的圆弧背景和space
    boolean isSetLeftAndRightMargin;
    boolean isSetLeftAndRightMargin_ItemView;

    private NewsCommentHeaderViewHolder.ItemClickListener onSaySomethingClickListener;
    /**
     * Used in onBindViewHolder to give the item at adapter position 0 a rounded top background, or
     * the last position a rounded bottom one.
     */
    private boolean isFirstNeedRadios = false, isLastNeedRadios = false;
    OnAttentionClickListener onAttentionClickListener;

    private final int singleType;


    public interface OnAttentionClickListener {
        void onClick(View view);
    }

    /**
     * Given to the header holder when it is created and pushed to it again on every header bind.
     */
    private long commentNum;

    /**
     * Reads the single-picture style from an integer resource for this instance.
     */
    public NewsBeanListAdapter(Context context){
        super();
        singleType = context.getResources().getInteger(R.integer.news_listType_singlePicType);
    }

    public NewsBeanListAdapter(Context context, List<NewsBean> list){
        super(list, 0);
        singleType = context.getResources().getInteger(R.integer.news_listType_singlePicType);
    }

    //横滑布局单独的点击回调
    private ItemClickListener itemClickListener;

    /**
     * @return 评论条数加评论头，无评论时为0
     */
    private int getCommentSize() {
        // A header row is counted only when there is at least one comment. For example, hasComment
        // true with 3 comments gives 4, while a null or empty list, or hasComment false, gives 0.
        return hasComment && !NewsCommonUtils.isListEmpty(comments) ? comments.size() + 1 : 0;
    }

    /**
     * Static so it can be used without an adapter instance. A null bean, or any list_type not
     * matched below, falls back to the no-picture layout.
     */
    public static int getNewsBeanLayoutType(NewsBean bean) {
        int itemType = noPic;
        if (bean == null) {
            return itemType;
        }
        // The same constant serves as both a list_type value and a view type, so it passes
        // straight through.
        if (bean.list_type == NewsCommonConstants.headerTextLayoutId) {
            itemType = NewsCommonConstants.headerTextLayoutId;
        } else if (bean.list_type == 110) {
            // For list_type 110, cycle_carousel picks between the looping recommend layout and the
            // view-pager layout.
            itemType = bean.cycle_carousel?horizontalLayout_recommendLoop:horizontalLayout_viewpager;
        }else if (bean.list_type == 5) {
            itemType = horizontalLayout;
        }else if (bean.list_type == 1210)  {
            itemType = news_single_localNumberMore;
        }else if (bean.list_type == 1220)  {//本地号发现页分类
            itemType = news_single_localNumberMore_Classifications;
        }else if (bean.list_type == 112)  {//频道列表上下滚动类型
            itemType = bean.banner_style == 0?news_LooperVertical_layout:news_LooperVertical_layout_Marquee;
        }else if (bean.list_type == 220)  {//新视频频道和 视频tab下的视频横滑
            itemType = news_video_list_layout;
        }else if (bean.list_type == 113)  {
            itemType = news_banner_layout;
        }else if (bean.list_type == 1222)  {
            itemType = news_LocalNumberMore_Recommend;
        }else if (bean.list_type == 2) {
            // The static method cannot read the instance field singleType, so it reads the
            // resource again through the application instance on every call; a value of 2 selects
            // the left-picture variant.
            if (XSBCoreApplication.getInstance().getResources().getInteger(R.integer.news_listType_singlePicType) == 2) {
                itemType = singlePic_leftPic;
            } else {
                itemType = singlePic;
            }
        } else if (bean.list_type == 3) {
            // Mutates the bean by padding list_pics with empty strings up to three entries. A list
            // of 1 gets two blanks and a list of 2 gets one. Once the size reaches 3, later calls
            // add nothing, and lists of other sizes are left as they are.
            if (bean.list_pics.size() == 1) {
                bean.list_pics.add("");
                bean.list_pics.add("");
            } else if (bean.list_pics.size() == 2) {
                bean.list_pics.add("");
            }
            itemType = threePic;
        } else if (bean.list_type == 6) {
            itemType = fourPic;
        } else if (bean.list_type == 104) {
            itemType = singleTopicPic;
        } else if (bean.list_type == 106) {
            itemType = news_activity;
        } else if (bean.list_type == 107) {
            itemType = singleLive;
        } else if (bean.list_type == 108) {
            itemType = singleVideo;
        } else if (bean.list_type == 111) {
            itemType = singleVideoAlbum;
        }else if (bean.list_type == 4) {
            itemType = singleBigPic;
        }
        return itemType;
    }

    @Override
    public int getItemCount() {
        // For example, 10 beans plus a block of 3 comments and a header gives 14 rows.
        return super.getItemCount() + getCommentSize();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below commentSize belong to the comment block, with position 0 as its header.
        // Later positions are shifted back by commentSize: with a block of 4, position 6 reads
        // bean index 2.
        int commentSize = getCommentSize();
        if (position < commentSize) {
            if (position == 0) {
                return news_detail_comment_header;
            } else {
                return NewsCommonUtils.isListEmpty(comments) ? news_detail_comment_empty : news_detail_comment;
            }
        } else {
            NewsBean bean = getData().get(position - commentSize);
            return getNewsBeanLayoutType(bean);
        }

    }

    /**
     * Indexes the bean list directly without subtracting the comment block, so callers must pass a
     * data index, not an adapter position, whenever comments are shown.
     */
    public NewsBean getNewsBean(int position) {
        return getData().get(position);
    }

    /**
     * item 点击事件
     */
    @Override
    public void onItemClick(View view) {
        // Adds nothing to the base class handling.
        super.onItemClick(view);
    }

    /**
     * 设置评论列表及是否有评论
     *
     * @param hasComment true:有评论，false:无评论
     */
    public NewsBeanListAdapter setComment(List<NewsCommentBean> comments, boolean hasComment) {
        // Only stores the values; it does not notify the RecyclerView, so the count and view types
        // change only once the list is refreshed.
        this.comments = comments;
        this.hasComment = hasComment;
        return this;
    }

    public void setCommentNum(long commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * 第一条数据有圆弧背景
     */
    public NewsBeanListAdapter setFirstNeedRadios(boolean isFirstNeedRadios) {
        this.isFirstNeedRadios = isFirstNeedRadios;
        return this;
    }

    public void setForceNoShowDiFangHao(boolean forceNoShowDiFangHao) {
        this.forceNoShowDiFangHao = forceNoShowDiFangHao;
    }

    public void setItemMargin(boolean isSetLeftAndRightMargin){
        this.isSetLeftAndRightMargin = isSetLeftAndRightMargin;
    }

    /**
     * 最后一条数据有圆弧背景
     */
    public NewsBeanListAdapter setLastNeedRadios(boolean isLastNeedRadios) {
        this.isLastNeedRadios = isLastNeedRadios;
        return this;
    }

    public void setOnAttentionClickListener(OnAttentionClickListener onAttentionClickListener) {
        this.onAttentionClickListener = onAttentionClickListener;
    }

    /**
     * HorizontalLayout 横滑单独设置点击回调
     */
    public NewsBeanListAdapter setOnHorizontalLayoutClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * 发表评论UI和发表评论点击事件
     */
    public NewsBeanListAdapter setOnSaySomethingClickListener(NewsCommentHeaderViewHolder.ItemClickListener onSaySomethingClickListener) {
        this.onSaySomethingClickListener = onSaySomethingClickListener;
        return this;
    }

    /**
     * 是否给每条数据单独设置左右间距
     * @param isSetLeftAndRightMargin_ItemView
     */
    public NewsBeanListAdapter setSetLeftAndRightMargin_ItemView(boolean isSetLeftAndRightMargin_ItemView){
        this.isSetLeftAndRightMargin_ItemView = isSetLeftAndRightMargin_ItemView;
        return this;
    }

    /**
     * Given to each horizontal-layout holder's inner list, so the nested horizontal rows draw
     * their item views from one shared pool.
     */
    RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

    /**
     * Returns null for any view type not listed here, and in that case the shared setup at the end
     * is skipped.
     */
    @Override
    protected NewsBeanViewHolder getViewHolder(View view, int viewType) {

        /**
         * item
         */
        NewsBeanViewHolder viewHolder = null;
        if (viewType == news_detail_comment) {
            viewHolder = new NewsCommentViewHolder(view, viewType)
                    .setListener(onSaySomethingClickListener);
        } else if (viewType == news_detail_comment_header) {
            // commentNum is captured at creation time; onBindViewHolder refreshes it because this
            // holder may be reused after the count changes.
            viewHolder = new NewsCommentHeaderViewHolder(view, viewType,commentNum)
                    .setListener(onSaySomethingClickListener);
        } else if (viewType == news_detail_comment_empty) {
            // The empty-comment placeholder reuses the header holder, passing -1 in place of a
            // count.
            viewHolder = new NewsCommentHeaderViewHolder(view, viewType,-1)
                    .setListener(onSaySomethingClickListener);
        }else if (viewType == horizontalLayout) {
            // The horizontal holders use the dedicated itemClickListener when one is set, and
            // otherwise fall back to the adapter's general onItemClickListener.
            viewHolder = new NewsHorizontalLayoutViewHolder(view, viewType)
                    .setOnItemClickListener(itemClickListener == null ? onItemClickListener : itemClickListener);
            ((NewsHorizontalLayoutViewHolder)viewHolder).xrv_item_news.setRecycledViewPool(viewPool);
        } else if (viewType == horizontalLayout_more_item) {
            viewHolder = new NewsHorizontalLayoutMoreItemViewHolder(view, viewType)
                    .setOnItemClickListener(itemClickListener == null ? onItemClickListener : itemClickListener);
        } else if (viewType == horizontalLayout_recommendLoop) {
            viewHolder = new NewsHorizontalLayoutRecommendViewHolder(view, viewType)
                    .setOnItemClickListener(itemClickListener == null ? onItemClickListener : itemClickListener);
        } else if (viewType == horizontalLayout_viewpager) {
            viewHolder = new NewsHorizontalViewPagerViewHolder(view, viewType)
                    .setOnItemClickListener(itemClickListener == null ? onItemClickListener : itemClickListener);
        }else if (viewType == noPic) {
            viewHolder = new NewsNoPicViewHolder(view, viewType);
        } else if (viewType == singlePic) {
            viewHolder = new NewsSinglePicViewHolder(view, viewType);
        } else if (viewType == singlePic_leftPic) {
            viewHolder = new NewsSinglePicViewHolder(view, viewType);
        } else if (viewType == news_single_localNumberMore) {
            viewHolder = new NewsLocalNumberMoreViewHolder(view, viewType);
        } else if (viewType == news_single_localNumberMore_Classifications) {
            viewHolder = new NewsLocalNumberMoreClassificationsViewHolder(view, viewType);
        } else if (viewType == singleLive) {
            viewHolder = new NewsSinglePicViewHolder(view, viewType);
        } else if (viewType == singleVideo) {
            viewHolder = new NewsVideoSinglePicViewHolder(view, viewType);
        } else if (viewType == singleVideoAlbum) {
            viewHolder = new NewsSinglePicViewHolder(view, viewType);
        } else if (viewType == twoPic) {
            viewHolder = new NewsTwoPicViewHolder(view, viewType);
        } else if (viewType == threePic) {
            viewHolder = new NewsThreePicViewHolder(view, viewType);
        } else if (viewType == fourPic) {
            viewHolder = new NewsFourPicViewHolder(view, viewType);
        } else if (viewType == singleTopicPic) {
            viewHolder = new NewsSinglePicViewHolder(view, viewType);
        } else if (viewType == NewsCommonConstants.headerTextLayoutId) {
            viewHolder = new NewsRecommendHeaderViewHolder(view, viewType);
        } else if (viewType == news_activity) {
            viewHolder = new NewsActivitySinglePicViewHolder(view, viewType);
        } else if (viewType == news_LooperVertical_layout) {
            viewHolder = new NewsLooperVerticalViewHolder(view, viewType);
        } else if (viewType == news_LooperVertical_layout_Marquee) {
            viewHolder = new NewsLooperVerticalMarqueeViewHolder(view, viewType).setOnItemClickListener(onItemClickListener);
        } else if (viewType == news_video_list_layout) {
            viewHolder = new NewsVideoHorizontalLayoutViewHolder(view, viewType);
        } else if (viewType == news_banner_layout) {
            viewHolder = new NewsBannerViewHolder(view, viewType);
        } else if (viewType == news_LocalNumberMore_Recommend) {
            viewHolder = new NewsRecommendLocalNumberViewHolder(view, viewType)
                    .setOnAttentionClickListener(onAttentionClickListener);
        }else if (viewType == singleBigPic) {
            viewHolder = new NewsSingleBigPicViewHolder(view, viewType);
        }
        // Every holder created above gets a back reference to this adapter and the current display
        // flags.
        if (viewHolder != null) {
            viewHolder.setAdapter(this);
            viewHolder.setForceNoShowDiFangHao(forceNoShowDiFangHao);
            viewHolder.setItemMargin(isSetLeftAndRightMargin);
        }

        return viewHolder;
    }

    /**
     * Left empty because onBindViewHolder is overridden here and does all binding itself.
     */
    @Override
    protected void setViewData(NewsBeanViewHolder holder, NewsBean data, int position) {


    }

    @Override
    public void onBindViewHolder(NewsBeanViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (null == holder) {
            return;
        }

        // Records the adapter position on the item view, so a click handler can read it back from
        // the view.
        holder.itemView.setTag(R.id.xsb_view_tag_item_position,position);
        int viewType = holder.getItemViewType();
        // Refreshed on every bind because header holders are recycled and commentNum may have been
        // updated since the holder was built.
        if (viewType == news_detail_comment_header) {
            if (holder instanceof NewsCommentHeaderViewHolder) {
                ((NewsCommentHeaderViewHolder) holder).setComment_count_general(commentNum);
            }
        }

        //在设置数据前面声明
        NewsBean newsBean = null;
        // Exactly one of the two beans is filled in below. Comment rows leave newsBean null, so
        // the background and divider block is skipped for them.
        NewsCommentBean newsCommentBean = null;
        // hasComment is checked again here, but getCommentSize already returns 0 without it, so
        // with no comments every position maps to a bean.
        if (hasComment && position < getCommentSize()) {
            //评论头不需要设置评论数据
            if (position != 0 && !NewsCommonUtils.isListEmpty(comments)) {
                // Subtracting 1 skips the header at position 0, so comment i sits at position i +
                // 1.
                newsCommentBean = comments.get(position - 1);
            }
        } else {
            // With a comment block of 4, position 4 maps to bean index 0.
            newsBean = getData().get(position - getCommentSize());
        }
        //业务数据不为空时设置背景、间距和分割线
        if (null != newsBean) {
            //评论和推荐第一个元素
            boolean isShowSingleTopRoundedCornerBg = isFirstNeedRadios && position == 0;
            //评论和推荐最后一个元素
            boolean isShowSingleBottomRoundedCornerBg = isLastNeedRadios && position == getItemCount() - 1;
            // The top case is checked first, so a single row that is both first and last gets the
            // top background. The local-number classification layout uses its own top drawable.
            if (isShowSingleTopRoundedCornerBg) {
                holder.itemView.setBackgroundResource(holder.getItemViewType() == news_single_localNumberMore_Classifications?R.drawable.news_bg_news_list_first_localnumber_recommend:R.drawable.news_bg_news_list_first);
            } else if (isShowSingleBottomRoundedCornerBg) {
                holder.itemView.setBackgroundResource(R.drawable.news_bg_news_list_last);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.bg_list_item_white_border);
            }
            // Applies the same dimension resource to both sides, and only when the item's layout
            // params support margins.
            if(isSetLeftAndRightMargin_ItemView){
                if(holder.itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                    marginParams.leftMargin = (int)holder.itemView.getResources().getDimension(R.dimen.new_news_itemView_MarginLeft_Right);
                    marginParams.rightMargin = marginParams.leftMargin;
                    holder.itemView.setLayoutParams(marginParams);
                }
            }
            // Runs after the radius flags, so when enabled it overrides the background chosen
            // above. getData().size() counts beans only, so one bean, unless it uses the
            // classification layout, gets the combined first-and-last background.
            if(isSetLeftAndRightMargin){
                if(holder.getItemViewType() != news_single_localNumberMore_Classifications && getData().size() == 1){
                    holder.itemView.setBackgroundResource(R.drawable.news_bg_news_list_first_last);
                }else {
                    if(position == 0){
                        holder.itemView.setBackgroundResource( holder.getItemViewType() == news_single_localNumberMore_Classifications?R.drawable.news_bg_news_list_first_localnumber_recommend:R.drawable.news_bg_news_list_first);
                    }else if(position == getItemCount() - 1){
                        holder.itemView.setBackgroundResource(R.drawable.news_bg_news_list_last);
                    }else {
                        holder.itemView.setBackgroundResource(R.drawable.bg_list_item_white_border);
                    }
                }


            }
            // The divider is collapsed to zero height on the last row and restored on every other
            // row. Both branches are needed because a recycled view may previously have been the
            // last row.
            View view_line = holder.itemView.findViewById(R.id.view_line);
            if(null != view_line){
                if(position == getItemCount() - 1){
                    view_line.getLayoutParams().height = 0;
                }else{
                    view_line.getLayoutParams().height = (int) XSBCoreApplication.getInstance().getResources().getDimension(R.dimen.xsb_view_lineHeight);
                }
                // Setting the params again after changing the height in place makes the view lay
                // out with the new height.
                view_line.setLayoutParams(view_line.getLayoutParams());
            }
            //单图专题的 线
            View viewTopicLine = holder.itemView.findViewById(R.id.viewTopicLine);
            if(null != viewTopicLine){
                if(position == getItemCount() - 1){
                    viewTopicLine.getLayoutParams().height = 0;
                }else{
                    viewTopicLine.getLayoutParams().height = (int) XSBCoreApplication.getInstance().getResources().getDimension(R.dimen.singleTopicLineHeight);
                }
                viewTopicLine.setLayoutParams(viewTopicLine.getLayoutParams());
            }
        }

        //根据评论和业务数据进行数据引用设置
        if (viewType == news_detail_comment) {
            holder.itemView.setTag(R.id.xsb_view_tag_item,newsCommentBean);
            holder.bindData(position, newsCommentBean);
        } else {
            holder.itemView.setTag(R.id.xsb_view_tag_item,newsBean);
            //子类进行绑定设置数据
            holder.bindData(position, newsBean);
        }
    }
}
