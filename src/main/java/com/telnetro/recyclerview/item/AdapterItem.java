/*
 * Immutable pair. getItemType returns the layout id, so rows with the same layout share one view
 * type and its recycled holders. getData returns the data exactly as given, including null.
 */
package com.telnetro.recyclerview.item;

/**
 * One row of a MultiTypeAdapter: the layout that shows it (also its view type) and its data.
 */
public class AdapterItem {
    private final int layoutId;
    private final Object data;

    public AdapterItem(int layoutId, Object data) {
        this.layoutId = layoutId;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    /**
     * The row's view type: its layout id.
     */
    public int getItemType() {
        return layoutId;
    }
}
