/*
 * Static helpers that ask for location permission, start LocationService, and run one AMap fix. A
 * fix with a city is kept in memory in newLocation and persisted as JSON under CITY_CACHE_KEY. The
 * persisted copy is written only while that slot is empty. getAMapLocationFromCache rebuilds an
 * AMapLocation from that JSON. An in-progress flag is stored through SPUtil, so every caller
 * shares it.
 */
package com.pribevan.mvp.location;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.Logger;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.ArrayList;
import java.util.List;

public class LocationUtils
{
	public static final int PermissionsResult_result = -1;//授权结果返回拒绝
	public static final int PERMISSON_REQUESTCODE = 101;//定位权限请求码
	public static final String isLocationIngKey = "isLocationIngKey";
	public static final int LocationResult_OK = 0;
	/**
	 * Last fix with a non-empty city; unlike the persisted cache it is replaced by every such fix.
	 */
	public static AMapLocation newLocation;//定位结果
	public static final String CITY_CACHE_KEY = "CITY_CACHE_KEY_local_city";

	/**
	 * Requests coarse and fine location together under PERMISSON_REQUESTCODE; an object that is
	 * neither an Activity nor a support Fragment triggers no request.
	 */
	public static void checkPermissions(Object obj)
	{
		// 所需的全部权限
		String[] PERMISSIONS =
				new String[]{
						Manifest.permission.ACCESS_COARSE_LOCATION,
						Manifest.permission.ACCESS_FINE_LOCATION
				};
		if (obj instanceof Activity) {
			Activity activity = (Activity) obj;
			ActivityCompat.requestPermissions(activity, PERMISSIONS, PERMISSON_REQUESTCODE);
		}

		if (obj instanceof Fragment) {
			Fragment fragment = (Fragment) obj;
			fragment.requestPermissions(PERMISSIONS, PERMISSON_REQUESTCODE);
		}
	}


