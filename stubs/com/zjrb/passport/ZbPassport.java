package com.zjrb.passport;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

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
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the ZJRB passport (sign-in) SDK (not served; its server can't be reached). A plain
 * local passport that lets the app's sign-in screens run: accounts (phone → password, third-party
 * uid → phone) are kept in the app's preferences file "zb_passport_standin". SMS codes are not
 * sent anywhere: each code is written to the log (tag "ZbPassport") and is valid for its phone
 * until used. Signing in by SMS code makes the account if it is new. A successful sign-in answers
 * an AuthInfo whose code is "passport:&lt;phone or uid&gt;:&lt;random&gt;", which the app hands to its
 * own server. Failure codes: 200001 wrong SMS code, 200002 wrong password, 200003 no such
 * account, 200004 graphic captcha needed / wrong. An access token (the app server's, for the
 * signed-in account) is "passport:&lt;phone or uid&gt;"; the account detail lists the third-party
 * logins bound to that account ("third:&lt;type&gt;:&lt;uid&gt;" entries whose value is it). Answers come
 * on the main thread.
 */
public class ZbPassport {
    public static final int CODE_SMS_WRONG = 200001;
    public static final int CODE_PASSWORD_WRONG = 200002;
    public static final int CODE_NO_ACCOUNT = 200003;
    public static final int CODE_GRAPHIC_WRONG = 200004;

    private static Context context;
    private static ZbConfig config = new ZbConfig();
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static String graphicCode;
    private static final SecureRandom random = new SecureRandom();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void init(Context app, ZbConfig.Builder builder) {
        context = app.getApplicationContext();
        config = builder.config;
    }

    public static ZbConfig getZbConfig() {
        return config;
    }

    private static SharedPreferences store() {
        return context.getSharedPreferences("zb_passport_standin", Context.MODE_PRIVATE);
    }

    private static void post(Runnable r) {
        main.post(r);
    }

    private static String authCode(String account) {
        return "passport:" + account + ":" + UUID.randomUUID().toString().replace("-", "");
    }

