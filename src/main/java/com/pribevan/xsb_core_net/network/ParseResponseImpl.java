/*
 * Turns an OkHttp response into a call on the agent callback. A 200 status goes to handleBody,
 * which reads the body as text and passes onSuccess the raw string, null, or an object from the
 * configured JSON parser, depending on the declared return type. Any other status reads the error
 * body and reports onError with a code and message, taken from that body when it is JSON. An
 * IOException while reading is handed to the configured exception transform.
 */
package com.pribevan.xsb_core_net.network;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.core.network.ApiManager;
import com.core.network.api.ApiTask;
import com.core.network.callback.AgentCallback;
import com.core.network.callback.ApiCallback;
import com.core.network.option.ParseResponse;
import com.core.network.utils.GenericUtils;
import com.pribevan.xsb_core_net.R;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求结果解析
 */
public class ParseResponseImpl implements ParseResponse {

    /**
     * The return type comes from the task first and from the callback class's generic parameter
     * second; with no ApiCallback at all, onSuccess receives null.
     */
    private <T> void handleBody(Response response, final AgentCallback<T> callback, ApiTask task) throws IOException {
        // The body is read once as a string; that raw text stays the result when the return type
        // is String.
        String bodyStr = response.body().string();
        T result = (T) bodyStr;
        ApiCallback apiCallback = task.getCallback();
        Type returnType = null;
        if (apiCallback != null) {
            returnType = task.getReturnType();
            if (returnType == null) {
                returnType = GenericUtils.getGenericType(apiCallback.getClass());
            }
            if (returnType == null) {
                if (ApiManager.isDebuggable()) {
                    Log.e("API_LOG", apiCallback.getClass().getName() + "类型参数未声明");
                }
                result = null;
            } else if (returnType != String.class) {
                try {
                    result = (T) ApiManager.getApiConfig().getJsonParse().onJsonParse(bodyStr, returnType);
                } catch (Exception e) {
                    //通常为服务器返回数据格式与定义的解析格式不一致
                    e.printStackTrace();
                    // A parse failure ends here with code -1, so onSuccess is not called for this
                    // response.
                    callback.onError(-1, "接口返回参数错误");
                    return;
                }
            }
        } else {
            result = null;
        }
        callback.onSuccess(result);
    }

    @Override
    public <T> void onParseResponse(Response response, final AgentCallback<T> callback, ApiTask task) {
        try {//异常处理
            if (response.code() == HttpURLConnection.HTTP_OK) {
                handleBody(response, callback, task);//HTTP_CODE状态一致
            } else {
                //http状态码报错 获取服务器返回错误信息
                ResponseBody body = response.body();
                String MessageName = null;
                if (body != null) {
                    MessageName = response.body().string();
                }
                // An error response without a body reaches neither onError nor onSuccess.
                if (MessageName == null) return;
                String message = XSBCoreApplication.getInstance().getResources().getString(R.string.xsb_core_api_service_error);
                int code=response.code();
                // Defaults are the HTTP status and the resource error text; a JSON body such as
                // {"code":401,"message":"..."} overrides them key by key, and a body that is not
                // JSON keeps both defaults.
                try {
                    JSONObject jsonObject = JSON.parseObject(MessageName);
                    if(jsonObject.containsKey("code")){
                        code=jsonObject.getInteger("code");
                    }
                    if(jsonObject.containsKey("message")){
                        message=jsonObject.getString("message");
                    }
                }catch (Exception exception){

                }
                callback.onError(code, message);
            }
        } catch (IOException e) {
            //异常统一处理
            ApiManager.getApiConfig().getExceptionTransform().onExceptionTransform(e, callback);
        }
    }

}
