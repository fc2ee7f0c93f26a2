// Stand-in API server (stubs/server, see README.md): the news owner's routes (news1): channels and
// channel lists, article detail, likes, favourites and read time, comments, live events, search.
// Data: data/news1_news.json, data/news1_live.json, data/news1_search.json; what the app changes
// (comments, likes, favourites, channel order) is kept in memory until the server stops.
package server.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import server.ApiException;
import server.Data;
import server.Req;
import server.Router;
import server.Routes;

public class NewsRoutes implements Routes {
    static final String NEWS = "news1_news.json";
    static final String LIVE = "news1_live.json";
    static final String SEARCH = "news1_search.json";
    static final int PAGE = 20;
    /** the article was withdrawn or never existed: the app shows the message and closes the page */
    static final int ARTICLE_GONE = 10010;
    /** the live event is offline */
    static final int LIVE_OFFLINE = 904;

    /** the channel order each user saved (app_nav/update_by_user), by user key */
    final Map<String, List<String>> navOrder = new ConcurrentHashMap<>();
    final Map<String, Set<String>> likedArticles = new ConcurrentHashMap<>();
    /** static: the favourites list (UserRoutes, favorite/collect_list) reads it; emptied at each start */
    static final Map<String, Set<String>> collectedArticles = new ConcurrentHashMap<>();
    final Map<String, Set<String>> likedComments = new ConcurrentHashMap<>();
    final Map<String, Set<String>> remindedLives = new ConcurrentHashMap<>();
    final AtomicLong commentIds = new AtomicLong(1000);

    @Override
    public void register(Router r) {
        collectedArticles.clear();
        registerChannels(r);
        registerDetail(r);
        registerComments(r);
        registerLive(r);
        registerSearch(r);
    }

    // ------------------------------------------------------------------ helpers

    /** the signed-in account's id, else the session id ("" without a session) */
    static String userKey(Req req) {
        if (req.session() != null && req.session().account != null) {
            return "u:" + req.session().account.getString("id");
        }
        return req.sessionId() == null ? "" : req.sessionId();
    }

    static Set<String> setOf(Map<String, Set<String>> map, Req req) {
        return map.computeIfAbsent(userKey(req), k -> ConcurrentHashMap.newKeySet());
    }

    static JSONObject news() {
        return Data.object(NEWS);
    }

    static JSONArray articles() {
        return news().getJSONArray("articles");
    }

    static JSONObject article(String id) throws ApiException {
        if (id != null) {
            for (int i = 0; i < articles().size(); i++) {
                JSONObject a = articles().getJSONObject(i);
                if (id.equals(a.getString("id"))) return a;
            }
        }
        throw new ApiException(ARTICLE_GONE, "该稿件已删除");
    }

    static JSONArray channels() {
        return news().getJSONObject("nav").getJSONArray("channels");
    }

    static JSONObject channel(String idOrCode) {
        for (int i = 0; i < channels().size(); i++) {
            JSONObject c = channels().getJSONObject(i);
            if (c.getString("id").equals(idOrCode) || c.getString("code").equals(idOrCode)
                    || c.getString("nav_parameter").equals(idOrCode)) return c;
        }
        return LocalRoutes.channel(idOrCode);
    }

    /** 12345 -> "1.2万", as the app abbreviates counts */
    static String count(long n) {
        if (n < 10000) return String.valueOf(n);
        if (n < 100000000L) return String.format(Locale.CHINA, "%.1f万", n / 10000f);
        return String.format(Locale.CHINA, "%.1f亿", n / 100000000f);
    }

    static JSONArray commentsOf(String articleId) {
        JSONObject all = news().getJSONObject("comments");
        JSONArray list = all.getJSONArray(articleId);
        if (list == null) {
            list = new JSONArray();
            all.put(articleId, list);
        }
        return list;
    }

