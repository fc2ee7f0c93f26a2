// Stand-in API server (stubs/server, see README.md): the sessions handed out by the session init
// path, kept until the server stops.
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Sessions {
    private static final Map<String, Session> sessions = new ConcurrentHashMap<>();

    public static Session create() {
        Session session = new Session(UUID.randomUUID().toString().replace("-", ""));
        sessions.put(session.id, session);
        return session;
    }

    /** null for an unknown or empty id */
    public static Session get(String id) {
        return id == null || id.isEmpty() ? null : sessions.get(id);
    }

    static void clear() {
        sessions.clear();
    }

    public static class Session {
        public final String id;
        /** the signed-in account (null while anonymous) */
        public volatile JSONObject account;

        Session(String id) {
            this.id = id;
        }

        public boolean anonymous() {
            return account == null;
        }

        public void signIn(JSONObject account) {
            this.account = account;
        }

        public void signOut() {
            this.account = null;
        }

        /** as the app reads it (basebean.Session): {"id", "anonymous"} */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("anonymous", anonymous());
            return json;
        }
    }
}
