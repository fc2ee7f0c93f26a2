package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;

/**
 * Stand-in for the Getui push SDK's intent service (the SDK is not served). As with the SDK, the
 * push events reach the app's subclass as intents started on it; this stand-in reads them from
 * the intent's extras and calls the matching callback:
 * "action" = "clientid" (extra "clientid"), "payload" (extra "payload" as bytes or a String),
 * "online" (extra "online"), "cmd" (extras "cmdAction", "sn", "code"), "notification_arrived"
 * / "notification_clicked" (extras "title", "content"), "pid" (extra "pid").
 * PushManager starts it with the client id once the app registers it; a run hands the app a
 * message by starting the registered service with action "payload".
 */
public abstract class GTIntentService extends Service {
    public static final String EXTRA_ACTION = "action";

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) dispatch(intent);
        return START_NOT_STICKY;
    }

    void dispatch(Intent intent) {
        String action = intent.getStringExtra(EXTRA_ACTION);
        if (action == null) return;
        Context context = getApplicationContext();
        switch (action) {
            case "clientid":
                onReceiveClientId(context, intent.getStringExtra("clientid"));
                break;
            case "payload":
                byte[] payload = intent.getByteArrayExtra("payload");
                if (payload == null && intent.getStringExtra("payload") != null)
                    payload = intent.getStringExtra("payload").getBytes();
                onReceiveMessageData(context, new GTTransmitMessage(payload));
                break;
            case "online":
                onReceiveOnlineState(context, intent.getBooleanExtra("online", false));
                break;
            case "cmd":
                int cmd = intent.getIntExtra("cmdAction", 0);
                String sn = intent.getStringExtra("sn");
                String code = intent.getStringExtra("code");
                GTCmdMessage message;
                if (cmd == 10009) message = new SetTagCmdMessage(sn, code);
                else if (cmd == 10010) message = new BindAliasCmdMessage(sn, code);
                else if (cmd == 10011) message = new UnBindAliasCmdMessage(sn, code);
                else message = new GTCmdMessage(cmd);
                onReceiveCommandResult(context, message);
                break;
            case "notification_arrived":
                onNotificationMessageArrived(context, new GTNotificationMessage(intent.getStringExtra("title"), intent.getStringExtra("content")));
                break;
            case "notification_clicked":
                onNotificationMessageClicked(context, new GTNotificationMessage(intent.getStringExtra("title"), intent.getStringExtra("content")));
                break;
            case "pid":
                onReceiveServicePid(context, intent.getIntExtra("pid", 0));
                break;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