	//定位权限授予后启动定位服务
	public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
	                                              @NonNull int[] grantResults)
	{
		if (requestCode == PERMISSON_REQUESTCODE) {
			int length = grantResults.length;
			if (length > 0) {
				Logger.l("-----------onRequestPermissionsResult----------->" + length + "--->" + grantResults[0]);
			}
			// 判断是否开启某项权限
			if (length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startService();
			}
		}
	}

	public static void startService()
	{

		Intent intent = new Intent();
		intent.setClass(XSBCoreApplication.getInstance(), LocationService.class);
		// On 8.0+ the start goes through startForegroundService, which LocationService answers by
		// calling startForeground in onCreate.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			XSBCoreApplication.getInstance().startForegroundService(intent);
		} else {
			XSBCoreApplication.getInstance().startService(intent);
		}
	}


	/**
	 * Stored through SPUtil rather than a field, so every caller reads the same value; start and
	 * onDestroy reset it to false.
	 */
	public static void setLocationIng(boolean isLocationIng)
	{
		SPUtil.get().put(isLocationIngKey, isLocationIng);
	}

	public static boolean isLocationIng()
	{
		return SPUtil.get().getBoolean(isLocationIngKey);
	}

	/**
	 * A null client is skipped entirely, including the flag reset.
	 */
	public static void onDestroy(AMapLocationClient client)
	{
		//销毁本地定位
		if (client != null) {
			setLocationIng(false);
			client.stopLocation();
			client.onDestroy();
		}
	}

	/**
	 * Each call builds a new client set up for one high-accuracy fix with address data, so getCity
	 * is filled when the fix succeeds.
	 */
	public static AMapLocationClient getLocationClient()
	{
		AMapLocationClient client = new AMapLocationClient(XSBCoreApplication.getInstance());
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//设置为单次定位
		option.setOnceLocation(true);
		//设置是否返回地址信息（默认返回地址信息）
		option.setNeedAddress(true);
		//设置是否开启缓存
		option.setLocationCacheEnable(true);
		//给定位客户端对象设置定位参数
		client.setLocationOption(option);
		return client;
	}

	public static void start(AMapLocationClient client, AMapLocationListener locationListener)
	{
		// Stopping first ends any pending run before the listener is swapped, so only the new
		// listener gets the next fix.
		client.stopLocation();
		client.setLocationListener(new AMapLocationListener()
		{
			//声明定位回调监听器
			@Override
			public void onLocationChanged(AMapLocation mapLocation)
			{
				Logger.l("-----------LocationUtils----onLocationChanged------->" + mapLocation + "--->" + (mapLocation == null ? "" : mapLocation.getCity()));
				//定位成功回调信息，设置相关消息
				AMapLocation newLocation = null;
				if (mapLocation != null && !TextUtils.isEmpty(mapLocation.getCity())) {
					//收到新的定位缓存下来
					newLocation = mapLocation.clone();
					LocationUtils.newLocation = newLocation;
					// The persisted cache is written only when empty, so it keeps the first city
					// stored; later fixes update newLocation only.
					if (LocationUtils.getAMapLocationFromCache() == null) {
						saveAMapLocationToCache(newLocation);
					}
				}
				// The caller receives the clone, or null when the fix is missing or has no city,
				// so its listener must accept null.
				if (locationListener != null)
					locationListener.onLocationChanged(newLocation);
				//销毁本地定位
				LocationUtils.onDestroy(client);
				LocationUtils.setLocationIng(false);
			}
		});
		client.startLocation();
	}

	public static void saveAMapLocationToCache(AMapLocation mapLocation)
	{
		if (mapLocation != null && !TextUtils.isEmpty(mapLocation.getCity())) {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("Provider", mapLocation.getProvider());
				jsonObject.put("Country", mapLocation.getCountry());
				jsonObject.put("Province", mapLocation.getProvince());
				jsonObject.put("City", mapLocation.getCity());
				jsonObject.put("CityCode", mapLocation.getCityCode());
				jsonObject.put("District", mapLocation.getDistrict());
				jsonObject.put("Street", mapLocation.getStreet());
				jsonObject.put("StreetNum", mapLocation.getStreetNum());
				jsonObject.put("AdCode", mapLocation.getAdCode());

				jsonObject.put("Latitude", mapLocation.getLatitude());
				jsonObject.put("Longitude", mapLocation.getLongitude());
				// Latitude and longitude are stored as numbers, the other fields as strings.
				SPUtil.get().put(CITY_CACHE_KEY, jsonObject.toJSONString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A missing key or a null object yields an empty string instead of null.
	 */
	private static String getString(JSONObject json, String key)
	{
		if (json != null && json.containsKey(key)) {
			return json.getString(key);
		} else return "";
	}

	public static AMapLocation getAMapLocationFromCache()
	{
		String locationString = SPUtil.get().getString(CITY_CACHE_KEY, null);
		AMapLocation aMapLocation = null;
		if (!TextUtils.isEmpty(locationString)) {
			JSONObject json = JSON.parseObject(locationString);
			String Provider = getString(json, "Provider");
			// Provider is read first because it is the constructor argument.
			aMapLocation = new AMapLocation(Provider);
			try {
				aMapLocation.setCountry(getString(json, "Country"));
				aMapLocation.setProvince(getString(json, "Province"));
				aMapLocation.setCity(getString(json, "City"));
				aMapLocation.setCityCode(getString(json, "CityCode"));
				aMapLocation.setDistrict(getString(json, "District"));
				aMapLocation.setStreet(getString(json, "Street"));
				aMapLocation.setNumber(getString(json, "StreetNum"));
				aMapLocation.setAdCode(getString(json, "AdCode"));
				// getString turns a stored number back into text, e.g. 30.25 becomes "30.25"
				// before parsing. If Latitude is absent, parsing the empty string throws, the
				// catch also skips longitude, and the address fields set above are kept.
				aMapLocation.setLatitude(Double.parseDouble(getString(json, "Latitude")));
				aMapLocation.setLongitude(Double.parseDouble(getString(json, "Longitude")));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Null when nothing is cached under CITY_CACHE_KEY.
		return aMapLocation;
	}

	private static List<String> findDeniedPermissions(Activity activity, String[] permission)
	{
		List<String> denyPermissions = new ArrayList<>();
		for (String value : permission) {
			// A permission counts as denied when it is not granted or when a rationale should be
			// shown, which the system reports after an earlier refusal.
			if (ContextCompat.checkSelfPermission(activity, value) != PackageManager.PERMISSION_GRANTED
					|| ActivityCompat.shouldShowRequestPermissionRationale(activity, value)) {
				denyPermissions.add(value);
			}
		}
		return denyPermissions;
	}

}
