/*
 * Shows service search results in a RecyclerView. Row 0 uses a title layout and every later row
 * uses the service layout, and both are bound with a name and a picture. setData replaces the list
 * and redraws it. Tapping a row with a non-empty service_url sets the app-wide tag
 * item_data_search_use and copies the item into a ServiceBean. That bean is recorded through
 * ServicePresenter.putUserHistory, and then the URL is opened through JumpUtils.
 */
package com.pribevan.xsb_news.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.MediaUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsSearchServiceItemBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_service.bean.ServiceBean;
import com.pribevan.xsb_service.presenter.ServicePresenter;

import java.util.List;

public class NewsSearchResultServiceAdapter extends RecyclerView.Adapter<NewsSearchResultServiceAdapter.ServiceViewHolder> {
    List<NewsSearchServiceItemBean> data;

    @Override
    public int getItemCount() {
        return MediaUtils.sizeOf(data);
    }

    /**
     * The layout resource id is returned as the view type so onCreateViewHolder can inflate it
     * directly. Row 0 is always given the title layout, whatever item sits there.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return R.layout.news_item_search_result_service_title;
        } else {
            return R.layout.news_item_search_result_service;
        }
    }

    public void setData(List<NewsSearchServiceItemBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        // Both layouts need tv_title and civ_img, because every holder binds both views.
        NewsSearchServiceItemBean serviceItemBean = data.get(position);
        holder.tv_title.setText(serviceItemBean.name);
        GlideAppUtils.disPlay(holder.tv_title.getContext(), serviceItemBean.pic_url, holder.civ_img);
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ServiceViewHolder(itemView);
    }

    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        ImageView civ_img;
        TextView tv_title;

        public ServiceViewHolder(final View itemView) {
            super(itemView);
            civ_img = (ImageView) itemView.findViewById(R.id.civ_img);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives NO_POSITION while the item is being removed or the
                    // adapter is updating; such clicks are dropped rather than reading data at -1.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The item is looked up in data at click time, so it reflects the list most
                    // recently passed to setData.
                    NewsSearchServiceItemBean serviceItemBean = data.get(adapterPosition);
                    // Items with an empty or null service_url do nothing on tap: no tag, no
                    // history entry, no navigation.
                    if (!TextUtils.isEmpty(serviceItemBean.service_url)) {
                        XSBCoreApplication.getInstance().setTag(R.id.item_data_search_use,true);
                        // Only id, pic_url, name, service_url, sort_number and created_at are
                        // copied; any other ServiceBean fields keep their defaults.
                        ServiceBean serviceBean=new ServiceBean();
                        serviceBean.id=serviceItemBean.id;
                        serviceBean.pic_url=serviceItemBean.pic_url;
                        serviceBean.name=serviceItemBean.name;
                        serviceBean.service_url=serviceItemBean.service_url;
                        serviceBean.sort_number=serviceItemBean.sort_number;
                        serviceBean.created_at=serviceItemBean.created_at;
                        ServicePresenter.putUserHistory(serviceBean);
                        JumpUtils.activityJump(v.getContext(), serviceItemBean.service_url);
                    }

                }
            });
        }
    }
}
