/*
 * Fills the list header of the local-number detail screen from the activity's localNumberBean each
 * time the header is bound. The push row is shown at its full stored height when the number is
 * followed, or collapsed to zero when it is not, and the adapter's first-item rounding follows
 * that choice. The avatar, background, name and synopsis come from the same bean. The follow
 * button asks the presenter for the opposite of the current follow state, and the push switch is
 * wired to a PushSwitchListener that reaches back through this listener's activity and presenter
 * fields.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.pribevan.view.RoundTextView;
import com.pribevan.view.xrecyclerview.XRecycleViewExtraHolder;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.presenter.NewsLocalNumberDetailPresenter;
import com.pribevan.xsb_news.presenter.NewsLocalNumberDetailPresenter_Data;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

class LocalNumberHeaderBindListener implements XRecyclerView.HeaderBindListener<XRecycleViewExtraHolder> {
    /**
     * Read by PushSwitchListener as well, so both fields must stay package-visible and set for the
     * life of the header.
     */
    final NewsLocalNumberDetailActivity activity;
    final NewsLocalNumberDetailPresenter presenter;

    LocalNumberHeaderBindListener(final NewsLocalNumberDetailActivity activity, final NewsLocalNumberDetailPresenter presenter){
        this.activity=activity;
        this.presenter=presenter;
    }
    @Override
    public void bindHeader(XRecycleViewExtraHolder holder, View parentView, int headPosition) {
            View ll_push = holder.getView(R.id.ll_push);
            ViewGroup.LayoutParams layoutParams = ll_push.getLayoutParams();
            // Full height comes from the activity's ll_pushHeight, which initView reads before the
            // header is first bound.
            layoutParams.height = activity.localNumberBean.attention ? activity.ll_pushHeight : 0;
            // A collapsed push row means the first list item sits directly under the header, so it
            // loses its rounded top; otherwise rounding follows the same boolean resource used in
            // initView.
            if (layoutParams.height == 0) {
                activity.mAdapter.setFirstNeedRadios(false);
            } else {
                activity.mAdapter.setFirstNeedRadios(activity.getResources().getBoolean(R.bool.news_bg_news_list_last));
            }
            ll_push.setLayoutParams(layoutParams);
            ImageView civ_header = holder.getView(R.id.civ_header);
            GlideAppUtils.disPlay(activity, activity.localNumberBean.url, civ_header, R.mipmap.news_item_news_localnumber_img_default);
            TextView rtv_name = holder.getView(R.id.rtv_name);
            rtv_name.setText(activity.localNumberBean.name);
            RoundTextView rtv_synopsis = holder.getView(R.id.rtv_synopsis);
            rtv_synopsis.setText(activity.localNumberBean.synopsis);
            ImageView img_headerBg = holder.getView(R.id.img_headerBg);
            GlideAppUtils.disPlay(activity, activity.localNumberBean.background_url, img_headerBg, R.mipmap.place_details_top_bg);
            //关注
            RoundTextView rtv_attention = holder.getView(R.id.rtv_attention);
            // The label and background colour are set from the bean's current follow flag;
            // attentionSuccess later updates the same button in place.
            activity.initAttentionText(rtv_attention, activity.localNumberBean.attention);
            rtv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the inverted flag; the bean itself is only changed once
                    // attentionSuccess reports back for request code 3.
                    presenter.attention(!activity.localNumberBean.attention, activity.localNumberBean.id, activity.localNumberBean.related_channel_id, NewsLocalNumberDetailPresenter_Data.ATTENTION_TYPE_DETAIL, v);
                }
            });
            Switch sv_pushSwitch = holder.getView(R.id.sv_pushSwitch);
            // The switch is restored from the stored push flag before the listener that sends push
            // changes to the presenter is attached.
            sv_pushSwitch.setChecked(activity.localNumberBean.push);
            sv_pushSwitch.setOnCheckedChangeListener(new PushSwitchListener(this));
        }

}
