// Stand-in API server (stubs/server, see README.md): the core owner's routes.
package server.routes;

import com.alibaba.fastjson.JSONObject;

import server.Req;
import server.Router;
import server.Routes;
import server.Sessions;

public class CoreRoutes implements Routes {
    @Override
    public void register(Router r) {
        // the session init path (xsb_core_api_InitSessionIdUrl): the session of the request when
        // it still exists (with its account), else a new anonymous one
        r.any("account/init", (Req req) -> {
            Sessions.Session session = req.session();
            if (session == null) {
                session = Sessions.create();
            }
            JSONObject data = new JSONObject(true);
            data.put("session", session.toJson());
            data.put("account", UserRoutes.shown(session.account));
            return data;
        });
    }
}
