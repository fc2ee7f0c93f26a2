// Stand-in for the app's news API server (not to be had): a small HTTP server on 127.0.0.1 that
// serves the app's API paths from the data files it ships (stubs/server/data), with the routes of
// every class in package server.routes. See README.md.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ApiServer {
    /** the port of the app's url resources (values/core_net_strings.xml) */
    public static final int DEFAULT_PORT = 18080;
    /** the API paths are served below this (net_url_path) */
    public static final String BASE = "/api/";
    public static final int SUCCESS = CreateTaskFactory.successCode;
    /**
     * The running server is kept in the system properties, so a start from another class loader
     * (Robolectric gives each sandbox its own) sees it.
     */
    private static final String RUNNING = "xsb.stand-in.server";
    private static final String PORT = "xsb.stand-in.server.port";

    private static final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private static final Object lock = new Object();
    /** the requests of each live playlist so far (its window moves on one segment at each) */
    private static final Map<String, AtomicInteger> liveRequests = new ConcurrentHashMap<>();
    private static ExecutorService pool;

    public static void start() throws IOException {
        start(DEFAULT_PORT);
    }

    /** Starts the server (a no-op while one runs), with fresh data, sessions and routes. */
    public static synchronized void start(int port) throws IOException {
        synchronized (System.class) {
            if (System.getProperties().get(RUNNING) != null) {
                return;
            }
            Data.clear();
            Sessions.clear();
            routes.clear();
            liveRequests.clear();
            loadRoutes();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stand-in-api-server");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(pool);
            server.createContext("/", ApiServer::serve);
            server.start();
            System.getProperties().put(RUNNING, server);
            System.setProperty(PORT, String.valueOf(server.getAddress().getPort()));
        }
    }

    public static synchronized void stop() {
        synchronized (System.class) {
            Object server = System.getProperties().remove(RUNNING);
            if (server instanceof HttpServer) {
                ((HttpServer) server).stop(0);
            }
            if (pool != null) {
                pool.shutdownNow();
                pool = null;
            }
        }
    }

    public static boolean isRunning() {
        return System.getProperties().get(RUNNING) != null;
    }

    /** the server's address, e.g. http://127.0.0.1:18080 */
    public static String url() {
        return "http://127.0.0.1:" + System.getProperty(PORT, String.valueOf(DEFAULT_PORT));
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("stand-in API server on " + url() + BASE + " (" + routes.size() + " routes; Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    /** Registers the routes of every Routes class in package server.routes (by class name). */
    private static void loadRoutes() throws IOException {
        // a class loader may list the same folder twice
        Set<String> names = new TreeSet<>();
        ClassLoader loader = ApiServer.class.getClassLoader();
        Enumeration<URL> dirs = loader.getResources("server/routes");
        while (dirs.hasMoreElements()) {
            URL url = dirs.nextElement();
            if ("file".equals(url.getProtocol())) {
                File[] files = new File(URLDecoder.decode(url.getPath(), "UTF-8")).listFiles();
                if (files == null) continue;
                for (File f : files) {
                    String n = f.getName();
                    if (n.endsWith(".class") && !n.contains("$")) names.add("server.routes." + n.substring(0, n.length() - 6));
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String n = e.nextElement().getName();
                    if (n.startsWith("server/routes/") && n.endsWith(".class") && !n.contains("$") && n.indexOf('/', 14) < 0) {
                        names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
        for (String name : names) {
            try {
                Class<?> c = Class.forName(name, true, loader);
                if (Routes.class.isAssignableFrom(c) && !c.isInterface() && !java.lang.reflect.Modifier.isAbstract(c.getModifiers())) {
                    ((Routes) c.getDeclaredConstructor().newInstance()).register(new Router(routes, c.getSimpleName()));
                }
            } catch (ReflectiveOperationException | LinkageError e) {
                System.err.println("stand-in server: routes " + name + " not loaded: " + e);
            }
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/static/")) {
                serveFile(exchange, path.substring("/static/".length()));
                return;
            }
            if (!path.startsWith(BASE)) {
                send(exchange, 404, "application/json; charset=utf-8", envelope(404, "no such path: " + path, null));
                return;
            }
            String route = path.substring(BASE.length());
            Req req = new Req(exchange, route);
            Handler handler = routes.get(req.method() + " " + route);
            if (handler == null) {
                send(exchange, 404, "application/json; charset=utf-8", envelope(404, "no route: " + req.method() + " " + route, null));
                return;
            }
            Object data;
            try {
                // one request at a time: the routes change shared in-memory data
                synchronized (lock) {
                    data = handler.handle(req);
                }
            } catch (ApiException e) {
                send(exchange, 200, "application/json; charset=utf-8", envelope(e.code, e.getMessage(), null));
                return;
            }
            if (data instanceof java.net.URI) {
                // a page path the app opens in its web view (e.g. duiba/login): sent on to the page
                exchange.getResponseHeaders().set("Location", data.toString());
                send(exchange, 302, "text/plain", new byte[0]);
                return;
            }
            send(exchange, 200, "application/json; charset=utf-8", envelope(SUCCESS, "success", data));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "application/json; charset=utf-8", envelope(500, String.valueOf(e), null));
        } finally {
            exchange.close();
        }
    }

    private static byte[] envelope(int code, String message, Object data) {
        JSONObject json = new JSONObject(true);
        json.put("code", code);
        json.put("message", message);
        json.put("data", data);
        return JSON.toJSONString(json, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect)
                .getBytes(StandardCharsets.UTF_8);
    }

    private static void serveFile(HttpExchange exchange, String name) throws IOException {
        File root = new File(Data.dir(), "static").getCanonicalFile();
        File file = new File(root, URLDecoder.decode(name, "UTF-8")).getCanonicalFile();
        if (!file.getPath().startsWith(root.getPath() + File.separator) || !file.isFile()) {
            send(exchange, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(file.toPath());
        byte[] body = Files.readAllBytes(file.toPath());
        if (name.endsWith(".m3u8")) {
            body = livePlaylist(name, new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, 200, type == null ? "application/octet-stream" : type, body);
    }

    /**
     * An HLS playlist without an end tag is a live stream: its segments are looped, and each request
     * gets the window of as many segments one segment further on (so a player's reload every target
     * duration finds it moved on), with a discontinuity where the loop starts over. Other playlists
     * are served as they are.
     */
    static String livePlaylist(String name, String playlist) {
        if (playlist.contains("#EXT-X-ENDLIST")) {
            return playlist;
        }
        List<String> header = new ArrayList<>();
        List<String> segments = new ArrayList<>();
        String[] lines = playlist.trim().split("\\r?\\n");
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith("#EXTINF")) {
                segments.add(lines[i] + "\n" + lines[++i]);
            } else if (segments.isEmpty() && !lines[i].startsWith("#EXT-X-MEDIA-SEQUENCE")) {
                header.add(lines[i]);
            }
        }
        int count = segments.size();
        int first = liveRequests.computeIfAbsent(name, k -> new AtomicInteger()).getAndIncrement();
        StringBuilder out = new StringBuilder(String.join("\n", header))
                .append("\n#EXT-X-MEDIA-SEQUENCE:").append(first)
                .append("\n#EXT-X-DISCONTINUITY-SEQUENCE:").append(first / count);
        for (int s = first; s < first + count; s++) {
            if (s > first && s % count == 0) {
                out.append("\n#EXT-X-DISCONTINUITY");
            }
            out.append('\n').append(segments.get(s % count));
        }
        return out.append('\n').toString();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
