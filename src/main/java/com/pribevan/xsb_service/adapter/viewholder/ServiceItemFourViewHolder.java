/*
 * Binds a grid service item, showing its name and its round icon, loaded from pic_url. It is used
 * for the 2- and 4-column layouts and for each entry in the past-services row.
 */
package com.pribevan.xsb_service.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pribevan.view.CircleImageView;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.bean.ServiceBean;
import com.pribevan.xsb_service.utils.ImageUtils;
import com.pribevan.xsb_service.utils.UIUtils;

public class ServiceItemFourViewHolder extends ServiceViewHolder {
    private CircleImageView icon;
    TextView rtv_service_name;
    /**
     * Column count of the grid this item sits in; for 2 the name is never split.
     */
    int spanCount;

    public ServiceItemFourViewHolder(View itemView, int itemType, int spanCount) {
        super(itemView, itemType);
        this.spanCount = spanCount;
        icon = (CircleImageView) itemView.findViewById(R.id.civ_service_icon);
        rtv_service_name = (TextView) itemView.findViewById(R.id.rtv_service_name);
    }

    @Override
    public void bindServiceBean(ServiceBean bean, int position) {
        //处理换行
        if (!TextUtils.isEmpty(bean.name) && bean.name.length() > 5 && spanCount != 2) {
            // Example: a 6-character name in a 4-column grid goes through splitStr with 4; a name
            // of 5 characters or fewer is shown as it is.
            rtv_service_name.setText(UIUtils.splitStr(bean.name, 4));
        } else {
            rtv_service_name.setText(bean.name);
        }
        ImageUtils.loadImage(itemView.getContext(), bean.pic_url, icon);
    }
}
