/*
 * Base PagerAdapter that builds one page view per list item. It either inflates a fixed layout and
 * fills it through initViewData, or, when layoutId is 0, takes the view returned by
 * initViewAndBind. With looping on, getCount reports a very large count and instantiateItem wraps
 * each position back onto the list, so the pager looks endless. The View returned by
 * instantiateItem is the page key that destroyItem removes and isViewFromObject compares.
 */
package com.pribevan.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BasePagerAdapter<T> extends PagerAdapter {
    protected List<T> data;
    private int layoutId;
    boolean isLooper;
    public BasePagerAdapter(List<T> data) {
        this(data, 0);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (isLooper) {
            int size = data == null ? 0 : data.size();
            // Looping applies only to two or more items. 0 items give 0 pages, 1 item gives 1
            // page, and 3 items give 1000000 pages.
            return size == 0 ? 0 : size == 1 ? 1 : 1000000;
        } else {
            return data == null ? 0 : data.size();
        }
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> datas) {
        this.data = datas;
    }

    public BasePagerAdapter<T> setLooper(boolean isLooper) {
        this.isLooper = isLooper;
        return this;
    }


    public BasePagerAdapter(List<T> data, int layoutId) {
        this.data = data;
        this.layoutId = layoutId;
    }

    public BasePagerAdapter(boolean isLooper) {
        this(null);
        this.isLooper = isLooper;
    }
    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // Maps the pager position onto the list. With 3 items, position 7 shows item 1, because 7
        // % 3 = 1.
        position = position % data.size();
        T item = data.get(position);

        View itemView;
        // A non-zero layoutId takes precedence. The layout is inflated without a parent and then
        // filled by initViewData, so initViewAndBind is ignored in that mode.
        if (layoutId != 0) {
            itemView = LayoutInflater.from(container.getContext()).inflate(layoutId, null);
            initViewData(itemView, item, position);
        } else {
            itemView = initViewAndBind(item, position);
        }

        // A null view here means the hook used for this path returned nothing, so the adapter
        // throws instead of adding an empty page.
        if (itemView == null) {
            throw new IndexOutOfBoundsException("Please override method initViewData()or initViewAndBind");
        }
        container.addView(itemView);
        return itemView;
    }

    protected void initViewData(View viewItem, T item, int position) {

    }

    protected View initViewAndBind(T item, int position) {
        return null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the View itself, so an identity comparison is enough.
        return view == object;
    }
}
