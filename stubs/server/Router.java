// Stand-in API server (stubs/server, see README.md): where route classes register their paths.
package server;

import java.util.Map;

public class Router {
    private final Map<String, Handler> shared;
    private final String owner;

    Router(Map<String, Handler> shared, String owner) {
        this.shared = shared;
        this.owner = owner;
    }

    /** path as in the service's @GET, without the leading '/' (e.g. "app_start_page/list/new") */
    public Router get(String path, Handler handler) {
        return add("GET", path, handler);
    }

    public Router post(String path, Handler handler) {
        return add("POST", path, handler);
    }

    /** the path for GET and POST */
    public Router any(String path, Handler handler) {
        add("GET", path, handler);
        return add("POST", path, handler);
    }

    private Router add(String method, String path, Handler handler) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        String key = method + " " + p;
        if (shared.put(key, handler) != null) {
            System.err.println("stand-in server: " + key + " registered again by " + owner + " (the later one is used)");
        }
        return this;
    }
}
