/*
 * Supplies the category tabs for a ViewPagerTabLayout: it keeps the tab list, reports its size and
 * names, and inflates one rounded text view for each tab.
 */
package com.pribevan.xsb_service.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.view.RoundTextView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.bean.ServiceTab;

import java.util.ArrayList;
import java.util.List;

public class ServiceTabAdapter extends ViewPagerTabLayout.TabAdapter {
    private List<ServiceTab> tabList = new ArrayList<>();

    @Override
    public int getCount() {
        // The null checks only matter if the list changes by other means, since setTabs never
        // stores null.
        return tabList != null ? tabList.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabList != null ? tabList.get(position).category_name : "";
    }

    public List<ServiceTab> getTabs() {
        // This is the list the adapter uses, not a copy, so changing it changes the tabs at the
        // next refresh.
        return tabList;
    }

    public void setTabs(List<ServiceTab> tabs) {
        // A null list is replaced by an empty one, which shows no tabs.
        this.tabList = tabs;
        if (tabList == null) {
            this.tabList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public View initItemView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_list_item_tab_layout, parent, false);
        RoundTextView textView = (RoundTextView) view.findViewById(R.id.tv_tab);
        // The tab text comes from the category_name of the tab at this position.
        textView.setText(getPageTitle(position));
        return view;
    }

}
