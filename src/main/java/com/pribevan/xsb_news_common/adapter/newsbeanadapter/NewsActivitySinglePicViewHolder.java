/*
 * Binds one activity-type news item that has a single picture. It fills in the title and like
 * count through the inherited setters, then either a place name or a registration count, the first
 * picture, a status corner tag with an icon and the activity date range, and last decides whether
 * the counters row is shown. The constructor may move the status tag to the bottom-left, above the
 * time row, depending on a layout resource. bindData sets every counter view before it judges the
 * row, because isViewGone reads the visibility that was just set, so that order must hold.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pribevan.view.CircleImageView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsActivitySinglePicViewHolder extends NewsNoPicViewHolder {
    private CircleImageView civ_pic;
    private RoundTextView tv_tag_video;
    private TextView rtv_activity_register;
    private int activity_register_weight;
    NewsActivitySinglePicViewHolder(View itemView, int distanceInSection) {
        super(itemView, distanceInSection);
        civ_pic=itemView.findViewById(R.id.civ_pic_with_tag);
        tv_tag_video = itemView.findViewById(R.id.tv_tag_video);
        rtv_activity_register=itemView.findViewById(R.id.rtv_activity_register);
        // Zero makes an empty registration count GONE; any other value makes it INVISIBLE, so it
        // still takes its share of the row.
        activity_register_weight = resources.getInteger(R.integer.new_news_item_rtv_activity_register_layout_weight);
        //活动类型、状态 角标 显示在左下角
        if (resources.getInteger(R.integer.news_list_leftTag_location)!=0&&tv_tag_video!=null){
            // Pins the tag to the bottom and raises it by the time row's layout height so the two
            // do not overlap; this is skipped when the layout has no tag view.
            FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams)tv_tag_video.getLayoutParams();
            layoutParams.gravity= Gravity.BOTTOM;
            layoutParams.bottomMargin+=rtv_time==null?0:rtv_time.getLayoutParams().height;
            tv_tag_video.setLayoutParams(layoutParams);
        }
    }
    /**
     * Maps status 0 to 3 to a label and an icon; any other value gives a pair of two nulls, which
     * bindData treats as no tag.
     */
    private Pair<String,Drawable> getActivityStatus(int activity_status) {
        Pair<String,Drawable> result= null;
        switch (activity_status){
            case 0:
                result=new Pair<>("未开始",itemView.getContext().getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_activity_unstart));;break;
            case 1:
                result=new Pair<>("进行中",itemView.getContext().getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_activity_playing));break;
            case 2:
                result=new Pair<>("已结束",itemView.getContext().getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_activity_done));break;
            case 3:
                result=new Pair<>("名单公布",itemView.getContext().getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_activity_listname));break;
            default:
                result=new Pair<>(null,null);break;
        }
        if (result.second!=null){
            // Bounds are set to the intrinsic size because setCompoundDrawables draws a drawable
            // only within its bounds.
            result.second.setBounds(0,0,result.second.getIntrinsicWidth(),result.second.getIntrinsicHeight());
        }
        return result;
    }
    @Override
    public void bindData(int position, NewsBean bean) {
        super.setTv_title(bean).setRtv_zanNum(bean);
        // A place-number item shows its place name in place of the registration count, unless
        // forceNoShowDiFangHao turns that off.
        if (!forceNoShowDiFangHao&&NewsCommonUtils.isDiFangHao(bean)) {
            NewsCommonUtils.setVisibility(rtv_activity_register, View.GONE);
            NewsCommonUtils.setVisibility(rtv_difanghao, View.VISIBLE).setText(bean.place_number_name);
        } else {
            // A count of "0" is treated like an empty one, e.g. "0" hides the count while "12"
            // shows it.
            if (!TextUtils.isEmpty(bean.activity_register_count)&&!TextUtils.equals("0",bean.activity_register_count)){
                NewsCommonUtils.setVisibility(rtv_activity_register, View.VISIBLE).setText(bean.activity_register_count);
            }else {
                NewsCommonUtils.setVisibility(rtv_activity_register, activity_register_weight==0?View.GONE:View.INVISIBLE);
            }
        }

        // Only the first picture is shown; with a null or empty list displayImg is not called.
        if (!NewsCommonUtils.isListEmpty(bean.list_pics)) {
            displayImg(bean,civ_pic,bean.list_pics.get(0));
        }
        //活动状态 角标
        Pair<String, Drawable> pair = getActivityStatus(bean.activity_status);
        String tag=pair.first;
        if (TextUtils.isEmpty(tag)) {
            NewsCommonUtils.setVisibility(tv_tag_video, View.GONE);
        } else {
            NewsCommonUtils.setVisibility(tv_tag_video, View.VISIBLE);
            tv_tag_video.setText(tag);
            if (pair.second!=null){
                tv_tag_video.setCompoundDrawables(pair.second,null,null,null);
            }
        }
        //活动时间区间 设置
        if(bean.activity_start==0&&bean.activity_end==0){
            NewsCommonUtils.setVisibility(rtv_time, View.GONE);
        }else {
            // A zero timestamp gives an empty side, so an item with only an end date shows " — "
            // followed by that date.
            String startDate=bean.activity_start==0?"":NewsCommonUtils.displayTimeByMS_YMD(bean.activity_start);
            String endDate=bean.activity_end==0?"":NewsCommonUtils.displayTimeByMS_YMD(bean.activity_end);
            NewsCommonUtils.setVisibility(rtv_time, View.VISIBLE);
            rtv_time.setText(String.format("%s — %s",startDate,endDate));
        }
        //点赞区域 修正
        int childCondition = ll_zan.getChildCount();
        // Null and INVISIBLE counters also count as gone here, so an invisible registration
        // placeholder does not keep the row visible.
        boolean isAllControlIconGone=isViewGone(rtv_difanghao)&&isViewGone(rtv_activity_register)&&isViewGone(rtv_readNum)&&isViewGone(rtv_commentNum)&&isViewGone(rtv_zanNum);
        if (childCondition > 0) {
            View lastChild= ll_zan.getChildAt(childCondition - 1);
            // Only the last child loses its right padding, so the row ends flush with its edge.
            lastChild.setPadding(lastChild.getPaddingLeft(), lastChild.getPaddingTop(), 0, lastChild.getPaddingBottom());
        }else {
            NewsCommonUtils.setVisibility(ll_zan, View.GONE);
        }
        // The row is shown only when it has children and at least one of the five counters is
        // neither null, GONE nor INVISIBLE.
        NewsCommonUtils.setVisibility(ll_zan, childCondition > 0&&!isAllControlIconGone ? View.VISIBLE : View.GONE);
    }
    public boolean isViewGone(View v){
        return v==null||v.getVisibility()==View.GONE||v.getVisibility()==View.INVISIBLE;
    }
}
