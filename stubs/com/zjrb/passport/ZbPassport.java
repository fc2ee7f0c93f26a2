package com.zjrb.passport;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zjrb.passport.Entity.AccountInfo;
import com.zjrb.passport.Entity.AuthInfo;
import com.zjrb.passport.Entity.CheckPhoneInfo;
import com.zjrb.passport.Entity.ClientInfo;
import com.zjrb.passport.Entity.UidInfo;
import com.zjrb.passport.captcha.listener.OnMotionResultSuccessListener;
import com.zjrb.passport.listener.ZbAuthListener;
import com.zjrb.passport.listener.ZbCheckPhoneListener;
import com.zjrb.passport.listener.ZbCheckThirdListener;
import com.zjrb.passport.listener.ZbGetInfoListener;
import com.zjrb.passport.listener.ZbGetUidListener;
import com.zjrb.passport.listener.ZbGraphicListener;
import com.zjrb.passport.listener.ZbInitListener;
import com.zjrb.passport.listener.ZbResultListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the ZJRB passport (sign-in) SDK (not served; its server can't be reached). Each call
 * is a form POST to the passport's stand-in server, at http://&lt;host of ZbConfig&gt;/api/passport/...
 * (stubs/server/routes/PassportRoutes: accounts, passwords and third-party bindings come from the
 * server's account data; SMS codes are kept there and printed on its console, not sent). A failed
 * call answers onFailure with the server's code and message (no answer: -1). The picture code
 * comes from the server as text and is drawn here. Answers come on the main thread.
 */
public class ZbPassport {
    private static ZbConfig config = new ZbConfig();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final ExecutorService calls = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "passport-stand-in");
            t.setDaemon(true);
            return t;
        }
    });
    private static final OkHttpClient client = new OkHttpClient();

    private interface Answer {
        void onSuccess(JSONObject data);

        void onFailure(int code, String message);
    }

    public static void init(Context app, ZbConfig.Builder builder) {
        config = builder.config;
    }

    public static ZbConfig getZbConfig() {
        return config;
    }

    /** POSTs the form (name, value, ...) to passport/&lt;path&gt; and answers on the main thread. */
    private static void call(final String path, final Answer answer, final String... form) {
        calls.execute(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                String message = "网络错误";
                JSONObject data = null;
                try {
                    FormBody.Builder body = new FormBody.Builder();
                    for (int i = 0; i + 1 < form.length; i += 2) body.add(form[i], form[i + 1] == null ? "" : form[i + 1]);
                    body.add("cookie", config.cookie == null ? "" : config.cookie);
                    Request request = new Request.Builder().url("http://" + config.host + "/api/passport/" + path).post(body.build()).build();
                    try (Response response = client.newCall(request).execute()) {
                        JSONObject envelope = JSON.parseObject(response.body().string());
                        code = envelope.getIntValue("code");
                        message = envelope.getString("message");
                        data = envelope.getJSONObject("data");
                    }
                } catch (Exception e) {
                    message = "网络错误: " + e.getMessage();
                }
                final int c = code;
                final String m = message;
                final JSONObject d = data == null ? new JSONObject() : data;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (c == 0) answer.onSuccess(d);
                        else answer.onFailure(c, m);
                    }
                });
            }
        });
    }

    private static Answer result(final ZbResultListener listener) {
        return new Answer() {
            @Override
            public void onSuccess(JSONObject data) {
                listener.onSuccess();
            }

            @Override
            public void onFailure(int code, String message) {
                listener.onFailure(code, message);
            }
        };
    }

    private static Answer auth(final ZbAuthListener listener) {
        return new Answer() {
            @Override
            public void onSuccess(JSONObject data) {
                listener.onSuccess(new AuthInfo(data.getString("code")));
            }

            @Override
            public void onFailure(int code, String message) {
                listener.onFailure(code, message);
            }
        };
    }

    public static void initApp(final ZbInitListener listener) {
        call("init", new Answer() {
            @Override
            public void onSuccess(JSONObject data) {
                config.cookie = data.getString("cookie");
                listener.onSuccess(new ClientInfo(data.getString("signature_key")));
            }

            @Override
            public void onFailure(int code, String message) {
                listener.onFailure(code, message);
            }
        });
    }

    public static void checkPhoneNumber(String phone, final ZbCheckPhoneListener listener) {
        call("check_phone", new Answer() {
            @Override
            public void onSuccess(JSONObject data) {
                listener.onSuccess(new CheckPhoneInfo(data.getBooleanValue("exist")));
            }

            @Override
            public void onFailure(int code, String message) {
                listener.onFailure(code, message);
            }
        }, "phone", phone);
    }

    public static void sendCaptcha(String phone, String graphic, ZbResultListener listener) {
        call("send_captcha", result(listener), "phone", phone, "graphic", graphic);
    }

    /** A solved motion captcha stands for the picture code. */
    public static void sendCaptchaByMotion(String phone, String captchaJson, ZbResultListener listener) {
        call("send_captcha", result(listener), "phone", phone, "motion", captchaJson);
    }

    /**
     * This stub shows no dialog and ignores the activity. On the next main-thread turn the
     * listener gets a fixed JSON answer that names only the captcha type. The passport SDK instead
     * answers only after the user has solved the slide puzzle in its dialog.
     */
    public static void showBlockCaptchaDialog(Activity activity, final OnMotionResultSuccessListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onResultSuccess("{\"type\":\"blockPuzzle\"}");
            }
        });
    }

    /**
     * This stub shows no dialog and ignores the activity. The listener gets a fixed JSON answer
     * that names only the captcha type, so every click-word captcha counts as solved. The passport
     * SDK instead answers only once the user has completed the captcha in its dialog.
     */
    public static void showWordCaptchaDialog(Activity activity, final OnMotionResultSuccessListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onResultSuccess("{\"type\":\"clickWord\"}");
            }
        });
    }

    public static void checkCaptcha(String phone, String code, ZbResultListener listener) {
        call("check_captcha", result(listener), "phone", phone, "code", code);
    }

    public static void loginCaptcha(String phone, String code, ZbAuthListener listener) {
        call("login_captcha", auth(listener), "phone", phone, "code", code);
    }

    public static void loginCustom(String phone, String password, String graphic, ZbAuthListener listener) {
        call("login_custom", auth(listener), "phone", phone, "password", password, "graphic", graphic);
    }

    public static void resetPassword(String phone, String code, String password, ZbResultListener listener) {
        call("reset_password", result(listener), "phone", phone, "code", code, "password", password);
    }

    public static void getGraphics(final ZbGraphicListener listener) {
        call("graphics", new Answer() {
            @Override
            public void onSuccess(JSONObject data) {
                String text = data.getString("text");
                Bitmap bitmap = Bitmap.createBitmap(160, 60, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.DKGRAY);
                paint.setTextSize(40);
                canvas.drawText(text, 20, 45, paint);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                listener.onSuccess(out.toByteArray());
            }

            @Override
            public void onFailure(int code, String message) {
                listener.onFailure(code, message);
            }
        });
    }

    public static void checkThird(String type, String uid, String accessToken, final ZbCheckThirdListener listener) {
        call("check_third", new Answer() {
            @Override
            public void onSuccess(JSONObject data) {
                listener.onSuccess(new CheckPhoneInfo(data.getBooleanValue("exist")));
            }

            @Override
            public void onFailure(int code, String message) {
                listener.onFailure(code, message);
            }
        }, "type", type, "uid", uid, "access_token", accessToken);
    }

    public static void loginThird(String uid, int type, String accessToken, ZbAuthListener listener) {
        call("login_third", auth(listener), "uid", uid, "type", String.valueOf(type), "access_token", accessToken);
    }

    public static void getDingdingUid(String accessToken, final ZbGetUidListener listener) {
        call("dingding_uid", new Answer() {
            @Override
            public void onSuccess(JSONObject data) {
                listener.onSuccess(new UidInfo(data.getString("uid")));
            }

            @Override
            public void onFailure(int code, String message) {
                listener.onFailure(code, message);
            }
        }, "access_token", accessToken);
    }

    public static void getAccountDetail(String accessToken, final ZbGetInfoListener listener) {
        call("account_detail", new Answer() {
            @Override
            public void onSuccess(JSONObject data) {
                List<AccountInfo.ThirdPartiesBean> thirdParties = new ArrayList<>();
                JSONArray third = data.getJSONArray("third_parties");
                for (int i = 0; third != null && i < third.size(); i++) {
                    JSONObject t = third.getJSONObject(i);
                    thirdParties.add(new AccountInfo.ThirdPartiesBean(t.getString("name"), t.getIntValue("auth_type")));
                }
                listener.onSuccess(new AccountInfo(data.getString("phone_number"), thirdParties));
            }

            @Override
            public void onFailure(int code, String message) {
                listener.onFailure(code, message);
            }
        }, "access_token", accessToken);
    }

    public static void unbindThird(int authType, String accessToken, ZbResultListener listener) {
        call("unbind_third", result(listener), "auth_type", String.valueOf(authType), "access_token", accessToken);
    }
}
