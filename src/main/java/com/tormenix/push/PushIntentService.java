/*
 * Receives callbacks from the push SDK's intent service and relays them to the
 * NotificationListener taken from PushConfig. setMessageReceiver, called by PushHelper.init, fills
 * a static listener; until then client ids and message payloads are dropped. Tag and alias command
 * results are only logged, with each numeric code mapped to a string resource, and the
 * notification arrival, click and service pid callbacks do nothing.
 */
package com.tormenix.push;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;

import app.notify.NotificationListener;

public class PushIntentService extends GTIntentService {
    private static final String TAG = "mandy";
    /**
     * Static, so the listener set during Application startup reaches whichever service instance
     * the SDK later creates.
     */
    private static NotificationListener messageReceiver;

    private void handleBindAliasResult(BindAliasCmdMessage message) {
        String sn = message.getSn();
        String code = message.getCode();
        String text = "bindAlias result";
        // Codes with no case keep this default, and 30004 maps to it explicitly; code "30005"
        // picks bind_alias_error_cid_lost while "40000" logs the unknown-exception text.
        int resId = R.string.bind_alias_unknown_exception;
        // Integer.valueOf throws NumberFormatException for a null or non-numeric code; nothing
        // here catches it, so it leaves onReceiveCommandResult.
        switch (Integer.valueOf(code)) {
            case 0:
                resId = R.string.bind_alias_success;
                break;
            case 30001:
                resId = R.string.bind_alias_error_frequency;
                break;
            case 30002:
                resId = R.string.bind_alias_error_param_error;
                break;
            case 30003:
                resId = R.string.bind_alias_error_request_filter;
                break;
            case 30004:
                resId = R.string.bind_alias_unknown_exception;
                break;
            case 30005:
                resId = R.string.bind_alias_error_cid_lost;
                break;
            case 30006:
                resId = R.string.bind_alias_error_connect_lost;
                break;
            case 30007:
                resId = R.string.bind_alias_error_alias_invalid;
                break;
            case 30008:
                resId = R.string.bind_alias_error_sn_invalid;
                break;
        }
        Log.e(TAG, text + " sn = " + sn + ", code = " + code + ", text = " + getResources().getString(resId));
    }

    private void handleSetTagResult(SetTagCmdMessage message) {
        String sn = message.getSn();
        String code = message.getCode();

        String text = "settag result";
        // Same scheme with the 200xx codes; 20005 and unlisted codes such as 20007 log the
        // unknown-exception text.
        int resId = R.string.add_tag_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                resId = R.string.add_tag_success;
                break;
            case 20001:
                resId = R.string.add_tag_error_count;
                break;
            case 20002:
                resId = R.string.add_tag_error_frequency;
                break;
            case 20003:
                resId = R.string.add_tag_error_repeat;
                break;
            case 20004:
                resId = R.string.add_tag_error_unbind;
                break;
            case 20005:
                resId = R.string.add_tag_unknown_exception;
                break;
            case 20006:
                resId = R.string.add_tag_error_null;
                break;
            case 20008:
                resId = R.string.add_tag_error_not_online;
                break;
            case 20009:
                resId = R.string.add_tag_error_black_list;
                break;
            case 20010:
                resId = R.string.add_tag_error_exceed;
                break;
        }
        Log.e(TAG, text + " sn = " + sn + ", code = " + code + ", text = " + getResources().getString(resId));
    }

    private void handleUnbindAliasResult(UnBindAliasCmdMessage message) {
        String sn = message.getSn();
        String code = message.getCode();

        String text = "unbindAlias result";
        // Unbind results reuse the 300xx numbers of bind; only the resource set differs.
        int resId = R.string.unbind_alias_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                resId = R.string.unbind_alias_success;
                break;
            case 30001:
                resId = R.string.unbind_alias_error_frequency;
                break;
            case 30002:
                resId = R.string.unbind_alias_error_param_error;
                break;
            case 30003:
                resId = R.string.unbind_alias_error_request_filter;
                break;
            case 30004:
                resId = R.string.unbind_alias_unknown_exception;
                break;
            case 30005:
                resId = R.string.unbind_alias_error_cid_lost;
                break;
            case 30006:
                resId = R.string.unbind_alias_error_connect_lost;
                break;
            case 30007:
                resId = R.string.unbind_alias_error_alias_invalid;
                break;
            case 30008:
                resId = R.string.unbind_alias_error_sn_invalid;
                break;
        }
        Log.e(TAG, text + " sn = " + sn + ", code = " + code + ", text = " + getResources().getString(resId));
    }


    /**
     * Keeps only the receiver from the config; a later call replaces it for all instances, and a
     * null config throws NullPointerException.
     */
    public static void setMessageReceiver(PushConfig pushConfig) {
        messageReceiver = pushConfig.messageReceiver;
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // Reads the static field once into a local so the null check and the call see the same
        // listener.
        NotificationListener messageReceiver = PushIntentService.messageReceiver;
        if (messageReceiver != null) {
            messageReceiver.onReceiveClientId(context, clientid);
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        try {
            byte[] payload = msg.getPayload();
            if (messageReceiver == null) {
                return;
            }

            // Payloads go to onReceiveMessage; a missing payload is reported with the literal text
            // "payload is null".
            if (payload == null) {
                messageReceiver.onReceiveMessage(context, "payload is null");
            } else {
                // new String(payload) decodes with the platform default charset, which is UTF-8 on
                // Android.
                String message = new String(payload);
                messageReceiver.onReceiveMessage(context, message);
            }
        } catch (Exception e) {
            // Any exception from decoding or from the listener is printed and logged instead of
            // reaching the SDK.
            e.printStackTrace();
            Log.e(TAG, "崩溃");
        }

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        // Only logs the state change; nothing is forwarded to the listener.
        Log.e(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        int action = cmdMessage.getAction();

        // Dispatches by action code and casts to the matching message type: 10009 goes to the tag
        // handler, 10010 and 10011 to bind and unbind alias, 10006 to an empty handler, and any
        // other action is ignored.
        if (action == 10009) {
            handleSetTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10010) {
            handleBindAliasResult((BindAliasCmdMessage) cmdMessage);
        } else if (action == 10011) {
            handleUnbindAliasResult((UnBindAliasCmdMessage) cmdMessage);
        } else if (action == 10006) {
            handleIdleCommand();
        }
    }

    private void handleIdleCommand() {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }
}
