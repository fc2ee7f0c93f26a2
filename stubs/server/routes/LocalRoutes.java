// Stand-in API server (stubs/server, see README.md): local numbers (地方号: their classifications,
// follow and push) and the news channels of the local areas and the local numbers, which
// NewsRoutes' channel lists look up here. Data: data/local_numbers.json, the areas of
// data/app_areas.json (AppRoutes); the articles are in data/news1_news.json under their channel
// id. Follows and pushes are kept per user (NewsRoutes.userKey) until the server stops.
package server.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import server.ApiException;
import server.Data;
import server.Req;
import server.Router;
import server.Routes;

public class LocalRoutes implements Routes {
    static final String NUMBERS = "local_numbers.json";

    static final Map<String, Set<String>> followed = new ConcurrentHashMap<>();
    static final Map<String, Set<String>> pushed = new ConcurrentHashMap<>();

    @Override
    public void register(Router r) {
        followed.clear();
        pushed.clear();
        r.get("app_nav/local_number_classfications", req -> {
            JSONObject out = new JSONObject(true);
            out.put("local_number_classfications", classifications(req));
            return out;
        });
        // follow (is_push true) or unfollow the local numbers named (comma-separated); unfollowing
        // also stops their pushes
        r.post("place/attention", LocalRoutes::attention);
        r.post("place/batch_push", LocalRoutes::attention);
        r.post("place/push", req -> {
            JSONObject number = number(req.param("classification_id"));
            if (number == null) throw new ApiException(ApiException.NOT_FOUND, "地方号不存在");
            if (Boolean.parseBoolean(req.param("is_push", "false"))) {
                NewsRoutes.setOf(pushed, req).add(number.getString("id"));
            } else {
                NewsRoutes.setOf(pushed, req).remove(number.getString("id"));
            }
            return new JSONObject();
        });
    }

    static Object attention(Req req) throws ApiException {
        String ids = req.param("classification_id", "");
        boolean follow = Boolean.parseBoolean(req.param("is_push", "false"));
        for (String id : ids.split(",")) {
            JSONObject number = number(id.trim());
            if (number == null) throw new ApiException(ApiException.NOT_FOUND, "地方号不存在");
            if (follow) {
                NewsRoutes.setOf(followed, req).add(number.getString("id"));
            } else {
                NewsRoutes.setOf(followed, req).remove(number.getString("id"));
                NewsRoutes.setOf(pushed, req).remove(number.getString("id"));
            }
        }
        return new JSONObject();
    }

    static JSONArray rawClassifications() {
        return Data.object(NUMBERS).getJSONArray("classifications");
    }

    static JSONObject number(String id) {
        JSONArray all = rawClassifications();
        for (int i = 0; i < all.size(); i++) {
            JSONArray numbers = all.getJSONObject(i).getJSONArray("numbers");
            for (int j = 0; j < numbers.size(); j++) {
                JSONObject n = numbers.getJSONObject(j);
                if (n.getString("id").equals(id) || n.getString("related_channel_id").equals(id)) return n;
            }
        }
        return null;
    }

    /** a local number as the app's NewsLocalNumberBean, with this user's follow and push */
    static JSONObject numberBean(JSONObject n, Req req) {
        JSONObject bean = (JSONObject) n.clone();
        bean.put("attention", NewsRoutes.setOf(followed, req).contains(n.getString("id")));
        bean.put("push", NewsRoutes.setOf(pushed, req).contains(n.getString("id")));
        return bean;
    }

    /** the classifications (NewsMoreLocalNumberBean) with their numbers */
    static JSONArray classifications(Req req) {
        JSONArray out = new JSONArray();
        JSONArray all = rawClassifications();
        for (int i = 0; i < all.size(); i++) {
            JSONObject c = all.getJSONObject(i);
            JSONObject bean = new JSONObject(true);
            bean.put("id", c.getString("id"));
            bean.put("name", c.getString("name"));
            bean.put("background_url", c.getString("background_url"));
            bean.put("status", c.getIntValue("status"));
            JSONArray numbers = new JSONArray();
            JSONArray raw = c.getJSONArray("numbers");
            for (int j = 0; j < raw.size(); j++) numbers.add(numberBean(raw.getJSONObject(j), req));
            bean.put("place_number_child_dto", numbers);
            out.add(bean);
        }
        return out;
    }

    /** the channel of a local number or of an area (city or district tab), or null */
    static JSONObject channel(String id) {
        if (id == null) return null;
        JSONObject number = number(id);
        if (number != null) {
            JSONObject tab = new JSONObject(true);
            tab.put("id", number.getString("related_channel_id"));
            tab.put("name", number.getString("channel_name"));
            tab.put("code", number.getString("related_channel_id"));
            tab.put("nav_type", "channel");
            tab.put("nav_parameter", number.getString("related_channel_id"));
            return tab;
        }
        for (int i = 0; i < AppRoutes.cities().size(); i++) {
            JSONArray tabs = AppRoutes.cityTabs(AppRoutes.cities().getJSONObject(i));
            for (int j = 0; j < tabs.size(); j++) {
                if (id.equals(tabs.getJSONObject(j).getString("id"))) return tabs.getJSONObject(j);
            }
        }
        return null;
    }

    /**
     * A channel list of the local-number channel carries all local numbers (channel_children) and
     * their classifications; the list of a local number's own channel carries that number.
     */
    static void addLocalNumbers(JSONObject out, String channelId, Req req) {
        if (channelId.equals(Data.object(NUMBERS).getString("channel"))) {
            JSONArray classifications = classifications(req);
            JSONArray children = new JSONArray();
            for (int i = 0; i < classifications.size(); i++) {
                children.addAll(classifications.getJSONObject(i).getJSONArray("place_number_child_dto"));
            }
            out.put("channel_children", children);
            out.put("local_number_classfication_names", classifications);
        } else {
            JSONObject number = number(channelId);
            if (number != null) {
                JSONArray children = new JSONArray();
                children.add(numberBean(number, req));
                out.put("channel_children", children);
            }
        }
    }
}
