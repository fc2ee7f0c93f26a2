/*
 * Binds the interest-tag children of the tags-and-channels response into list rows: each row is
 * inflated from the category item layout and shows the child's tagName.
 */
package com.pribevan.xsb_mine;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.multitype.BaseViewHolder;
import com.pribevan.multitype.ItemBinder;
import com.pribevan.xsb_mine.response.TagsAndChannelsResponse;

public class CategoryItemBinder extends ItemBinder {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.xsb_mine_item_category, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, @NonNull Object child) {
        // The cast requires the adapter to route only ChildrenBean items to this binder; any other
        // type throws ClassCastException.
        bindCategory(baseViewHolder, (TagsAndChannelsResponse.TagsBean.ChildrenBean) child);
    }

    /**
     * 绑定 兴趣标签 标签
     */
    public void bindCategory(@NonNull BaseViewHolder baseViewHolder,
                             @NonNull TagsAndChannelsResponse.TagsBean.ChildrenBean child) {
        baseViewHolder.setText(R.id.text, child.tagName);
    }
}
