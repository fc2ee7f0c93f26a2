/*
 * Maps each item to an ItemBinder by class. The view type of a row is the index of its binder in
 * registration order. onCreateViewHolder and onBindViewHolder look the binder up by that index.
 * The items list is held as given, and setItems does not call any notify method, so the caller
 * refreshes the view.
 */
package com.pribevan.multitype;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter whose rows are made by the ItemBinder registered for the item's class.
 * An item whose class has no binder is an error.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * classes and binders are parallel lists: the same index always pairs a class with its binder,
     * and that index is used as the view type.
     */
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ItemBinder> binders = new ArrayList<>();
    /**
     * Starts as an empty list so getItemCount works before setItems.
     */
    private List<?> items = Collections.emptyList();

    public void register(Class<?> clazz, ItemBinder binder) {
        // Registering a class again replaces its binder at the same index, so view types of
        // existing rows keep their meaning.
        int index = classes.indexOf(clazz);
        if (index >= 0) {
            binders.set(index, binder);
        } else {
            classes.add(clazz);
            binders.add(binder);
        }
    }

    public void setItems(List<?> items) {
        // A null list is turned into an empty one, so the adapter shows no rows.
        this.items = items == null ? Collections.emptyList() : items;
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> clazz = items.get(position).getClass();
        // An exact class match wins first; only when there is none are the registered classes
        // tried in order for a supertype.
        int index = classes.indexOf(clazz);
        // For example, with Object registered at index 0 and String at 1, a String item gets type
        // 1 by the exact match. An Integer item finds no exact match and gets type 0, the first
        // class it can be assigned to.
        for (int i = 0; index < 0 && i < classes.size(); i++) {
            if (classes.get(i).isAssignableFrom(clazz)) index = i;
        }
        if (index < 0) {
            throw new IllegalStateException("No ItemBinder registered for " + clazz.getName());
        }
        return index;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the index returned by getItemViewType, so it always points at the binder for
        // that class.
        return binders.get(viewType).createViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The holder's own view type is used to find its binder, matching the binder that created
        // it.
        binders.get(holder.getItemViewType()).bind(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