    /** an article as a list item: its counts as the list shows them */
    static JSONObject listItem(JSONObject a) {
        JSONObject item = (JSONObject) a.clone();
        item.remove("content");
        long comments = commentsOf(a.getString("id")).size();
        long likes = a.getLongValue("like_count");
        item.put("comment_count", comments);
        item.put("read_count_general", count(a.getLongValue("read_count")));
        item.put("like_count_general", likes > 0 ? count(likes) + "赞" : "");
        item.put("comment_count_general", comments > 0 ? count(comments) + "评" : "");
        return item;
    }

    static JSONArray listItems(List<JSONObject> list) {
        JSONArray out = new JSONArray();
        for (JSONObject a : list) out.add(listItem(a));
        return out;
    }

    /** articles of a channel, newest (highest sort_number) first */
    static List<JSONObject> channelArticles(String channelId) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < articles().size(); i++) {
            JSONObject a = articles().getJSONObject(i);
            if (channelId.equals(a.getString("channel_id"))) out.add(a);
        }
        out.sort(BY_SORT_DESC);
        return out;
    }

    static final Comparator<JSONObject> BY_SORT_DESC = (x, y) -> Long.compare(y.getLongValue("sort_number"), x.getLongValue("sort_number"));

    /** the items after the cursor (sort number of the last item shown), at most size */
    static List<JSONObject> after(List<JSONObject> sorted, String start, int size) {
        List<JSONObject> out = new ArrayList<>();
        long cursor = start == null || start.isEmpty() ? Long.MAX_VALUE : parseLong(start, Long.MAX_VALUE);
        for (JSONObject a : sorted) {
            if (a.getLongValue("sort_number") < cursor && out.size() < size) out.add(a);
        }
        return out;
    }

    static long parseLong(String s, long def) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static JSONObject tab(JSONObject c) {
        return (JSONObject) c.clone();
    }

    // ------------------------------------------------------------------ channels and lists

    void registerChannels(Router r) {
        // the user's channels: saved order first (focus), the rest (unFocus)
        r.get("app_nav/list", req -> {
            JSONObject nav = news().getJSONObject("nav");
            List<String> focus = navOrder.get(userKey(req));
            if (focus == null) focus = nav.getJSONArray("focus").toJavaList(String.class);
            JSONArray f = new JSONArray();
            JSONArray u = new JSONArray();
            for (String id : focus) {
                JSONObject c = channel(id);
                if (c != null) f.add(tab(c));
            }
            for (int i = 0; i < channels().size(); i++) {
                JSONObject c = channels().getJSONObject(i);
                if (!focus.contains(c.getString("id"))) u.add(tab(c));
            }
            JSONObject out = new JSONObject(true);
            out.put("focus", f);
            out.put("unFocus", u);
            return out;
        });
        // save the user's channels, in order; fixed (collapsed) channels cannot be dropped
        r.post("app_nav/update_by_user", req -> {
            String ids = req.param("nav_ids", "");
            List<String> order = new ArrayList<>();
            for (String id : ids.split(",")) {
                id = id.trim();
                if (id.isEmpty()) continue;
                if (channel(id) == null) throw new ApiException(ApiException.BAD_PARAM, "栏目不存在");
                if (!order.contains(id)) order.add(id);
            }
            for (int i = 0; i < channels().size(); i++) {
                JSONObject c = channels().getJSONObject(i);
                if (c.getBooleanValue("collapsed") && !order.contains(c.getString("id"))) {
                    throw new ApiException(ApiException.BAD_PARAM, "固定栏目不能删除");
                }
            }
            navOrder.put(userKey(req), order);
            return null;
        });
        r.get("article/channel_list", this::channelList);
        r.get("article/channel_list_by_code", this::channelList);
        r.get("article/live_channel_list", this::channelList);
        // the horizontal (banner) list of an article, by sort number
        r.get("article/banner_list", req -> {
            JSONArray rows = news().getJSONObject("horizontal").getJSONArray(req.param("article_id", ""));
            if (rows == null) throw new ApiException(ApiException.NOT_FOUND, "列表不存在");
            long cursor = req.longParam("start", Long.MAX_VALUE);
            JSONArray page = new JSONArray();
            for (int i = 0; i < rows.size() && page.size() < PAGE; i++) {
                if (rows.getJSONObject(i).getLongValue("sort_number") < cursor) page.add(rows.get(i));
            }
            JSONObject share = news().getJSONObject("share");
            JSONObject out = new JSONObject(true);
            out.put("share_url", share.getString("share_url"));
            out.put("share_title", share.getString("share_title"));
            out.put("share_icon", share.getString("share_icon"));
            out.put("article_banner_list", page);
            return out;
        });
    }

    /** one page of a channel (by id, or by code), with its focus pictures on the first page */
    Object channelList(Req req) throws ApiException {
        String id = req.param("channel_id", req.param("channel_code", ""));
        JSONObject channel = channel(id);
        if (channel == null) throw new ApiException(ApiException.NOT_FOUND, "栏目不存在");
        String channelId = channel.getString("id");
        List<JSONObject> all = channelArticles(channelId);
        int size = req.intParam("size", PAGE);
        String start = req.param("start");
        List<JSONObject> page = after(all, start, size);
        boolean more = !page.isEmpty() && after(all, page.get(page.size() - 1).getString("sort_number"), 1).size() > 0;
        JSONObject out = new JSONObject(true);
        out.put("channel", tab(channel));
        if (start == null || start.isEmpty()) {
            JSONArray focus = news().getJSONObject("focus").getJSONArray(channelId);
            out.put("focus_list", focus == null ? new JSONArray() : focus);
        }
        out.put("article_list", listItems(page));
        out.put("has_more", more);
        out.put("end", !more);
        out.put("time_stamp", String.valueOf(System.currentTimeMillis()));
        LocalRoutes.addLocalNumbers(out, channelId, req);
        return out;
    }

    // ------------------------------------------------------------------ detail

    void registerDetail(Router r) {
        r.get("article/detail", req -> {
            JSONObject a = article(req.param("id"));
            JSONObject d = listItem(a);
            d.put("content", a.getString("content"));
            d.put("liked", setOf(likedArticles, req).contains(a.getString("id")));
            d.put("followed", setOf(collectedArticles, req).contains(a.getString("id")));
            JSONArray comments = sortedComments(commentsOf(a.getString("id")), req);
            JSONArray hot = new JSONArray();
            for (int i = 0; i < comments.size() && i < 3; i++) hot.add(comments.get(i));
            d.put("hot_comments", hot);
            JSONArray related = new JSONArray();
            for (JSONObject o : channelArticles(a.getString("channel_id"))) {
                if (!o.getString("id").equals(a.getString("id")) && o.getIntValue("list_type") == 2 && related.size() < 3) {
                    related.add(listItem(o));
                }
            }
            d.put("related_news", related);
            JSONArray groups = a.getJSONArray("subject_groups");
            if (groups != null) {
                JSONArray withArticles = new JSONArray();
                for (int i = 0; i < groups.size(); i++) {
                    JSONObject g = (JSONObject) groups.getJSONObject(i).clone();
                    g.put("group_articles", listItems(groupArticles(g.getString("group_id"))));
                    withArticles.add(g);
                }
                d.put("subject_groups", withArticles);
            }
            JSONObject out = new JSONObject(true);
            out.put("article", d);
            return out;
        });
        // like (action true) or take it back; once per user
        r.post("favorite/like", req -> {
            JSONObject a = article(req.param("id"));
            Set<String> liked = setOf(likedArticles, req);
            boolean action = !"false".equals(req.param("action"));
            if (action) {
                if (!liked.add(a.getString("id"))) throw new ApiException(1, "你已经点过赞了");
                a.put("like_count", a.getLongValue("like_count") + 1);
            } else if (liked.remove(a.getString("id"))) {
                a.put("like_count", Math.max(0, a.getLongValue("like_count") - 1));
            }
            return null;
        });
        // favourite (action true) or remove it; needs an account
        r.post("favorite/collect", req -> {
            req.requireAccount();
            JSONObject a = article(req.param("id"));
            Set<String> collected = setOf(collectedArticles, req);
            if ("false".equals(req.param("action"))) collected.remove(a.getString("id"));
            else collected.add(a.getString("id"));
            a.put("collect_count", a.getLongValue("collect_count") + ("false".equals(req.param("action")) ? -1 : 1));
            return null;
        });
        // time spent reading (ms), summed per article; each report is one more reading
        r.get("article/read_time", req -> {
            JSONObject a = article(req.param("id"));
            long ms = req.longParam("read_time", -1);
            if (ms < 0) throw new ApiException(ApiException.BAD_PARAM, "阅读时长无效");
            a.put("read_time_total", a.getLongValue("read_time_total") + ms);
            a.put("read_count", a.getLongValue("read_count") + 1);
            return null;
        });
        r.post("article/read", req -> {
            JSONObject a = article(req.param("id"));
            a.put("read_count", a.getLongValue("read_count") + 1);
            return null;
        });
        r.post("article/video/play", req -> {
            JSONObject a = article(req.param("channel_article_id"));
            a.put("play_count", a.getLongValue("play_count") + 1);
            return null;
        });
        // one page of a topic group's articles
        r.get("article/subject_group_list", req -> {
            List<JSONObject> all = groupArticles(req.param("group_id", ""));
            List<JSONObject> page = after(all, req.param("start"), PAGE);
            JSONObject out = new JSONObject(true);
            out.put("article_list", listItems(page));
            out.put("end", page.size() < PAGE);
            return out;
        });
    }

    static List<JSONObject> groupArticles(String groupId) throws ApiException {
        JSONArray ids = news().getJSONObject("topic_groups").getJSONArray(groupId);
        if (ids == null) throw new ApiException(ApiException.NOT_FOUND, "专题分组不存在");
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) out.add(article(ids.getString(i)));
        out.sort(BY_SORT_DESC);
        return out;
    }

    // ------------------------------------------------------------------ comments

    /** comments as the app reads them (NewsCommentBean), newest first, with own and liked */
    JSONArray sortedComments(JSONArray stored, Req req) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < stored.size(); i++) list.add(stored.getJSONObject(i));
        list.sort((x, y) -> Long.compare(y.getLongValue("created_at"), x.getLongValue("created_at")));
        String me = req.session() != null && req.session().account != null ? req.session().account.getString("id") : null;
        Set<String> liked = setOf(likedComments, req);
        JSONArray out = new JSONArray();
        for (JSONObject c : list) {
            JSONObject o = (JSONObject) c.clone();
            o.put("sort_number", String.valueOf(c.getLongValue("created_at")));
            o.put("own", me != null && me.equals(c.getString("account_id")));
            o.put("liked", liked.contains(c.getString("id")));
            long likes = c.getLongValue("like_count");
            o.put("like_count_general", likes > 0 ? count(likes) : "");
            String parent = c.getString("parent_id");
            if (parent != null) {
                for (int i = 0; i < stored.size(); i++) {
                    JSONObject p = stored.getJSONObject(i);
                    if (parent.equals(p.getString("id"))) {
                        o.put("parent_nick_name", p.getString("nick_name"));
                        o.put("parent_content", p.getString("content"));
                        o.put("parent_status", 1);
                    }
                }
            }
            out.add(o);
        }
        return out;
    }

    /** the comments after the cursor: the sort number, or the id, of the last one shown */
    static JSONArray pageAfter(JSONArray sorted, String start, int size) {
        JSONArray out = new JSONArray();
        long cursor = start == null || start.isEmpty() ? Long.MAX_VALUE : parseLong(start, Long.MIN_VALUE);
        if (cursor == Long.MIN_VALUE) {
            cursor = Long.MAX_VALUE;
            for (int i = 0; i < sorted.size(); i++) {
                if (start.equals(sorted.getJSONObject(i).getString("id"))) cursor = sorted.getJSONObject(i).getLongValue("sort_number");
            }
        }
        for (int i = 0; i < sorted.size() && out.size() < size; i++) {
            if (sorted.getJSONObject(i).getLongValue("sort_number") < cursor) out.add(sorted.get(i));
        }
        return out;
    }

    /** the stored comment with this id (in any article), or NOT_FOUND */
    static JSONObject findComment(String id, JSONArray[] owner) throws ApiException {
        JSONObject all = news().getJSONObject("comments");
        for (String key : all.keySet()) {
            JSONArray list = all.getJSONArray(key);
            for (int i = 0; i < list.size(); i++) {
                if (list.getJSONObject(i).getString("id").equals(id)) {
                    if (owner != null) owner[0] = list;
                    return list.getJSONObject(i);
                }
            }
        }
        throw new ApiException(ApiException.NOT_FOUND, "评论不存在");
    }

    void registerComments(Router r) {
        r.get("comment/list", req -> {
            JSONObject a = article(req.param("channel_article_id"));
            JSONArray all = sortedComments(commentsOf(a.getString("id")), req);
            // each comment names its article: a reply to it is sent to that article
            for (int i = 0; i < all.size(); i++) all.getJSONObject(i).put("channel_article_id", a.getString("id"));
            JSONObject out = new JSONObject(true);
            out.put("comment_count", all.size());
            out.put("comment_list", pageAfter(all, req.param("start"), PAGE));
            return out;
        });
        // a comment (or a reply, with parent_id) by the signed-in account; empty text is refused
        r.post("comment/create", req -> {
            JSONObject account = req.requireAccount();
            String content = req.param("content", "").trim();
            if (content.isEmpty()) throw new ApiException(1, "评论内容不能为空");
            JSONObject a = article(req.param("channel_article_id"));
            String parent = req.param("parent_id");
            if (parent != null && !parent.isEmpty()) findComment(parent, null);
            JSONObject c = new JSONObject(true);
            c.put("id", "cm" + commentIds.incrementAndGet());
            c.put("channel_article_id", a.getString("id"));
            if (parent != null && !parent.isEmpty()) c.put("parent_id", parent);
            c.put("content", content);
            c.put("nick_name", account.getString("nick_name"));
            c.put("portrait_url", account.getString("image_url"));
            c.put("account_id", account.getString("id"));
            c.put("like_count", 0);
            c.put("created_at", System.currentTimeMillis());
            commentsOf(a.getString("id")).add(c);
            return null;
        });
        r.post("comment/like", req -> {
            JSONObject c = findComment(req.param("comment_id"), null);
            if (!setOf(likedComments, req).add(c.getString("id"))) throw new ApiException(1, "你已经点过赞了");
            c.put("like_count", c.getLongValue("like_count") + 1);
            return null;
        });
        // only one's own comment can be deleted
        r.post("comment/delete", req -> {
            JSONObject account = req.requireAccount();
            JSONArray[] owner = new JSONArray[1];
            JSONObject c = findComment(req.param("comment_id"), owner);
            if (!account.getString("id").equals(c.getString("account_id"))) {
                throw new ApiException(1, "只能删除自己的评论");
            }
            owner[0].remove(c);
            return null;
        });
        // comments of a community video (kept by the app owner's forum routes)
        r.get("forum/video/comment_list", req -> {
            JSONObject video = AppRoutes.video(req.param("thread_id"));
            JSONArray stored = video.getJSONArray("comments");
            JSONArray all = sortedComments(stored == null ? new JSONArray() : stored, req);
            JSONObject out = new JSONObject(true);
            out.put("comment_count", all.size());
            out.put("comment_list", pageAfter(all, req.param("start"), PAGE));
            return out;
        });
    }

    // ------------------------------------------------------------------ live

    static JSONObject live(Req req) throws ApiException {
        JSONArray events = Data.object(LIVE).getJSONArray("events");
        String q = req.param("q");
        String id = req.param("onair_id", req.param("id"));
        for (int i = 0; i < events.size(); i++) {
            JSONObject e = events.getJSONObject(i);
            if ((q != null && q.equals(e.getString("q"))) || (id != null && id.equals(e.getString("onair_id")))) return e;
        }
        throw new ApiException(LIVE_OFFLINE, "直播已下架");
    }

    /** newest first; asc gives what came after start (oldest first), otherwise what came before */
    static List<JSONObject> timeline(JSONArray items, String key, boolean asc, String start) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) list.add(items.getJSONObject(i));
        list.sort((x, y) -> Long.compare(y.getLongValue(key), x.getLongValue(key)));
        if (start == null || start.isEmpty()) return list.subList(0, Math.min(PAGE, list.size()));
        long cursor = parseLong(start, 0);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list) {
            long t = o.getLongValue(key);
            if (asc ? t > cursor : t < cursor) out.add(o);
        }
        if (asc) Collections.reverse(out);
        return out.subList(0, Math.min(PAGE, out.size()));
    }

    void registerLive(Router r) {
        r.get("live/original/home", req -> {
            JSONObject e = (JSONObject) live(req).clone();
            e.remove("information");
            e.remove("comments");
            e.remove("notices");
            return e;
        });
        r.post("live/original/like", req -> {
            JSONObject e = live(req);
            e.put("like_number", e.getLongValue("like_number") + 1);
            return null;
        });
        r.get("live/original/notice/list", req -> {
            JSONObject e = live(req);
            JSONArray notices = e.getJSONArray("notices");
            JSONObject group = new JSONObject(true);
            group.put("list", notices);
            JSONArray groups = new JSONArray();
            groups.add(group);
            JSONObject out = new JSONObject(true);
            out.put("notice", notices.size());
            out.put("result_list", groups);
            return out;
        });
        // subscribe to (remind of) a live event; a second call takes it back
        r.get("live/original/notice/remind", req -> {
            JSONObject e = live(req);
            Set<String> reminded = setOf(remindedLives, req);
            boolean on = reminded.add(e.getString("q"));
            if (!on) reminded.remove(e.getString("q"));
            e.put("remind_count", e.getLongValue("remind_count") + (on ? 1 : -1));
            JSONObject out = new JSONObject(true);
            out.put("notice", e.getJSONArray("notices").size());
            out.put("remind", on);
            return out;
        });
        r.get("live/original/information/list", req -> {
            JSONObject e = live(req);
            List<JSONObject> page = timeline(e.getJSONArray("information"), "publish_timestamp",
                    "true".equals(req.param("asc")), req.param("start"));
            JSONObject group = new JSONObject(true);
            group.put("list", page);
            JSONArray groups = new JSONArray();
            groups.add(group);
            JSONObject out = new JSONObject(true);
            out.put("result_list", groups);
            return out;
        });
        r.get("live/original/comment/list", req -> {
            JSONObject e = live(req);
            JSONArray all = sortedComments(e.getJSONArray("comments"), req);
            JSONObject out = new JSONObject(true);
            out.put("result_list", pageAfter(all, req.param("start"), PAGE));
            return out;
        });
        // a message to the live room: signed in, or anonymous when asked
        r.post("live/original/comment", req -> {
            JSONObject e = live(req);
            String content = req.param("content", "").trim();
            if (content.isEmpty()) throw new ApiException(1, "留言内容不能为空");
            JSONObject account = req.session() == null ? null : req.session().account;
            if (account == null && req.intParam("anonymous", 0) != 1) req.requireAccount();
            JSONObject c = new JSONObject(true);
            c.put("id", "lc" + commentIds.incrementAndGet());
            c.put("content", content);
            String parent = req.param("parent_comment_id");
            if (parent != null && !parent.isEmpty()) c.put("parent_id", parent);
            boolean anonymous = account == null || req.intParam("anonymous", 0) == 1;
            c.put("nick_name", anonymous ? "匿名网友" : account.getString("nick_name"));
            c.put("account_id", account == null ? null : account.getString("id"));
            c.put("like_count", 0);
            c.put("created_at", System.currentTimeMillis());
            e.getJSONArray("comments").add(c);
            return null;
        });
    }

    // ------------------------------------------------------------------ search

    void registerSearch(Router r) {
        r.get("hot_word/list", req -> {
            JSONArray words = Data.object(SEARCH).getJSONArray("hot_words");
            JSONArray list = new JSONArray();
            for (int i = 0; i < words.size(); i++) {
                JSONObject w = new JSONObject(true);
                w.put("content", words.getString(i));
                list.add(w);
            }
            JSONObject out = new JSONObject(true);
            out.put("hot_word_list", list);
            return out;
        });
        // titles (and hot words) containing what was typed
        r.get("article/search/suggestion", req -> {
            String keyword = req.param("keyword", "").trim();
            List<String> suggestions = new ArrayList<>();
            if (!keyword.isEmpty()) {
                JSONArray words = Data.object(SEARCH).getJSONArray("hot_words");
                for (int i = 0; i < words.size(); i++) {
                    if (words.getString(i).contains(keyword)) suggestions.add(words.getString(i));
                }
                for (int i = 0; i < articles().size() && suggestions.size() < 10; i++) {
                    String title = articles().getJSONObject(i).getString("list_title");
                    if (title.contains(keyword) && !suggestions.contains(title)) suggestions.add(title);
                }
            }
            JSONObject out = new JSONObject(true);
            out.put("suggestions", suggestions);
            return out;
        });
        r.get("article/search_param", req -> {
            JSONObject s = Data.object(SEARCH);
            JSONArray nav = new JSONArray();
            JSONObject all = new JSONObject(true);
            all.put("name", "全部栏目");
            all.put("nav_parameter", "");
            nav.add(all);
            for (int i = 0; i < channels().size(); i++) {
                JSONObject c = channels().getJSONObject(i);
                if (!"channel".equals(c.getString("nav_type"))) continue;
                JSONObject o = new JSONObject(true);
                o.put("name", c.getString("name"));
                o.put("nav_parameter", c.getString("id"));
                nav.add(o);
            }
            JSONObject out = new JSONObject(true);
            out.put("doc_types", s.getJSONArray("doc_types"));
            out.put("app_nav", nav);
            out.put("search_times", s.getJSONArray("search_times"));
            return out;
        });
        // articles whose title or summary contains the keyword, filtered by type, channel and
        // days before the newest article; from = how many were shown already
        r.get("article/search", req -> {
            String keyword = req.param("keyword", "").trim();
            if (keyword.isEmpty()) throw new ApiException(ApiException.BAD_PARAM, "请输入搜索内容");
            String docType = req.param("doc_type", "");
            String channel = req.param("nav_parameter", "");
            int days = req.intParam("day_code", 0);
            long newest = 0;
            for (int i = 0; i < articles().size(); i++) newest = Math.max(newest, articles().getJSONObject(i).getLongValue("published_at"));
            List<JSONObject> hits = new ArrayList<>();
            for (int i = 0; i < articles().size(); i++) {
                JSONObject a = articles().getJSONObject(i);
                String text = a.getString("list_title") + " " + a.getString("summary");
                if (!text.contains(keyword)) continue;
                if (!docType.isEmpty() && !docType.equals(a.getString("doc_type"))) continue;
                if (!channel.isEmpty() && !channel.equals(a.getString("channel_id"))) continue;
                if (days > 0 && a.getLongValue("published_at") < newest - days * 24L * 3600 * 1000) continue;
                hits.add(a);
            }
            hits.sort(BY_SORT_DESC);
            int from = req.intParam("from", 0);
            List<JSONObject> page = hits.subList(Math.min(from, hits.size()), Math.min(from + PAGE, hits.size()));
            JSONObject out = new JSONObject(true);
            out.put("article_list", listItems(page));
            out.put("end", from + page.size() >= hits.size());
            out.put("has_more", from + page.size() < hits.size());
            out.put("time_stamp", String.valueOf(System.currentTimeMillis()));
            if (from == 0) {
                JSONArray services = Data.object(SEARCH).getJSONArray("services");
                JSONArray matched = new JSONArray();
                for (int i = 0; i < services.size(); i++) {
                    if (services.getJSONObject(i).getString("name").contains(keyword)) matched.add(services.get(i));
                }
                out.put("web_link_list", matched);
            }
            return out;
        });
    }
}
