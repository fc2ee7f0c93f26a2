/*
 * Plain data holder with one public, mutable field and no checks.
 */
package com.pribevan.subordinate.request;

/**
 * area/update: the area (city or sub-site) the user chose.
 */
public class SaveChooseSubordinateRequest {
    public String area_id;
}
