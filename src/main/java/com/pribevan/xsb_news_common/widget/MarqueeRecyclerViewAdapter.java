package com.pribevan.xsb_news_common.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MarqueeRecyclerViewAdapter<T> extends RecyclerView.Adapter<MarqueeRecyclerViewViewHolder<T>> {
    List<T> data;
    int layout;
    public MarqueeRecyclerViewAdapter(int layout) {
        // Assigns the field to itself, so data stays null until setData is called.
        this.data = data;
        this.layout = layout;
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MarqueeRecyclerViewViewHolder<T> holder, int position) {
        // Positions run up to the fake count, so the modulo maps them back onto the real list.
        int realPosition = position % data.size();//这里需要对数据进行取余
        holder.bindData(realPosition, data.get(realPosition));
    }

    @Override
    public MarqueeRecyclerViewViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new MarqueeRecyclerViewViewHolder<>(view);
    }

    @Override
    public int getItemCount() {
        // A large fixed count makes the list look endless; with no data there is nothing to show.
        return data == null || data.isEmpty() ? 0 : 1000000;
    }
}
