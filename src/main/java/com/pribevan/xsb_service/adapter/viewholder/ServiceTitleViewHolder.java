/*
 * Binds a group title row: it sets the title text and shows or hides two divider lines, depending
 * on the row position, the bean id and a boolean resource.
 */
package com.pribevan.xsb_service.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.bean.ServiceBean;

public class ServiceTitleViewHolder extends ServiceViewHolder {
    private View view_line_Top;
    private View line;
    /**
     * Set true when a title with id "-1" is bound.
     */
    boolean hasHistory;

    public ServiceTitleViewHolder(View itemView, int itemType) {
        super(itemView, itemType);
        line = itemView.findViewById(R.id.view_line);
        view_line_Top = itemView.findViewById(R.id.view_line_Top);
    }

    @Override
    public void bindServiceBean(ServiceBean bean, int position) {
        if (TextUtils.equals("-1", bean.id)) {
            hasHistory = true;
        }
        //根据资源文件控制头部是否要有线
        boolean show = line.getResources().getBoolean(R.bool.service_title_line);
        // When the resource is false the lower line always shows; the position rules below apply
        // only when it is true.
        if (!show) {
            line.setVisibility(View.VISIBLE);
        } else {
            if (position == 0) {
                line.setVisibility(View.GONE);
            } else {
                // Example: at position 2, a title with id "5" shows the line and one with id "-1"
                // hides it; every other position hides it.
                if (position == 2 && !TextUtils.equals("-1", bean.id)) {
                    line.setVisibility(View.VISIBLE);
                } else {
                    line.setVisibility(View.GONE);
                }
            }
        }

        // The top line is hidden only for the first row.
        view_line_Top.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        setText(R.id.rtv_service_title, bean.name);
    }
}
