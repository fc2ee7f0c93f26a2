/*
 * Launches a mini program from values carried in the starting Intent and then closes itself, so
 * the screen only passes the request through. All of the work happens in initView. finish() runs
 * after the launch attempt, after the guard skips it, and after the caught decoding exception.
 */
package com.pribevan;

import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 根据传入参数打开微信小程序，随后关闭本界面
 */
public class NewsOpenMiniProgramActivity extends BaseActivity {

    @Override
    public void initView(IBasePresenter presenter) {

        // The original id becomes req.userName below, and without it no request is sent.
        String original_id = JumpUtils.getString("originalId", getIntent());
        String encodedPath = JumpUtils.getString("path", getIntent());
        String appId= JumpUtils.getString("appId", getIntent());
        try {
            // The path arrives URL-encoded, so it is decoded as UTF-8 before use. For example,
            // %2Fpages%2Findex becomes /pages/index.
            String path = URLDecoder.decode(encodedPath, "UTF-8");
            // A missing or empty appId falls back to the id in the string resource, so callers
            // pass appId only to override that default.
            if(TextUtils.isEmpty(appId)){
                appId = getString(R.string.news_openMiniProgramAppId);
            }
            // Both ids must be non-empty for a launch. Otherwise control drops straight to
            // finish().
            if(!TextUtils.isEmpty(original_id) && !TextUtils.isEmpty(appId)){
                IWXAPI api = WXAPIFactory.createWXAPI(this.getApplicationContext(),appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                //原始ID
                req.userName = original_id;
                //要打开的小程序页面路径
                if(!TextUtils.isEmpty(path)){
                    // An empty path leaves req.path at the SDK field's default.
                    req.path = path;
                }
                //0-发布版，1-测试版，2-体验版
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                // The request goes out through the IWXAPI created for this appId, and the boolean
                // result of sendReq is not checked.
                api.sendReq(req);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Sits outside the try, so the screen also closes after the caught
        // UnsupportedEncodingException.
        finish();
    }
}
