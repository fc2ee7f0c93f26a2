/*
 * Request body for one page of invited friends.
 */
package com.tormenix.reqeustparams;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Page of invited friends: start is the last created_at seen, null for the first page.
 */
public class RecordParams extends BaseRequest {
    public int size;
    /**
     * Boxed so that it can be null; an int could not be.
     */
    public Long start;
}
