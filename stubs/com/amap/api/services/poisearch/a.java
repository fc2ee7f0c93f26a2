package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * Stand-in for AMap search's PoiResult (not served), under the obfuscated name "a" that the app
 * calls. e() gives the places found.
 */
public class a {
    private final ArrayList<PoiItem> pois;

    a(ArrayList<PoiItem> pois) {
        this.pois = pois;
    }

    /** The places of this page of results. */
    public ArrayList<PoiItem> e() {
        return pois;
    }
}
