/*
 * Natural order is ascending sort_number, so sorting a list of banners orders them by it.
 */
package com.pribevan.xsb_service.bean;

import android.support.annotation.NonNull;

/**
 * A head picture of the service tab; the pictures show in sort_number order.
 */
public class BannerBean implements Comparable<BannerBean> {
    public String id;
    public String pic_url;
    public String service_url;
    public Long sort_number;

    @Override
    public int compareTo(@NonNull BannerBean o) {
        // Both beans need a non-null sort_number, since the boxed Long is unboxed here.
        return sort_number.compareTo(o.sort_number);
    }
}
