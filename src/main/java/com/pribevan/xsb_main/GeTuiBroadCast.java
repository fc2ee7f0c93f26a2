/*
 * Handles pass-through push messages. It parses the JSON payload into a PushBean and puts the
 * reader's nickname in place of the title placeholder. It then rewrites the payload URL into the
 * app's own lucheng scheme and opens it with an ACTION_VIEW intent. Any exception inside the try,
 * such as an unparsable payload or no activity matching the URI, is logged and not rethrown.
 */
package com.pribevan.xsb_main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.tormenix.receiver.TransitBroadCastReceiver;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_main.bean.PushBean;

/**
 * 个推透传消息广播接收器
 */
public class GeTuiBroadCast extends TransitBroadCastReceiver {

    @Override
    protected void onReceiveMessageData(Context context, String message) {
        super.onReceiveMessageData(context, message);
        Intent dataIntent = null;
        try {
            PushBean pushBean = JSON.parseObject(message, PushBean.class);

            //替换昵称
            if (pushBean.title != null && pushBean.title.contains("%nickname%")) {
                Account account = XSBCoreApplication.getInstance().getAccount();
                String nickName = account == null ? "" : account.nick_name;
                pushBean.title = pushBean.title.replace("%nickname%", TextUtils.isEmpty(nickName) ? "读者朋友" : nickName);
            }
            if (!TextUtils.isEmpty(pushBean.url)) {
                if (pushBean.url.startsWith("https")) pushBean.url = pushBean.url.replaceFirst("https", "lucheng");
                else if (pushBean.url.startsWith("http")) pushBean.url = pushBean.url.replaceFirst("http", "lucheng");
                else {
                    pushBean.url = "lucheng://" + pushBean.url;
                }
            } else {
                // An empty or null URL still opens the bare scheme root.
                pushBean.url = "lucheng://";
            }
            dataIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pushBean.url));
            // NEW_TASK is needed because a receiver's context is not an Activity, and starting an
            // activity from such a context without this flag throws.
            dataIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dataIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("onReceiveMessageData", "推送接受异常-GeTuiBroadCast->");
        }
    }

}
