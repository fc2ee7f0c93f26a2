/*
 * Shows a list of AssociateBean messages using two layouts: types 1 to 4 get the full item with
 * avatar and name, and every other type gets the simple one. The layout resource id doubles as the
 * view type, so getItemViewType, getViewHolder and bindItem all key off it.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.AssociateBean;

public class AssociateAdapter extends BaseRecyclerAdapter {

    /**
     * Example: message_type 3 maps to the full layout, while 5 or 0 fall through to the simple
     * layout.
     */
    private int getLayoutForType(int type) {
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
                return R.layout.xsb_mine_item_association;
        }
        return R.layout.xsb_mine_item_association_simple;
    }

    protected void bindItem(BaseRecycleViewHolder holder, AssociateBean itemBean, int position) {
        if (holder == null) {
            return;
        }
        // The row is read again by position rather than taken from itemBean; both instanceof
        // checks guard the cast against a holder of the other class.
        AssociateBean item = getItem(position);
        int viewType = holder.getItemViewType();
        if (viewType == R.layout.xsb_mine_item_association && (holder instanceof AssociateViewHolder)) {
            ((AssociateViewHolder) holder).bindData(position, item);
        }
        if (viewType == R.layout.xsb_mine_item_association_simple && (holder instanceof AssociateSimpleViewHolder)) {
            ((AssociateSimpleViewHolder) holder).bindData(position, item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutForType(getItem(position).message_type);
    }

    @Override
    protected BaseRecycleViewHolder getViewHolder(View view, int viewType) {
        if (viewType == R.layout.xsb_mine_item_association) {
            return new AssociateViewHolder(view, viewType);
        } else if (viewType == R.layout.xsb_mine_item_association_simple) {
            return new AssociateSimpleViewHolder(view, viewType);
        }
        // Any unrecognised view type falls back to the full holder.
        return new AssociateViewHolder(view, viewType);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, Object itemBean, int position) {
        bindItem(holder, (AssociateBean) itemBean, position);
    }

    public AssociateBean getItem(int position) {
        return (AssociateBean) getData().get(position);
    }
}
