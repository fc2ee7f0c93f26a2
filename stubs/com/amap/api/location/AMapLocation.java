/*
 * Carries a Location's position plus address strings that start empty, and an error code and error
 * info that start as success; clone copies the Location part through the copy constructor and then
 * copies each extra field across.
 */
package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMap's location result (the AMap location SDK is not served): an
 * android.location.Location with the address parts the app reads and writes. Filled by the
 * stand-in AMapLocationClient from a setting, or by the app from its cache.
 */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    private String country = "";
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String district = "";
    private String street = "";
    private String number = "";
    private String adCode = "";
    private String address = "";
    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
    public String getStreetNum() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getAdCode() { return adCode; }
    public void setAdCode(String adCode) { this.adCode = adCode; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }

    @Override
    public AMapLocation clone() {
        AMapLocation copy = new AMapLocation((Location) this);
        copy.country = country;
        copy.province = province;
        copy.city = city;
        copy.cityCode = cityCode;
        copy.district = district;
        copy.street = street;
        copy.number = number;
        copy.adCode = adCode;
        copy.address = address;
        copy.errorCode = errorCode;
        copy.errorInfo = errorInfo;
        return copy;
    }

    @Override
    public String toString() {
        return "AMapLocation[" + getLatitude() + "," + getLongitude() + " " + province + city + district + " code=" + errorCode + "]";
    }
}
