/*
 * Adds area and coordinate fields to the area request. Each constructor fills one way of choosing
 * the area and leaves the other fields null.
 */
package com.pribevan.xsb_local.request;

/**
 * The local tab's request: by area id once known, else by the located coordinates (with neither,
 * the server picks the area).
 */
public class LocalFragmentRequest extends GetNewsLocalTabRequest {
    public String area_id;
    public String latitude;
    public String longitude;

    public LocalFragmentRequest(String area_id) {
        this.area_id = area_id;
    }

    /**
     * Both coordinates are passed as text, and area_id stays null in this case.
     */
    public LocalFragmentRequest(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
