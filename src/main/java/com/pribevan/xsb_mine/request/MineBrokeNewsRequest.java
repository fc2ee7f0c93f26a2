/*
 * Has no constructor, so each caller fills only the fields its own call needs.
 */
package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * A page of the account's tips, or (with id) the tip to delete.
 */
public class MineBrokeNewsRequest extends BaseRequest {
    public String id;
    public Long start;
    public int size;
}
