package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Stand-in for AMap's location client (the AMap SDK is not served; a real fix needs a device).
 * The location comes from a setting: the system property "amap.location", a JSON object such as
 * {"latitude":30.27,"longitude":120.15,"country":"中国","province":"浙江省","city":"杭州市",
 * "cityCode":"0571","district":"西湖区","adCode":"330106","street":"","number":"","address":""}.
 * startLocation hands that location to the listener on the main thread; when the setting is
 * missing or unreadable it hands over a failed location (error code 12, no city), as AMap does
 * when it gets no fix.
 */
public class AMapLocationClient {
    public static final String SETTING = "amap.location";

    private final Context context;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        final AMapLocation location = readSetting();
        // This stub posts one callback per startLocation even with onceLocation off, whereas
        // AMap's client keeps calling back at the option's interval until stopped.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    if (option.onceLocation) started = false;
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    static AMapLocation readSetting() {
        AMapLocation location = new AMapLocation("lbs");
        String value = System.getProperty(SETTING);
        try {
            if (value == null || value.trim().isEmpty()) throw new IllegalStateException("no location setting");
            JSONObject json = new JSONObject(value);
            location.setLatitude(json.getDouble("latitude"));
            location.setLongitude(json.getDouble("longitude"));
            location.setCountry(json.optString("country"));
            location.setProvince(json.optString("province"));
            location.setCity(json.optString("city"));
            location.setCityCode(json.optString("cityCode"));
            location.setDistrict(json.optString("district"));
            location.setAdCode(json.optString("adCode"));
            location.setStreet(json.optString("street"));
            location.setNumber(json.optString("number"));
            location.setAddress(json.optString("address"));
            location.setAccuracy((float) json.optDouble("accuracy", 30));
        } catch (Exception e) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            location.setErrorInfo(e.getMessage());
        }
        return location;
    }
}
