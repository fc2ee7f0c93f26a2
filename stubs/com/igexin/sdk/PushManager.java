package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Getui push SDK's PushManager (the SDK is not served; there is no push server).
 * initialize starts the app's push service, registerPushIntentService remembers the app's
 * GTIntentService and hands it this install's client id, as the SDK does after it registers.
 * The client id is made once per install and kept in the app's preferences.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public String getClientid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("getui_standin", Context.MODE_PRIVATE);
        String cid = sp.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("cid", cid).apply();
        }
        return cid;
    }

    public void initialize(Context context, Class<?> userPushService) {
        if (userPushService != null && android.app.Service.class.isAssignableFrom(userPushService)) {
            context.startService(new Intent(context, userPushService));
        }
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
        Intent intent = new Intent(context, service);
        intent.putExtra(GTIntentService.EXTRA_ACTION, "clientid");
        intent.putExtra("clientid", getClientid(context));
        context.startService(intent);
    }
}
