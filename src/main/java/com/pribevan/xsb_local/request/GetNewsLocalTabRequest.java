/*
 * Carries type, user and city name for the area request. It only holds fields, and
 * LocalFragmentRequest extends it.
 */
package com.pribevan.xsb_local.request;

/**
 * area/nav: the tabs (areas) of a city for a user; type 2 asks for sub-sites.
 */
public class GetNewsLocalTabRequest {
    public int type;
    public String userId;
    public String city_name;
}
