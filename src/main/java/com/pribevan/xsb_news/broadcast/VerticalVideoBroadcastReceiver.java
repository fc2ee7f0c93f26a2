/*
 * Reacts to broadcasts for the vertical video screen by checking the current network type and
 * telling the activity whether Wi-Fi or a mobile network is now in use. The first broadcast
 * received is dropped unless setSkipFirst(false) is called, and nothing happens once the
 * activity's newsBean is cleared.
 */
package com.pribevan.xsb_news.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pribevan.utils.NetworkUtils;
import com.pribevan.xsb_news.activity.NewsDetailVerticalVideoActivity;

public class VerticalVideoBroadcastReceiver extends BroadcastReceiver{
    boolean skipFirst = true;
    public VerticalVideoBroadcastReceiver setSkipFirst(boolean skipFirst) {
        this.skipFirst = skipFirst;
        return this;
    }
    NewsDetailVerticalVideoActivity activity;
    public VerticalVideoBroadcastReceiver(NewsDetailVerticalVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(skipFirst){
            skipFirst = false;
            return;
        }
        //页面数据已释放时不处理
        if (activity.newsBean == null) {
            return;
        }
        // Wi-Fi only matters while the extra layout is showing, and mobile only while it is not;
        // other network types fall through with no action.
        switch (NetworkUtils.getNetworkType(context)) {
            case NetworkUtils.TYPE_WIFI:
                if (activity.isShowingExtraLayout())
                    activity.videoWifiCome(true);
                break;
            case NetworkUtils.TYPE_MOBILE_FAST:
            case NetworkUtils.TYPE_MOBILE:
                if (!activity.isShowingExtraLayout()) {
                    activity.isContinuePlayWidthNet = false;
                    activity.videoWifiCome(false);
                }
                break;
        }
    }
}
