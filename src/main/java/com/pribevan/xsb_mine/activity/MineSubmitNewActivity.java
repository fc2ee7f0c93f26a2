/*
 * Extends the submit page with a category picker and a location field, and shows how many tips the
 * account has sent. initView runs the parent setup, then sets the tip title whatever the type and
 * starts two requests. Request 1 loads tag groups, whose children fill the category popup, and
 * request 2 loads one page of submitted tips into mSubmitted. The category row shows only when
 * request 1 yields at least one child, and the count row stays hidden until request 2 succeeds.
 * Sending still goes through the parent, but buildRequest is replaced, so every submit posts a
 * ReportMcnNewsRequest with the location and the chosen tag.
 */
package com.pribevan.xsb_mine.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.network.BaseTask;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.view.CircleImageView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineBrokeNewsBean;
import com.pribevan.xsb_mine.request.MineBrokeNewsRequest;
import com.pribevan.xsb_mine.request.ReportMcnNewsRequest;
import com.pribevan.xsb_mine.response.MineBrokeNewsListResponse;
import com.pribevan.xsb_mine.response.TagsAndChannelsResponse;
import com.pribevan.xsb_mine.utils.MineLayoutHelper;
import com.pribevan.xsb_mine.utils.MineRequests;
import com.pribevan.xsb_mine.utils.ViewUtils;
import com.pribevan.xsb_mine.widget.SubmitCategoryPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * A news tip filed under a category (the second-level tags, request 1) with the place it is
 * about. The account's submitted tips are counted (request 2), and the latest opens in the
 * preview.
 */
public class MineSubmitNewActivity extends MineSubmitActivity {
    RelativeLayout rl_category;
    TextView tv_category;
    TextView et_location;
    CircleImageView tv_arraw;
    View category_divider;
    View ll_feedBackNum;
    TextView rtv_feedBackNum;
    View ll_feedClick;

    private SubmitCategoryPopup mCategoryPopup;
    /**
     * Null until request 2 succeeds with a list; onClick does nothing while it is null.
     */
    private List<MineBrokeNewsBean> mSubmitted;

    @Override
    public int layoutId() {
        return R.layout.xsb_mine_activity_submit_new;
    }

    @Override
    public void initView(IBasePresenter presenter) {
        super.initView(presenter);
        // Overrides the title the parent chose from mType, so this page always reads as a tip.
        titleView.setTitle(R.string.xsb_mine_submit_broke);
        mCategoryPopup = new SubmitCategoryPopup(this);
        mCategoryPopup.setAnchorView(rl_category);
        mCategoryPopup.setArrowAndTitleView(tv_arraw, tv_category);
        tv_arraw.setBackground(ContextCompat.getDrawable(this, R.mipmap.newsinformantspage_album_picture_icon_arrow));
        // Hidden until request 2 reports how many tips there are.
        ViewUtils.setVisibility(ll_feedBackNum, View.GONE);
        presenter.getHttpData(MineRequests.getApi().getMcnChannelsTags(), 1);
        MineBrokeNewsRequest request = new MineBrokeNewsRequest();
        // Only one page is asked for, so the count shown is at most PAGE_SIZE.
        request.size = MineLayoutHelper.PAGE_SIZE;
        presenter.getHttpData(MineRequests.getApi().getMcnRevelationList(request), 2);
    }

    @MvpNetResult(netRequestCode = 1)
    public void onTagsSuccess(TagsAndChannelsResponse response) {
        // Flattens the children of every tag in order: tags with 2 and 3 children give 5 entries,
        // and a tag with null children adds none.
        List<TagsAndChannelsResponse.TagsBean.ChildrenBean> children = new ArrayList<>();
        if (response != null && response.tags != null) {
            for (TagsAndChannelsResponse.TagsBean tag : response.tags) {
                if (tag.children != null) children.addAll(tag.children);
            }
        }
        mCategoryPopup.setChildren(children);
        // The row and its divider are hidden together, so an empty category list leaves no gap.
        int visibility = children.isEmpty() ? View.GONE : View.VISIBLE;
        ViewUtils.setVisibility(rl_category, visibility);
        ViewUtils.setVisibility(category_divider, visibility);
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void onTagsFail(String message, int code) {
        ViewUtils.setVisibility(rl_category, View.GONE);
        // On failure the category row is hidden, and tag_id then stays unset when sending.
        ViewUtils.setVisibility(category_divider, View.GONE);
    }

    @MvpNetResult(netRequestCode = 2)
    public void onSubmittedSuccess(MineBrokeNewsListResponse response) {
        // A null response or list shows as 0 and leaves onClick inert.
        mSubmitted = response == null ? null : response.list;
        ViewUtils.setVisibility(ll_feedBackNum, View.VISIBLE);
        rtv_feedBackNum.setText(String.valueOf(mSubmitted == null ? 0 : mSubmitted.size()));
    }

    @MvpNetResult(netRequestCode = 2, isSuccess = false)
    public void onSubmittedFail(String message, int code) {
    }

    /**
     * The "my tips" row opens the files of the latest submitted tip that has any.
     */
    public void onClick(View view) {
        // Reacts only to the "my tips" row, and only after request 2 has succeeded.
        if (view.getId() != R.id.ll_feedClick || mSubmitted == null) return;
        // Takes the first tip in list order with attachments; tips without any are skipped, and if
        // none has any, nothing opens.
        for (MineBrokeNewsBean bean : mSubmitted) {
            if (!ViewUtils.isEmpty(bean.appendixMsg)) {
                Intent intent = new Intent(this, MineBrokeNewsDetailPreviewActivity.class);
                intent.putExtra(MineBrokeNewsDetailPreviewActivity.MineBrokeNewsBeanKey, bean);
                intent.putExtra(MineBrokeNewsDetailPreviewActivity.MineBrokeNewsBeanPosKey, 0);
                startActivity(intent);
                return;
            }
        }
    }

    @Override
    protected BaseTask buildRequest(String content, String picUrls, String videoIds) {
        ReportMcnNewsRequest request = new ReportMcnNewsRequest();
        request.content = content;
        request.pic_urls = picUrls;
        request.video_ids = videoIds;
        // The location is trimmed and sent even when it is empty.
        request.location = et_location.getText().toString().trim();
        request.contact = mEtContact.getText().toString().trim();
        request.phone = mEtPhone.getText().toString().trim();
        // With no category chosen, tag_id is left unset.
        if (mCategoryPopup.getSelectedChild() != null) {
            request.tag_id = mCategoryPopup.getSelectedChild().id;
        }
        return MineRequests.getApi().addMcnRevelation(request);
    }
}
