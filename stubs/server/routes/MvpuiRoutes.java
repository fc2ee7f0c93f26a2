// Stand-in API server (stubs/server, see README.md): the mvpui owner's routes (home floating
// entries, score mall sign-in, member tasks).
package server.routes;

import com.alibaba.fastjson.JSONObject;

import server.ApiServer;
import server.Data;
import server.Req;
import server.Router;
import server.Routes;
import server.Sessions;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MvpuiRoutes implements Routes {
    /** points a member task earns the first time it is done (per task type and target) */
    static final int TASK_POINTS = 5;
    /** account id -> tasks done ("type/target") */
    private static final Map<String, Set<String>> doneTasks = new HashMap<>();

    @Override
    public void register(Router r) {
        // BaseTitleFragment's floating entries (getHomeFloatViewDataPath)
        r.get("app_float/list", req -> Data.object("mvpui_home_float.json"));

        // ShoppingActivity: the score mall address for the session's account (signed in through
        // uid), opening the requested mall page when there is one
        r.get("duiba/score_mall_login", req -> {
            String redirect = req.param("redirect", "");
            String url = redirect.startsWith("http") ? redirect : ApiServer.url() + "/static/mvpui_score_mall.html";
            Sessions.Session session = req.session();
            if (session != null && session.account != null) {
                url += (url.contains("?") ? "&" : "?") + "uid="
                        + URLEncoder.encode(String.valueOf(session.account.get("id")), StandardCharsets.UTF_8.name());
            }
            JSONObject data = new JSONObject(true);
            data.put("url", url);
            return data;
        });

        // UMengToolsInit.doTask: a member task done by the signed-in account; it earns points once
        r.post("user_mumber/do_task", req -> {
            JSONObject account = req.requireAccount();
            String task = req.intParam("member_type", 0) + "/" + req.param("target_id", "");
            boolean first;
            synchronized (doneTasks) {
                Set<String> done = doneTasks.computeIfAbsent(String.valueOf(account.get("id")), k -> new HashSet<>());
                first = done.add(task);
            }
            JSONObject data = new JSONObject(true);
            data.put("points", first ? TASK_POINTS : 0);
            data.put("total", taskPoints(String.valueOf(account.get("id"))));
            return data;
        });
    }

    /** points the account has earned from member tasks (for the member centre's total) */
    public static int taskPoints(String accountId) {
        synchronized (doneTasks) {
            Set<String> done = doneTasks.get(accountId);
            return done == null ? 0 : done.size() * TASK_POINTS;
        }
    }
}
