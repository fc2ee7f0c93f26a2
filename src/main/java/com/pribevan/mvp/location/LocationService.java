/*
 * Runs a single location fix in a started service and announces it by broadcast. onStartCommand
 * creates the client lazily and passes it to LocationUtils.start. That method's callback caches
 * the result and then calls the listener here, which broadcasts LocationService_ACTION and stops
 * the service. onDestroy then clears the shared in-progress flag and releases the client. On
 * Android 8.0 and later, onCreate first promotes the service to the foreground, as the
 * startForegroundService call in LocationUtils requires.
 */
package com.pribevan.mvp.location;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.pribevan.utils.Logger;

public class LocationService extends Service
{
	/**
	 * Broadcast action sent after each fix; receivers must filter on this exact value, trailing
	 * space included.
	 */
	public static final String LocationService_ACTION = "LocationService_ACTION ";
	/**
	 * Created on the first start command and reused by later start commands while this service
	 * instance lives; handed to LocationUtils.onDestroy when the service ends.
	 */
	AMapLocationClient client;

	public void initChannel()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager manager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
			if (manager != null) {
				// The channel id is the package name, the same id the notification builder in
				// onCreate uses; the two must stay equal or the foreground notification has no
				// channel on 8.0+.
				NotificationChannel mChannel = new NotificationChannel(getPackageName(), LocationService_ACTION, NotificationManager.IMPORTANCE_DEFAULT);
				manager.createNotificationChannel(mChannel);
			}
		}
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			//Android 8.0  以上使用前台 service
			initChannel();
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this,
					getPackageName());
			Notification notification = mBuilder.build();
			// Must be called soon after the service is launched through startForegroundService, or
			// the system treats the start as failed; the notification itself is empty apart from
			// its channel.
			startForeground(1, notification);
		}
	}


	@Override
	public void onDestroy()
	{
		LocationUtils.setLocationIng(false);
		LocationUtils.onDestroy(client);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Logger.l("---------------LocationService------->");
		if (client == null) {
			client = LocationUtils.getLocationClient();
		}
		LocationUtils.start(client, new AMapLocationListener()
		{
			@Override
			public void onLocationChanged(AMapLocation location)
			{
				Logger.l("---------------onLocationChanged------->" + location + "--->" + (location == null ? "" : location.getCity()));
				// Only fixes with a non-empty city are kept; LocationUtils.start has already
				// cloned and cached the same fix before calling this listener.
				if (location != null && !TextUtils.isEmpty(location.getCity())) {
//    			收到新的定位缓存下来
					LocationUtils.newLocation = location.clone();
					if (LocationUtils.getAMapLocationFromCache() == null) {
						LocationUtils.saveAMapLocationToCache(LocationUtils.newLocation);
					}
				}
//    	通知 地址已变更
				Intent intent = new Intent();
				intent.setAction(LocationService_ACTION);
				// The broadcast goes out even when location is null or has no city, so a receiver
				// cannot tell from it alone whether a new fix arrived.
				sendBroadcast(intent);
				// Ends the one-shot run and leads to onDestroy.
				stopSelf();
			}
		});
		return super.onStartCommand(intent, flags, startId);
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