    public static void initApp(final ZbInitListener listener) {
        config.cookie = "zbsession=" + UUID.randomUUID();
        final String key = Long.toHexString(random.nextLong());
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(new ClientInfo(key));
            }
        });
    }

    public static void checkPhoneNumber(String phone, final ZbCheckPhoneListener listener) {
        final boolean exist = store().contains("pwd:" + phone);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(new CheckPhoneInfo(exist));
            }
        });
    }

    public static void sendCaptcha(String phone, String graphic, final ZbResultListener listener) {
        if (graphic != null && !graphic.isEmpty() && !graphic.equalsIgnoreCase(graphicCode)) {
            fail(listener, CODE_GRAPHIC_WRONG, "图形验证码错误");
            return;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        Log.i("ZbPassport", "SMS code for " + phone + ": " + code);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    public static void sendCaptchaByMotion(String phone, String captchaJson, ZbResultListener listener) {
        sendCaptcha(phone, "", listener);
    }

    public static void showBlockCaptchaDialog(Activity activity, final OnMotionResultSuccessListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onResultSuccess("{\"type\":\"blockPuzzle\"}");
            }
        });
    }

    public static void showWordCaptchaDialog(Activity activity, final OnMotionResultSuccessListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onResultSuccess("{\"type\":\"clickWord\"}");
            }
        });
    }

    private static boolean takeSms(String phone, String code) {
        String expected = smsCodes.get(phone);
        if (expected != null && expected.equals(code)) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }

    public static void checkCaptcha(String phone, String code, final ZbResultListener listener) {
        String expected = smsCodes.get(phone);
        if (expected == null || !expected.equals(code)) {
            fail(listener, CODE_SMS_WRONG, "验证码错误");
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    public static void loginCaptcha(String phone, String code, final ZbAuthListener listener) {
        if (!takeSms(phone, code)) {
            failAuth(listener, CODE_SMS_WRONG, "验证码错误");
            return;
        }
        if (!store().contains("pwd:" + phone)) store().edit().putString("pwd:" + phone, "").apply();
        final String auth = authCode(phone);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(new AuthInfo(auth));
            }
        });
    }

    public static void loginCustom(String phone, String password, String graphic, final ZbAuthListener listener) {
        if (graphic != null && !graphic.isEmpty() && !graphic.equalsIgnoreCase(graphicCode)) {
            failAuth(listener, CODE_GRAPHIC_WRONG, "图形验证码错误");
            return;
        }
        String stored = store().getString("pwd:" + phone, null);
        if (stored == null) {
            failAuth(listener, CODE_NO_ACCOUNT, "账号不存在");
            return;
        }
        if (stored.isEmpty() || !stored.equals(password)) {
            failAuth(listener, CODE_PASSWORD_WRONG, "密码错误");
            return;
        }
        final String auth = authCode(phone);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(new AuthInfo(auth));
            }
        });
    }

    public static void resetPassword(String phone, String code, String password, final ZbResultListener listener) {
        if (!takeSms(phone, code)) {
            fail(listener, CODE_SMS_WRONG, "验证码错误");
            return;
        }
        store().edit().putString("pwd:" + phone, password).apply();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    public static void getGraphics(final ZbGraphicListener listener) {
        StringBuilder text = new StringBuilder();
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        for (int i = 0; i < 4; i++) text.append(chars.charAt(random.nextInt(chars.length())));
        graphicCode = text.toString();
        Bitmap bitmap = Bitmap.createBitmap(160, 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(40);
        canvas.drawText(graphicCode, 20, 45, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        final byte[] bytes = out.toByteArray();
        Log.i("ZbPassport", "graphic captcha: " + graphicCode);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(bytes);
            }
        });
    }

    public static void checkThird(String type, String uid, String accessToken, final ZbCheckThirdListener listener) {
        final boolean exist = store().contains("third:" + type + ":" + uid);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(new CheckPhoneInfo(exist));
            }
        });
    }

    public static void loginThird(String uid, int type, String accessToken, final ZbAuthListener listener) {
        if (!store().contains("third:" + type + ":" + uid)) {
            failAuth(listener, CODE_NO_ACCOUNT, "账号不存在");
            return;
        }
        final String auth = authCode(store().getString("third:" + type + ":" + uid, uid));
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(new AuthInfo(auth));
            }
        });
    }

    public static void getDingdingUid(final String accessToken, final ZbGetUidListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (accessToken == null || accessToken.isEmpty()) listener.onFailure(CODE_NO_ACCOUNT, "授权失败");
                else listener.onSuccess(new UidInfo("dd_" + Integer.toHexString(accessToken.hashCode())));
            }
        });
    }

    /** The account an access token names, or null when it is no passport token. */
    private static String tokenAccount(String accessToken) {
        if (accessToken == null || !accessToken.startsWith("passport:") || accessToken.length() == "passport:".length()) return null;
        return accessToken.substring("passport:".length());
    }

    private static String thirdName(int type) {
        return type == 2 ? "QQ" : type == 3 ? "微博" : type == 5 ? "钉钉" : "微信";
    }

    public static void getAccountDetail(String accessToken, final ZbGetInfoListener listener) {
        final String account = tokenAccount(accessToken);
        if (account == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(CODE_NO_ACCOUNT, "授权失败");
                }
            });
            return;
        }
        final String phone = store().contains("pwd:" + account) ? account : "";
        final List<AccountInfo.ThirdPartiesBean> thirdParties = new ArrayList<>();
        for (Map.Entry<String, ?> e : store().getAll().entrySet()) {
            String[] key = e.getKey().split(":", 3);
            if (key.length == 3 && key[0].equals("third") && account.equals(e.getValue())) {
                int type = Integer.parseInt(key[1]);
                thirdParties.add(new AccountInfo.ThirdPartiesBean(thirdName(type), type));
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(new AccountInfo(phone, thirdParties));
            }
        });
    }

    public static void unbindThird(int authType, String accessToken, final ZbResultListener listener) {
        String account = tokenAccount(accessToken);
        if (account == null) {
            fail(listener, CODE_NO_ACCOUNT, "授权失败");
            return;
        }
        SharedPreferences.Editor editor = store().edit();
        boolean bound = false;
        for (Map.Entry<String, ?> e : store().getAll().entrySet()) {
            if (e.getKey().startsWith("third:" + authType + ":") && account.equals(e.getValue())) {
                editor.remove(e.getKey());
                bound = true;
            }
        }
        if (!bound) {
            fail(listener, CODE_NO_ACCOUNT, "未绑定该账号");
            return;
        }
        editor.apply();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    private static void fail(final ZbResultListener listener, final int code, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(code, message);
            }
        });
    }

    private static void failAuth(final ZbAuthListener listener, final int code, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(code, message);
            }
        });
    }
}
