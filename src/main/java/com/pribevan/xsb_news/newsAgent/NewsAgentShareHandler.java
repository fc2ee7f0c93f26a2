/*
 * Takes the JSON string handed to the override of the base class's a(String, Context) and reads
 * title, text, img and uri into a ShareBean. It then passes the bean to UMengToolsInit for one of
 * four platforms picked by shareType.
 */
package com.pribevan.xsb_news.newsAgent;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.common.PlatformType;

public class NewsAgentShareHandler extends com.belratix.newssdk.f.a {
    @Override
    public void a(String paramsJson, Context context)  {
        // Null or empty paramsJson does nothing. Keys missing from the JSON come back null from
        // getString and go into the bean as null.
        if (!TextUtils.isEmpty(paramsJson)) {
            JSONObject jsonObject= JSON.parseObject(paramsJson);
            String shareType = jsonObject.getString("shareType");
            String title = jsonObject.getString("title");
            String text = jsonObject.getString("text");
            String img = jsonObject.getString("img");
            String uri = jsonObject.getString("uri");
            // The ShareBean constructor takes title, uri, img, text, which is not the order the
            // keys are read above.
            UMengToolsInit.ShareBean shareBean = new UMengToolsInit.ShareBean(title,uri,img,text);
            // A missing shareType is treated as an unknown type. Unknown types fall
            // through and nothing is shared.
            switch (shareType == null ? "" : shareType){
                case "Wechat":
                    // Each known shareType casts context to Activity, so the caller must pass an
                    // Activity in those cases.
                    UMengToolsInit.sharePlatformType((Activity) context, PlatformType.WEIXIN,shareBean);
                    break;
                case "WechatMoments":
                    UMengToolsInit.sharePlatformType((Activity) context, PlatformType.WEIXIN_CIRCLE,shareBean);
                    break;
                case "QQ":
                    UMengToolsInit.sharePlatformType((Activity) context, PlatformType.QQ,shareBean);
                    break;
                case "SinaWeibo":
                    UMengToolsInit.sharePlatformType((Activity) context, PlatformType.SINA,shareBean);
                    break;
            }
        }
    }
}
