/*
 * Pager adapter for the service banner: each page loads a banner image, and tapping it opens the
 * banner's link and records a click event. For two or more banners it reports a very large page
 * count, so the pager can keep swiping in either direction.
 */
package com.pribevan.xsb_service.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.bean.BannerBean;
import com.pribevan.xsb_service.utils.ImageUtils;
import com.pribevan.xsb_service.utils.StatisticsUtils;

import java.util.List;

public class BannerAdapter extends BasePagerAdapter<BannerBean> {

    /**
     * 实际数据长度 小于2的时候不会实现无限轮播
     */
    public int getRealCount() {
        return super.getCount();
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // 0 banners gives 0 and 1 banner gives 1, so a single page does not loop; 3 banners gives
        // 1000000.
        return count == 0 || count == 1 ? count : 1000000;
    }

    public BannerAdapter(List<BannerBean> data, @LayoutRes int itemViewLayout) {
        super(data, itemViewLayout);
    }

    @Override
    public void setData(List<BannerBean> data) {
        super.setData(data);
        // The pager is refreshed right after the new list is stored, so callers need not notify
        // it.
        notifyDataSetChanged();
    }


    @Override
    public void initViewData(View view, final BannerBean bean, final int position) {
        ImageView ivImage = (ImageView) view.findViewById(R.id.civ_banner_image);
        ImageUtils.loadImage(view.getContext(),bean.pic_url, ivImage);
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(bean.service_url)) {
                    JumpUtils.activityJump(view.getContext(), bean.service_url);
                }
                // The event is logged on every tap, with the banner id and link, even when the
                // link is empty and no jump happens.
                StatisticsUtils.onEvent(StatisticsUtils.getBuilder("点击头图", "600002", "ServiceClick", "服务首页")
                        .putParam("headPicID", bean.id).putParam("se_ilurl", bean.service_url));
            }
        });
    }
}
