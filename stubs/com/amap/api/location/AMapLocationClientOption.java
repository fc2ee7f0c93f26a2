package com.amap.api.location;

/**
 * Stand-in for AMap's location options (not served): keeps the options the app sets.
 */
public class AMapLocationClientOption {
    public enum AMapLocationPurpose {SignIn, Transport, Sport}

    public enum AMapLocationMode {Battery_Saving, Device_Sensors, Hight_Accuracy}

    /**
     * This stub only keeps these values; its client reads onceLocation alone, so the other options
     * change nothing.
     */
    AMapLocationPurpose purpose;
    AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    boolean onceLocation;
    boolean needAddress = true;
    boolean locationCacheEnable = true;

    public AMapLocationClientOption setLocationPurpose(AMapLocationPurpose purpose) {
        this.purpose = purpose;
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        this.onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
        this.locationCacheEnable = enable;
        return this;
    }
}
