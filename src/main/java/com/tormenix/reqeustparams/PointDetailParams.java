/*
 * Request body naming which point-history page to fetch.
 */
package com.tormenix.reqeustparams;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Page of the point history to fetch, from 1.
 */
public class PointDetailParams extends BaseRequest {
    public int pageNo;
}
