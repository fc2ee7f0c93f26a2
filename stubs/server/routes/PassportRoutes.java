// Stand-in API server (stubs/server, see README.md): the passport's own server, which the passport
// stand-in (com.zjrb.passport.ZbPassport) asks (owner: signin).
package server.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import server.ApiException;
import server.Router;
import server.Routes;

/**
 * The passport (sign-in service) checks the accounts of user_accounts.json: a phone is registered
 * when an account has it; a password login checks the account's "password" (none set: 100014, it
 * must be reset first; wrong: 100004); a third-party login is known when an account's
 * third_parties holds its uid (zbtxz/login records a binding there). SMS codes are kept here, one
 * a phone, used once (wrong: 200002); a phone whose code is still unused needs the picture code
 * (200004, or a solved motion captcha) to be sent another. The picture code is kept per passport client (its cookie). A
 * sign-in answers the auth code "passport:&lt;phone or uid&gt;:&lt;random&gt;" that zbtxz/login takes;
 * an access token is "passport:&lt;phone or account id&gt;" (zbtxz/access_token).
 */
public class PassportRoutes implements Routes {
    static final int SMS_SEND_FAILED = 200001;
    static final int SMS_WRONG = 200002;
    static final int GRAPHIC_NEEDED = 200004;
    static final int WRONG_PASSWORD = 100004;
    static final int RESET_NEEDED = 100014;

    /** phone -> SMS code not used yet */
    static final Map<String, String> smsCodes = new HashMap<>();
    /** client cookie -> picture code */
    static final Map<String, String> graphics = new HashMap<>();
    static final SecureRandom random = new SecureRandom();

    @Override
    public void register(Router r) {
        smsCodes.clear();
        graphics.clear();
        r.post("passport/init", req -> {
            JSONObject out = new JSONObject(true);
            out.put("cookie", "zbsession=" + UUID.randomUUID());
            out.put("signature_key", Long.toHexString(random.nextLong()));
            return out;
        });
        r.post("passport/check_phone", req -> exist(UserRoutes.accountWhere("phone_number", req.param("phone"))));
        r.post("passport/graphics", req -> {
            StringBuilder text = new StringBuilder();
            String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
            for (int i = 0; i < 4; i++) text.append(chars.charAt(random.nextInt(chars.length())));
            graphics.put(req.param("cookie", ""), text.toString());
            JSONObject out = new JSONObject(true);
            out.put("text", text.toString());
            return out;
        });
        r.post("passport/send_captcha", req -> {
            String phone = req.param("phone", "");
            if (!phone.matches("1\\d{10}")) throw new ApiException(SMS_SEND_FAILED, "手机号格式错误");
            String graphic = req.param("graphic", "");
            boolean motionSolved = !req.param("motion", "").isEmpty();
            if (graphic.isEmpty()) {
                if (smsCodes.containsKey(phone) && !motionSolved) throw new ApiException(GRAPHIC_NEEDED, "请输入图形验证码");
            } else {
                String expected = graphics.remove(req.param("cookie", ""));
                if (!graphic.equalsIgnoreCase(expected)) throw new ApiException(GRAPHIC_NEEDED, "图形验证码错误");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(phone, code);
            // The new SMS code is only printed to this server's console; nothing is sent to the
            // phone, unlike the real passport service, which delivers the code by text message.
            System.out.println("passport: SMS code for " + phone + ": " + code);
            return new JSONObject();
        });
        r.post("passport/check_captcha", req -> {
            checkSms(req.param("phone", ""), req.param("code"));
            return new JSONObject();
        });
        r.post("passport/login_captcha", req -> {
            String phone = req.param("phone", "");
            takeSms(phone, req.param("code"));
            return auth(phone);
        });
        r.post("passport/login_custom", req -> {
            String phone = req.param("phone", "");
            JSONObject account = UserRoutes.accountWhere("phone_number", phone);
            if (account == null) throw new ApiException(WRONG_PASSWORD, "账号或密码错误");
            String password = account.getString("password");
            if (password == null || password.isEmpty()) throw new ApiException(RESET_NEEDED, "请重置密码");
            if (!password.equals(req.param("password"))) throw new ApiException(WRONG_PASSWORD, "账号或密码错误");
            return auth(phone);
        });
        r.post("passport/reset_password", req -> {
            String phone = req.param("phone", "");
            String password = req.param("password", "");
            if (password.length() < 6) throw new ApiException(ApiException.BAD_PARAM, "密码至少6位");
            JSONObject account = UserRoutes.accountWhere("phone_number", phone);
            if (account == null) throw new ApiException(WRONG_PASSWORD, "账号不存在");
            takeSms(phone, req.param("code"));
            account.put("password", password);
            return new JSONObject();
        });
        r.post("passport/check_third", req -> exist(UserRoutes.accountByUnionId(req.param("uid"))));
        r.post("passport/login_third", req -> {
            String uid = req.param("uid", "");
            if (UserRoutes.accountByUnionId(uid) == null) throw new ApiException(WRONG_PASSWORD, "账号不存在");
            return auth(uid);
        });
        r.post("passport/dingding_uid", req -> {
            String token = req.param("access_token", "");
            if (token.isEmpty()) throw new ApiException(WRONG_PASSWORD, "授权失败");
            JSONObject out = new JSONObject(true);
            // The uid is derived locally from the hash code of the access token, so the same token
            // always gives the same uid; this stub does not ask DingTalk whose account the token
            // belongs to.
            out.put("uid", "dd_" + Integer.toHexString(token.hashCode()));
            return out;
        });
        r.post("passport/account_detail", req -> {
            JSONObject account = tokenAccount(req.param("access_token"));
            JSONObject out = new JSONObject(true);
            out.put("phone_number", account.getString("phone_number"));
            out.put("third_parties", account.getJSONArray("third_parties"));
            return out;
        });
        r.post("passport/unbind_third", req -> {
            JSONArray third = tokenAccount(req.param("access_token")).getJSONArray("third_parties");
            int type = req.intParam("auth_type", -1);
            for (int i = 0; i < third.size(); i++) {
                if (third.getJSONObject(i).getIntValue("auth_type") == type) {
                    third.remove(i);
                    return new JSONObject();
                }
            }
            throw new ApiException(ApiException.NOT_FOUND, "未绑定该账号");
        });
    }

    static JSONObject exist(JSONObject account) {
        JSONObject out = new JSONObject(true);
        out.put("exist", account != null);
        return out;
    }

    static void checkSms(String phone, String code) throws ApiException {
        String expected = smsCodes.get(phone);
        if (expected == null || !expected.equals(code)) throw new ApiException(SMS_WRONG, "验证码错误");
    }

    static void takeSms(String phone, String code) throws ApiException {
        checkSms(phone, code);
        smsCodes.remove(phone);
    }

    static JSONObject auth(String key) {
        JSONObject out = new JSONObject(true);
        out.put("code", "passport:" + key + ":" + UUID.randomUUID().toString().replace("-", ""));
        return out;
    }

    /** the account an access token names */
    static JSONObject tokenAccount(String token) throws ApiException {
        String key = token == null || !token.startsWith("passport:") ? "" : token.substring("passport:".length());
        JSONObject account = key.matches("1\\d{10}") ? UserRoutes.accountWhere("phone_number", key) : UserRoutes.accountById(key);
        if (account == null) throw new ApiException(WRONG_PASSWORD, "授权失败");
        return account;
    }
}
