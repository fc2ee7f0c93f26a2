/*
 * Shows an ItemDataList's rows, using each item's getItemType both as view type and as the layout
 * to inflate. It adds one footer row when load-more is on and the list is not empty. Binding the
 * footer drives paging: with no more pages it shows noMore, and otherwise it calls loadMore unless
 * a load is already running; appendItems on the data clears that flag. Subclasses bind rows in
 * onBindView and react in onItemClick, loadMore and reload.
 */
package com.telnetro.recyclerview.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnetro.recyclerview.R;
import com.telnetro.recyclerview.item.AdapterItem;
import com.telnetro.recyclerview.view.SimpleLoadMoreView;
import com.telnetro.recyclerview.viewholder.ViewHolderForRecyclerView;

/**
 * Adapter over an ItemDataList: each row is inflated from its item's layout id, which is also its
 * view type. With load-more enabled a footer follows the rows; when it comes into view while more
 * pages exist, loadMore() is called once until the next page is appended. offset() is the number
 * of rows the RecyclerView shows before this adapter's rows (e.g. a wrapping list's header); the
 * position handed to the click callbacks is the data position.
 */
public abstract class MultiTypeAdapter extends RecyclerView.Adapter<ViewHolderForRecyclerView> {
    /**
     * The footer's view type reuses the vertical loading layout id, so no item may return that id
     * as its type or it would be taken for the footer.
     */
    private static final int TYPE_LOAD_MORE = R.layout.default_multi_adapter_loading_vertical;
    private final ItemDataList data;
    /**
     * Only the latest footer view is kept; loadMore and reload update it when it is a
     * SimpleLoadMoreView.
     */
    private View loadMoreView;

    public MultiTypeAdapter(ItemDataList data) {
        this.data = data;
        // Registers this adapter with the data so that its notify flags reach
        // notifyDataSetChanged.
        data.attach(this);
    }

    protected int offset() {
        return 0;
    }

    /**
     * The footer view; by default a SimpleLoadMoreView laid out along the list's orientation.
     */
    protected View createLoadMoreView(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        boolean horizontal = lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL;
        return new SimpleLoadMoreView(parent, horizontal ? R.layout.default_multi_adapter_loading_horizontal : R.layout.default_multi_adapter_loading_vertical);
    }

    /**
     * Called once for each new holder, e.g. to set click listeners on its views.
     */
    protected void initComponent(ViewHolderForRecyclerView holder, @NonNull ViewGroup parent, int viewType) {
    }

    protected abstract void onBindView(ViewHolderForRecyclerView holder, AdapterItem item, int position, int viewType);

    protected void onItemClick(ViewHolderForRecyclerView holder, int position, AdapterItem item) {
    }

    /**
     * The footer asks for the next page; subclasses request it and call super.
     */
    protected void loadMore() {
        data.setLoading(true);
        if (loadMoreView instanceof SimpleLoadMoreView) {
            ((SimpleLoadMoreView) loadMoreView).loading();
        }
    }

    /**
     * A tap on the footer retries; subclasses request the page again and call super.
     */
    protected void reload() {
        data.setLoading(true);
        if (loadMoreView instanceof SimpleLoadMoreView) {
            ((SimpleLoadMoreView) loadMoreView).reload();
        }
    }

    private boolean hasFooter() {
        // An empty list has no footer, so an empty first page never starts paging by itself.
        return data.isLoadMoreEnable() && !data.isEmpty();
    }

    @Override
    public int getItemCount() {
        return data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the rows can only be the footer.
        return position < data.size() ? data.get(position).getItemType() : TYPE_LOAD_MORE;
    }

    @Override
    public ViewHolderForRecyclerView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            loadMoreView = createLoadMoreView((RecyclerView) parent);
            // Default params are added only when the footer view has none, so it spans the list's
            // width.
            if (loadMoreView.getLayoutParams() == null) {
                loadMoreView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            final ViewHolderForRecyclerView holder = new ViewHolderForRecyclerView(loadMoreView);
            loadMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Footer taps retry only while more pages may exist; after noMore the footer
                    // does nothing.
                    if (data.hasMore()) reload();
                }
            });
            return holder;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        final ViewHolderForRecyclerView holder = new ViewHolderForRecyclerView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subtracting offset() maps the tapped row back to the data: with one header row,
                // adapter position 3 is data row 2. Results out of range are ignored, such as
                // those from a row being removed, whose position is -1.
                int position = holder.getAdapterPosition() - offset();
                if (position >= 0 && position < data.size()) {
                    onItemClick(holder, position, data.get(position));
                }
            }
        });
        initComponent(holder, parent, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderForRecyclerView holder, int position) {
        // Each bind of the footer is a paging check, and a load already running is not requested
        // twice.
        if (position >= data.size()) {
            SimpleLoadMoreView footer = loadMoreView instanceof SimpleLoadMoreView ? (SimpleLoadMoreView) loadMoreView : null;
            if (!data.hasMore()) {
                if (footer != null) footer.noMore();
            } else if (!data.isLoading()) {
                loadMore();
            }
            return;
        }
        AdapterItem item = data.get(position);
        // holder.bind runs first, then the subclass's onBindView, both with this adapter's
        // position.
        holder.bind(item, position);
        onBindView(holder, item, position, item.getItemType());
    }
}
