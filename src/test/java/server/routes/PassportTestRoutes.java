/*
 * Lets tests read the codes that PassportRoutes holds in its static maps: the SMS code sent to a
 * phone, and the picture code handed to the client with a cookie. Each is answered as {code}.
 */
package server.routes;

import com.alibaba.fastjson.JSONObject;

import server.ApiException;
import server.Router;
import server.Routes;

/** Routes only the sign-in tests use (test class path only): the SMS code the passport
 * sent a phone, the picture code it handed a client. */
public class PassportTestRoutes implements Routes {
    @Override
    public void register(Router r) {
        r.get("passport_test/sms_code", req -> {
            String code = PassportRoutes.smsCodes.get(req.param("phone", ""));
            // When no code is stored for the key, both routes throw NOT_FOUND rather than
            // answering with a null code.
            if (code == null) throw new ApiException(ApiException.NOT_FOUND, "no SMS code");
            JSONObject out = new JSONObject();
            out.put("code", code);
            return out;
        });
        r.get("passport_test/graphic_code", req -> {
            String code = PassportRoutes.graphics.get(req.param("cookie", ""));
            if (code == null) throw new ApiException(ApiException.NOT_FOUND, "no picture code");
            JSONObject out = new JSONObject();
            out.put("code", code);
            return out;
        });
    }
}
