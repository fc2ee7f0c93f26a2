/*
 * One request body serves for both collecting and removing an article. MineFavouritePresenter
 * removes an article by sending action false.
 */
package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Collects an article (action true) or removes it from the collection (false).
 */
public class MineFavouriteRequest extends BaseRequest {
    public String id;
    public boolean action;

    public MineFavouriteRequest(String id, boolean action) {
        this.id = id;
        this.action = action;
    }
}
