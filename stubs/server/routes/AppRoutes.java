// Stand-in API server (stubs/server, see README.md): the app owner's routes: start (splash, home
// config, home ad, function switches), service tab, local areas / sub-sites, community videos.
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

public class AppRoutes implements Routes {

    /** The area each session chose (area/update), by session id ("" without a session). */
    static final Map<String, String> chosenArea = new ConcurrentHashMap<>();
    /** The videos each session liked, by session id. */
    static final Map<String, Set<String>> likedVideos = new ConcurrentHashMap<>();
    /** The authors each session blocked (forum/pull_black), by session id. */
    static final Map<String, Set<String>> blockedAuthors = new ConcurrentHashMap<>();

    @Override
    public void register(Router r) {
        registerStart(r);
        registerService(r);
        registerAreas(r);
        registerCommunity(r);
    }

    static String sessionKey(Req req) {
        String id = req.sessionId();
        return id == null ? "" : id;
    }

    static Set<String> setOf(Map<String, Set<String>> map, Req req) {
        return map.computeIfAbsent(sessionKey(req), k -> ConcurrentHashMap.newKeySet());
    }

    // ------------------------------------------------------------------ start

    void registerStart(Router r) {
        // launch pages; the screen size is required, as the app always sends it
        r.get("app_start_page/list/new", req -> {
            if (req.intParam("width", 0) <= 0 || req.intParam("height", 0) <= 0) {
                throw new ApiException(1, "缺少屏幕尺寸");
            }
            return Data.object("app_start.json").getJSONObject("splash");
        });
        r.get("app_version_customize_config/home", req -> Data.object("app_start.json").getJSONObject("home_config"));
        r.get("app_advertisement/home", req -> Data.object("app_start.json").getJSONObject("home_ad"));
        // function switches; the new-message dot is on only for a signed-in account
        r.get("app_feature_switch/list", req -> {
            JSONObject out = (JSONObject) Data.object("app_start.json").getJSONObject("feature_switch").clone();
            boolean signedIn = req.session() != null && !req.session().anonymous();
            out.put("dynamic_new_message_flag", signedIn ? 1 : 0);
            return out;
        });
    }

    // ------------------------------------------------------------------ service tab

    void registerService(Router r) {
        r.get("web_link/info", req -> Data.object("app_service.json"));
    }

    // ------------------------------------------------------------------ areas

    static JSONArray cities() {
        return Data.object("app_areas.json").getJSONArray("cities");
    }

    static JSONObject cityById(String id) {
        for (int i = 0; i < cities().size(); i++) {
            JSONObject c = cities().getJSONObject(i);
            if (c.getString("id").equals(id)) return c;
        }
        return null;
    }

    static JSONObject cityByName(String name) {
        for (int i = 0; i < cities().size(); i++) {
            JSONObject c = cities().getJSONObject(i);
            if (c.getString("name").equals(name)) return c;
        }
        return null;
    }

