// Stand-in API server (stubs/server, see README.md): the data files the server ships
// (stubs/server/data), parsed once per start and kept in memory, so changes last until stop.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class Data {
    private static final Map<String, Object> loaded = new HashMap<>();

    /** stubs/server/data below the working directory, or the system property xsb.server.data */
    public static File dir() {
        String dir = System.getProperty("xsb.server.data");
        return new File(dir != null ? dir : "stubs/server/data");
    }

    /**
     * The parsed file (a JSONObject or JSONArray, fields in file order), with ${server} replaced by
     * the server's address.
     */
    public static synchronized Object json(String name) {
        Object value = loaded.get(name);
        if (value == null) {
            File file = new File(dir(), name);
            try {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                        .replace("${server}", ApiServer.url());
                value = JSON.parse(text, Feature.OrderedField);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server: cannot read " + file.getAbsolutePath(), e);
            }
            loaded.put(name, value);
        }
        return value;
    }

    public static JSONObject object(String name) {
        return (JSONObject) json(name);
    }

    public static JSONArray array(String name) {
        return (JSONArray) json(name);
    }

    /** the items of page `page` (from 0) of `size` items; empty past the end */
    public static JSONArray page(JSONArray list, int page, int size) {
        JSONArray out = new JSONArray();
        if (list == null || size <= 0 || page < 0) {
            return out;
        }
        for (int i = page * size; i < list.size() && i < (page + 1) * size; i++) {
            out.add(list.get(i));
        }
        return out;
    }

    static synchronized void clear() {
        loaded.clear();
    }
}
