/*
 * Adds two test-only routes to the local ApiServer's Router. One echoes a request's name, method
 * and session id, or fails with BAD_PARAM when name is bad. The other counts its own calls.
 */
package server.routes;

import com.alibaba.fastjson.JSONObject;

import server.ApiException;
import server.Router;
import server.Routes;

/** Routes that only the network mechanism's tests use (on the test class path only). */
public class NetMechanismTestRoutes implements Routes {
    /** answers of test/counter so far */
    public static volatile int counter;

    @Override
    public void register(Router r) {
        r.any("test/echo", req -> {
            if ("bad".equals(req.param("name"))) {
                throw new ApiException(ApiException.BAD_PARAM, "name is bad");
            }
            JSONObject data = new JSONObject();
            data.put("name", req.param("name"));
            data.put("method", req.method());
            data.put("session", req.sessionId());
            return data;
        });
        r.get("test/counter", req -> {
            JSONObject data = new JSONObject();
            // The count goes out as a string under name, so the first answer after counter is zero
            // reads 1.
            data.put("name", String.valueOf(++counter));
            return data;
        });
    }
}