    /** The city nearest to the point (squared degrees are enough at this scale). */
    static JSONObject nearestCity(double lat, double lng) {
        JSONObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < cities().size(); i++) {
            JSONObject c = cities().getJSONObject(i);
            double d = Math.pow(c.getDoubleValue("lat") - lat, 2) + Math.pow(c.getDoubleValue("lng") - lng, 2);
            if (d < bestDistance) {
                bestDistance = d;
                best = c;
            }
        }
        return best;
    }

    /** A city as a news tab (NewsTab's fields). */
    static JSONObject cityTab(JSONObject city) {
        JSONObject tab = new JSONObject(true);
        tab.put("id", city.getString("id"));
        tab.put("name", city.getString("name"));
        tab.put("code", city.getString("id"));
        tab.put("nav_type", "area");
        tab.put("nav_parameter", city.getString("id"));
        tab.put("tab_type", 2);
        tab.put("enabled", true);
        return tab;
    }

    /** The news tabs of a city: the city itself, then its districts. */
    static JSONArray cityTabs(JSONObject city) {
        JSONArray tabs = new JSONArray();
        tabs.add(cityTab(city));
        JSONArray districts = city.getJSONArray("districts");
        for (int i = 0; i < districts.size(); i++) {
            JSONObject tab = new JSONObject(true);
            String id = city.getString("id") + "-" + (i + 1);
            tab.put("id", id);
            tab.put("name", districts.getString(i));
            tab.put("code", id);
            tab.put("nav_type", "area");
            tab.put("nav_parameter", id);
            tab.put("tab_type", 2);
            tab.put("enabled", true);
            tabs.add(tab);
        }
        return tabs;
    }

    static JSONObject allCities() {
        JSONArray areas = new JSONArray();
        for (int i = 0; i < cities().size(); i++) areas.add(cityTab(cities().getJSONObject(i)));
        JSONObject out = new JSONObject(true);
        out.put("areas", areas);
        return out;
    }

    /**
     * The local tab: by area id, else by coordinates (nearest city), else the session's chosen or
     * the default city, saying so in message.
     */
    static JSONObject localArea(Req req) throws ApiException {
        JSONObject city;
        String message = null;
        String areaId = req.param("area_id");
        if (areaId != null && !areaId.isEmpty()) {
            city = cityById(areaId);
            if (city == null) throw new ApiException(50010, "没有相关城市信息");
        } else if (req.param("latitude") != null && req.param("longitude") != null) {
            try {
                city = nearestCity(Double.parseDouble(req.param("latitude")), Double.parseDouble(req.param("longitude")));
            } catch (NumberFormatException e) {
                throw new ApiException(50010, "定位信息有误");
            }
        } else {
            String chosen = chosenArea.get(sessionKey(req));
            city = chosen == null ? null : cityById(chosen);
            if (city == null) {
                city = cityById(Data.object("app_areas.json").getString("default_city"));
                message = "未能定位，已为您显示" + city.getString("name");
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("own_area", cityTab(city));
        out.put("areas", cityTabs(city));
        out.put("message", message);
        return out;
    }

    void registerAreas(Router r) {
        r.get("area/list", req -> allCities());
        r.get("area/area_list", AppRoutes::localArea);
        r.get("area/local", AppRoutes::localArea);
        // the tabs of the session's sub-site (or of the city named), own_area the chosen one
        r.get("area/nav", req -> {
            JSONObject city = null;
            String chosen = chosenArea.get(sessionKey(req));
            if (chosen != null) city = cityById(chosen);
            if (city == null && req.param("city_name") != null) city = cityByName(req.param("city_name"));
            if (city == null) city = cityById(Data.object("app_areas.json").getString("default_city"));
            JSONObject out = new JSONObject(true);
            out.put("own_area", cityTab(city));
            out.put("areas", cityTabs(city));
            return out;
        });
        r.post("area/update", req -> {
            String areaId = req.param("area_id");
            if (areaId == null || cityById(areaId) == null) throw new ApiException(50010, "没有相关城市信息");
            chosenArea.put(sessionKey(req), areaId);
            return null;
        });
    }

    // ------------------------------------------------------------------ community videos

    static JSONArray videos() {
        return Data.object("app_community.json").getJSONArray("videos");
    }

    static JSONObject video(String id) throws ApiException {
        for (int i = 0; i < videos().size(); i++) {
            JSONObject v = videos().getJSONObject(i);
            if (v.getString("id").equals(id)) return v;
        }
        throw new ApiException(404, "视频不存在");
    }

    void registerCommunity(Router r) {
        // one page of 20 after start (a sort_rank), newest first, without blocked authors
        r.get("forum/video/list", req -> {
            String forumId = req.param("forum_id", "1");
            String start = req.param("start");
            Set<String> blocked = setOf(blockedAuthors, req);
            Set<String> liked = setOf(likedVideos, req);
            JSONArray page = new JSONArray();
            for (int i = 0; i < videos().size() && page.size() < 20; i++) {
                JSONObject v = videos().getJSONObject(i);
                if (!forumId.equals(v.getString("forum_id"))) continue;
                if (blocked.contains(v.getString("account_id"))) continue;
                if (start != null && !start.isEmpty() && v.getString("sort_rank").compareTo(start) >= 0) continue;
                JSONObject copy = (JSONObject) v.clone();
                copy.put("is_like", liked.contains(v.getString("id")));
                page.add(copy);
            }
            JSONObject out = new JSONObject(true);
            out.put("forum_thread_list", page);
            out.put("publish_setting", Data.object("app_community.json").getIntValue("publish_setting"));
            return out;
        });
        // like once per session: type 1 a video, type 2 a comment
        r.post("forum/like", req -> {
            String id = req.param("target_id");
            if (req.intParam("type", 1) == 1) {
                JSONObject v = video(id);
                if (!setOf(likedVideos, req).add(id)) throw new ApiException(1, "你已经点过赞了");
                v.put("like_count", v.getLongValue("like_count") + 1);
            } else {
                JSONObject c = comment(id);
                c.put("like_count", c.getLongValue("like_count") + 1);
            }
            return null;
        });
        r.post("forum/post_comment", req -> {
            JSONObject account = req.requireAccount();
            String content = req.param("content", "").trim();
            if (content.isEmpty()) throw new ApiException(1, "评论内容不能为空");
            JSONObject v = video(req.param("thread_id"));
            JSONArray comments = v.getJSONArray("comments");
            if (comments == null) {
                comments = new JSONArray();
                v.put("comments", comments);
            }
            JSONObject c = new JSONObject(true);
            c.put("id", v.getString("id") + "-c" + (comments.size() + 1));
            c.put("content", content);
            c.put("reply_comment_id", req.param("reply_comment_id"));
            c.put("account_id", account.getString("id"));
            c.put("nick_name", account.getString("nick_name"));
            c.put("created_at", System.currentTimeMillis());
            c.put("like_count", 0);
            comments.add(c);
            v.put("comment_count", comments.size());
            return null;
        });
        r.post("forum/report", req -> {
            if (req.param("reason", "").isEmpty()) throw new ApiException(1, "请选择举报原因");
            JSONObject v = video(req.param("target_id"));
            JSONArray reports = v.getJSONArray("reports");
            if (reports == null) {
                reports = new JSONArray();
                v.put("reports", reports);
            }
            JSONObject report = new JSONObject(true);
            report.put("reason", req.param("reason"));
            report.put("content", req.param("content"));
            reports.add(report);
            return null;
        });
        r.post("forum/pull_black", req -> {
            setOf(blockedAuthors, req).add(video(req.param("thread_id")).getString("account_id"));
            return null;
        });
        // publish an uploaded video: it goes to the top of its forum's list
        r.post("forum/post_thread", req -> {
            JSONObject account = req.requireAccount();
            String content = req.param("content", "").trim();
            if (content.isEmpty()) throw new ApiException(1, "请输入标题");
            String videoId = req.param("video_id");
            if (videoId == null || videoId.isEmpty()) throw new ApiException(1, "请选择视频");
            JSONObject v = new JSONObject(true);
            String top = videos().isEmpty() ? "001000" : videos().getJSONObject(0).getString("sort_rank");
            v.put("id", "v" + System.nanoTime());
            v.put("forum_id", req.param("forum_id", "1"));
            v.put("thread_type", req.intParam("thread_type", 3));
            v.put("thread_title", content);
            v.put("thread_content", content);
            // the video uploaded through video/upload_token, upload_file and complete (UserRoutes)
            JSONObject uploaded = videoId.matches("\\d+") ? UserRoutes.videos.get(Long.parseLong(videoId)) : null;
            if (uploaded == null) throw new ApiException(ApiException.NOT_FOUND, "视频未上传");
            v.put("video_url", uploaded.getString("video_url"));
            v.put("location_name", req.param("location_name"));
            v.put("account_id", account.getString("id"));
            v.put("account_name", account.getString("nick_name"));
            v.put("like_count", 0);
            v.put("comment_count", 0);
            v.put("created_at", System.currentTimeMillis());
            v.put("sort_rank", String.format("%06d", Integer.parseInt(top) + 1));
            videos().add(0, v);
            return null;
        });
    }

    static JSONObject comment(String id) throws ApiException {
        for (int i = 0; i < videos().size(); i++) {
            JSONArray comments = videos().getJSONObject(i).getJSONArray("comments");
            if (comments == null) continue;
            for (int j = 0; j < comments.size(); j++) {
                if (comments.getJSONObject(j).getString("id").equals(id)) return comments.getJSONObject(j);
            }
        }
        throw new ApiException(404, "评论不存在");
    }
}
