/*
 * Cursor-paged list request shared by the Mine presenters, which all pass
 * MineLayoutHelper.PAGE_SIZE as size.
 */
package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * A page of a list: start is the cursor of the last item shown (null for the first page).
 */
public class MinePageRequest extends BaseRequest {
    public Long start;
    public int size;

    public MinePageRequest(Long start, int size) {
        this.start = start;
        this.size = size;
    }
}
