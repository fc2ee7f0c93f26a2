/*
 * Callback for a tap on a list entry, giving the tapped view, its item and its position.
 */
package com.pribevan.listener;

import android.view.View;

/********************
 * 类名称: 	  ItemClickListener
 * 列表条目点击回调：被点的条目视图、条目数据和位置
  */
public interface ItemClickListener<T> {
    void onItemClick(View view, T item, int position);
}
