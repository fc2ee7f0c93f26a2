/*
 * Holds the rows and three paging flags that MultiTypeAdapter reads through package-private
 * accessors: loadMoreEnable, fixed by the Builder, plus hasMore and loading. The adapter's
 * constructor calls attach, so setItems and appendItems can redraw it. Every append, even of an
 * empty or null page, clears loading, which lets the footer ask again the next time it is bound.
 */
package com.telnetro.recyclerview.adapter;

import com.telnetro.recyclerview.item.AdapterItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rows of a MultiTypeAdapter and its paging state. With load-more enabled the adapter shows a
 * footer that asks for the next page while hasMore; appending NO_MORE_ITEMS ends paging. The
 * boolean of setItems/appendItems says whether the attached adapter is told to redraw.
 */
public class ItemDataList {
    /**
     * Appended to say that the last page has come.
     */
    public static final List<AdapterItem> NO_MORE_ITEMS = Collections.unmodifiableList(new ArrayList<AdapterItem>());

    private final List<AdapterItem> items = new ArrayList<>();
    private final boolean loadMoreEnable;
    /**
     * Starts true: paging stays open until NO_MORE_ITEMS arrives.
     */
    private boolean hasMore = true;
    private boolean loading;
    private MultiTypeAdapter adapter;

    private ItemDataList(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
    }

    public static class Builder {
        private boolean loadMoreEnable;

        public Builder setLoadMoreEnable(boolean loadMoreEnable) {
            this.loadMoreEnable = loadMoreEnable;
            return this;
        }

        public ItemDataList build() {
            return new ItemDataList(loadMoreEnable);
        }
    }

    /**
     * Adds without redrawing the adapter.
     */
    public boolean add(AdapterItem item) {
        return items.add(item);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public int size() {
        return items.size();
    }

    public AdapterItem get(int index) {
        return items.get(index);
    }

    /**
     * Replaces all rows; paging starts over.
     */
    public void setItems(List<AdapterItem> newItems, boolean notify) {
        items.clear();
        // Reset before appending, so passing NO_MORE_ITEMS here leaves an empty list with paging
        // ended.
        hasMore = true;
        loading = false;
        appendItems(newItems, notify);
    }

    /**
     * Adds a page after the rows; NO_MORE_ITEMS adds nothing and ends paging.
     */
    public void appendItems(List<AdapterItem> newItems, boolean notify) {
        loading = false;
        // This is an identity comparison, so only this exact constant ends paging. Any other empty
        // list adds no rows and leaves hasMore true.
        if (newItems == NO_MORE_ITEMS) {
            hasMore = false;
        } else if (newItems != null) {
            items.addAll(newItems);
        }
        if (notify && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    boolean isLoadMoreEnable() {
        return loadMoreEnable;
    }

    boolean hasMore() {
        return hasMore;
    }

    boolean isLoading() {
        return loading;
    }

    void setLoading(boolean loading) {
        this.loading = loading;
    }

    void attach(MultiTypeAdapter adapter) {
        this.adapter = adapter;
    }
}
