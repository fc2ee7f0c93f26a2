// Stand-in API server (stubs/server, see README.md): the user owner's routes — sign-in and
// account (zbtxz/*), the Mine pages, settings, the member center and uploads.
package server.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import server.ApiException;
import server.ApiServer;
import server.Data;
import server.Req;
import server.Router;
import server.Routes;
import server.Sessions;

/**
 * Accounts come from user_accounts.json and the passport's sign-ins: the passport stand-in hands
 * the app an auth code "passport:&lt;phone or third-party uid&gt;:&lt;random&gt;", which zbtxz/login turns
 * into the app's account (made on first sign-in) and signs the session in. Everything the routes
 * change stays in memory until the server stops. Uploaded files are written below
 * data/static/user_uploads (emptied at each start) and served from /static/.
 */
public class UserRoutes implements Routes {
    static final String ACCOUNTS = "user_accounts.json";
    static final String CONFIG = "user_config.json";
    static final String UPLOADS = "user_uploads";
    static final int PAGE = 20;
    static final int POINT_PAGE = 10;
    /** already signed in today (the member center shows the message) */
    static final int SIGNED_TODAY = 52008;

    final AtomicLong ids = new AtomicLong(5000);
    /** feedback, tips and their notices, by account id */
    final Map<String, JSONArray> suggestions = new HashMap<>();
    final Map<String, JSONArray> tips = new HashMap<>();
    final Map<String, JSONArray> notices = new HashMap<>();
    /** the video upload targets handed out (key -> token record) and the videos stored */
    final Map<String, JSONObject> uploadTokens = new HashMap<>();
    /** static: a community video post (AppRoutes forum/post_thread) names one of these by its id */
    static final Map<Long, JSONObject> videos = new HashMap<>();

    @Override
    public void register(Router r) {
        clearUploads();
        videos.clear();
        registerAccount(r);
        registerSettings(r);
        registerMine(r);
        registerMember(r);
        registerUpload(r);
    }

    // ------------------------------------------------------------------ helpers

    static JSONArray accounts() {
        return Data.object(ACCOUNTS).getJSONArray("accounts");
    }

    static JSONObject config() {
        return Data.object(CONFIG);
    }

    static JSONObject accountById(String id) {
        for (int i = 0; i < accounts().size(); i++) {
            JSONObject a = accounts().getJSONObject(i);
            if (a.getString("id").equals(id)) return a;
        }
        return null;
    }

    /** the account as the app is shown it: without the passport's password */
    static JSONObject shown(JSONObject account) {
        if (account == null) return null;
        JSONObject out = (JSONObject) account.clone();
        out.remove("password");
        return out;
    }

    static JSONObject accountWhere(String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (int i = 0; i < accounts().size(); i++) {
            JSONObject a = accounts().getJSONObject(i);
            if (value.equals(a.getString(field))) return a;
        }
        return null;
    }

    static JSONObject accountByUnionId(String unionId) {
        if (unionId == null || unionId.isEmpty()) return null;
        for (int i = 0; i < accounts().size(); i++) {
            JSONObject a = accounts().getJSONObject(i);
            JSONArray third = a.getJSONArray("third_parties");
            for (int j = 0; third != null && j < third.size(); j++) {
                if (unionId.equals(third.getJSONObject(j).getString("union_id"))) return a;
            }
        }
        return null;
    }

    /** the member data of an account (points, experience, sign-in), made on first use */
    static JSONObject member(String accountId) {
        JSONObject all = Data.object(ACCOUNTS).getJSONObject("member");
        JSONObject m = all.getJSONObject(accountId);
        if (m == null) {
            m = new JSONObject(true);
            m.put("total_integral", 0);
            m.put("experience", 0);
            m.put("sign_days", 0);
            m.put("last_sign_date", "");
            all.put(accountId, m);
        }
        if (m.getJSONArray("points") == null) m.put("points", new JSONArray());
        return m;
    }

    /** the stored account of the request's signed-in session */
    static JSONObject signedIn(Req req) throws ApiException {
        JSONObject account = req.requireAccount();
        JSONObject stored = accountById(account.getString("id"));
        if (stored == null) throw new ApiException(ApiException.NOT_SIGNED_IN, "请先登录");
        return stored;
    }

    static String newRefCode() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 6).toUpperCase(Locale.ROOT);
    }

    static String downloadLink(JSONObject account) {
        return ApiServer.url() + "/static/user_download.html?ref=" + account.getString("ref_code");
    }

    static JSONObject sessionJson(Sessions.Session session) {
        return session.toJson();
    }

    /** items with a cursor below `start` (null: from the top), at most `size` */
    static JSONArray pageBelow(List<JSONObject> sortedDesc, String cursorField, String start, int size) {
        long cursor = Long.MAX_VALUE;
        if (start != null && !start.isEmpty()) {
            try {
                cursor = Long.parseLong(start);
            } catch (NumberFormatException ignored) {
            }
        }
        JSONArray out = new JSONArray();
        for (JSONObject o : sortedDesc) {
            if (out.size() >= size) break;
            if (o.getLongValue(cursorField) < cursor) out.add(o);
        }
        return out;
    }

    static void sortDesc(List<JSONObject> list, final String field) {
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue(field), a.getLongValue(field));
            }
        });
    }

    static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(System.currentTimeMillis());
    }

    static void addPoints(JSONObject member, String task, int points, int experience) {
        member.put("total_integral", member.getIntValue("total_integral") + points);
        member.put("experience", member.getIntValue("experience") + experience);
        JSONObject record = new JSONObject(true);
        record.put("task_name", task);
        record.put("in_out_point", points);
        record.put("occur_time", System.currentTimeMillis());
        member.getJSONArray("points").add(0, record);
    }

    static JSONArray list(Map<String, JSONArray> map, String accountId) {
        JSONArray l = map.get(accountId);
        if (l == null) {
            l = new JSONArray();
            map.put(accountId, l);
        }
        return l;
    }

    /**
     * The articles the request's user collected with favorite/collect (NewsRoutes keeps them, by
     * NewsRoutes.userKey). Read through the map NewsRoutes holds when it is a static field; empty
     * otherwise.
     */
    @SuppressWarnings("unchecked")
    static Set<String> collectedArticles(Req req) {
        try {
            Field field = NewsRoutes.class.getDeclaredField("collectedArticles");
            if (Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                Set<String> set = ((Map<String, Set<String>>) field.get(null)).get(NewsRoutes.userKey(req));
                if (set != null) return set;
            }
        } catch (ReflectiveOperationException ignored) {
        }
        return Collections.emptySet();
    }

    static String[] splitList(String value) {
        return value == null || value.trim().isEmpty() ? new String[0] : value.split(",");
    }

    // ------------------------------------------------------------------ sign-in and account

    void registerAccount(Router r) {
        // the passport's auth code -> the app's account, signed in on this session
        r.post("zbtxz/login", req -> {
            String code = req.param("code", "");
            String[] parts = code.split(":");
            if (parts.length != 3 || !"passport".equals(parts[0]) || parts[1].isEmpty() || parts[2].isEmpty()) {
                throw new ApiException(1, "登录凭证无效，请重新登录");
            }
            Sessions.Session session = req.session();
            if (session == null) throw new ApiException(ApiException.NOT_SIGNED_IN, "会话已失效");
            String key = parts[1];
            boolean phone = key.matches("1\\d{10}");
            JSONObject account = phone ? accountWhere("phone_number", key) : accountByUnionId(key);
            // a phone the signed-in account lacks is bound to it instead of opening another account
            JSONObject current = session.account == null ? null : accountById(session.account.getString("id"));
            if (phone && account == null && current != null && current.getString("phone_number").isEmpty()) {
                current.put("phone_number", key);
                account = current;
            }
            if (account == null) {
                account = new JSONObject(true);
                account.put("id", "u" + ids.incrementAndGet());
                account.put("nick_name", phone ? "用户" + key.substring(7) : "用户" + ids.get());
                account.put("image_url", ApiServer.url() + "/static/user_avatar_1.png");
                account.put("phone_number", phone ? key : "");
                account.put("ref_code", newRefCode());
                account.put("ref_user_code", "");
                account.put("ref_user_nick_name", "");
                JSONArray third = new JSONArray();
                if (!phone) {
                    JSONObject t = new JSONObject(true);
                    t.put("name", "第三方");
                    t.put("auth_type", 1);
                    t.put("union_id", key);
                    third.add(t);
                }
                account.put("third_parties", third);
                accounts().add(account);
            }
            // binding a first third-party sign-in to the phone's account
            int type = req.intParam("type", -1);
            String unionId = req.param("union_id", "");
            if (type != -1 && !unionId.isEmpty() && accountByUnionId(unionId) == null) {
                JSONObject t = new JSONObject(true);
                t.put("name", type == 2 ? "QQ" : type == 3 ? "微博" : type == 5 ? "钉钉" : "微信");
                t.put("auth_type", type);
                t.put("union_id", unionId);
                account.getJSONArray("third_parties").add(t);
            }
            account.put("download_link", downloadLink(account));
            session.signIn(account);
            JSONObject out = new JSONObject(true);
            out.put("account", shown(account));
            out.put("session", sessionJson(session));
            out.put("download_link", account.getString("download_link"));
            return out;
        });
        // the passport token of the signed-in account (the account page reads the passport with it)
        r.get("zbtxz/access_token", req -> {
            JSONObject account = signedIn(req);
            JSONObject out = new JSONObject(true);
            String phone = account.getString("phone_number");
            out.put("access_token", "passport:" + (phone.isEmpty() ? account.getString("id") : phone));
            return out;
        });
        // back to an anonymous session; its account is the empty one
        r.post("zbtxz/log_out", req -> {
            Sessions.Session session = req.session();
            if (session == null) throw new ApiException(ApiException.NOT_SIGNED_IN, "会话已失效");
            session.signOut();
            JSONObject anonymous = new JSONObject(true);
            anonymous.put("id", "");
            anonymous.put("nick_name", "");
            JSONObject out = new JSONObject(true);
            out.put("account", anonymous);
            out.put("session", sessionJson(session));
            return out;
        });
        r.get("account/agreement", req -> config().getJSONObject("agreement"));
    }

    // ------------------------------------------------------------------ settings and about

    void registerSettings(Router r) {
        r.get("app_version/detail", req -> {
            JSONObject out = new JSONObject(true);
            out.put("latest", config().getJSONObject("version"));
            return out;
        });
        r.get("about/copyright_info", req -> config().getJSONObject("copyright_info"));
        r.get("about/copyright_notice", req -> {
            JSONObject out = new JSONObject(true);
            out.put("copyright_notice", config().getString("copyright_notice"));
            return out;
        });
    }

    // ------------------------------------------------------------------ Mine

    /** the account as the Mine tab reads it: grade, points and unread dynamics */
    JSONObject accountDetail(JSONObject account) {
        JSONObject m = member(account.getString("id"));
        JSONObject rst = shown(account);
        rst.remove("third_parties");
        JSONObject grade = grade(m.getIntValue("experience"));
        rst.put("grade_name", grade.getString("name"));
        rst.put("total_integral", totalPoints(account.getString("id")));
        rst.put("image_url_status", 0);
        rst.put("dynamic_new_message_flag", replies(account.getString("id")).isEmpty() ? 0 : 1);
        return rst;
    }

    static JSONObject grade(int experience) {
        JSONArray grades = config().getJSONArray("grades");
        JSONObject current = grades.getJSONObject(0);
        for (int i = 0; i < grades.size(); i++) {
            if (experience >= grades.getJSONObject(i).getIntValue("experience")) current = grades.getJSONObject(i);
        }
        return current;
    }

    static int totalPoints(String accountId) {
        return member(accountId).getIntValue("total_integral") + MvpuiRoutes.taskPoints(accountId);
    }

    /** every stored comment, with the article it is on */
    static List<JSONObject> allComments() {
        List<JSONObject> out = new ArrayList<>();
        JSONObject all = NewsRoutes.news().getJSONObject("comments");
        for (String articleId : all.keySet()) {
            JSONObject article = null;
            try {
                article = NewsRoutes.article(articleId);
            } catch (ApiException ignored) {
            }
            JSONArray list = all.getJSONArray(articleId);
            for (int i = 0; i < list.size(); i++) {
                JSONObject c = (JSONObject) list.getJSONObject(i).clone();
                c.put("channel_article_id", articleId);
                if (article != null) {
                    c.put("title", article.getString("doc_title"));
                    c.put("url", article.getString("url"));
                    c.put("mlf_id", article.getString("mlf_id"));
                    c.put("channel_id", article.getString("channel_id"));
                    c.put("channel_name", article.getString("channel_name"));
                    JSONArray pics = article.getJSONArray("list_pics");
                    c.put("list_pic", pics == null || pics.isEmpty() ? "" : pics.getString(0));
                }
                c.put("sort_number", String.valueOf(c.getLongValue("created_at")));
                out.add(c);
            }
        }
        sortDesc(out, "created_at");
        return out;
    }

    /** the comments of others that answer one of the account's comments */
    static List<JSONObject> replies(String accountId) {
        List<JSONObject> all = allComments();
        Map<String, JSONObject> mine = new HashMap<>();
        for (JSONObject c : all) {
            if (accountId.equals(c.getString("account_id"))) mine.put(c.getString("id"), c);
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : all) {
            JSONObject parent = mine.get(c.getString("parent_id"));
            if (parent != null && !accountId.equals(c.getString("account_id"))) {
                c.put("parent_nick_name", parent.getString("nick_name"));
                c.put("parent_content", parent.getString("content"));
                out.add(c);
            }
        }
        return out;
    }

    void registerMine(Router r) {
        r.get("user_mumber/account_detail", req -> {
            JSONObject out = new JSONObject(true);
            out.put("rst", accountDetail(signedIn(req)));
            out.put("feedback_phoneNum", config().getString("feedback_phone"));
            return out;
        });
        r.get("app_version_customize_config/mine", req -> {
            JSONObject out = new JSONObject(true);
            out.put("config_json", config().getJSONArray("mine_config"));
            return out;
        });
        // the account's own comments, newest first, paged by created_at
        r.get("account_comment/comment_list", req -> {
            String id = signedIn(req).getString("id");
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject c : allComments()) {
                if (id.equals(c.getString("account_id"))) mine.add(c);
            }
            JSONObject out = new JSONObject(true);
            out.put("comment_list", pageBelow(mine, "created_at", req.param("start"), req.intParam("size", PAGE)));
            return out;
        });
        // replies to the account's comments
        r.get("account_dynamic/dynamic_list", req -> {
            String id = signedIn(req).getString("id");
            JSONObject out = new JSONObject(true);
            out.put("comment_list", pageBelow(replies(id), "created_at", req.param("start"), req.intParam("size", PAGE)));
            return out;
        });
        // the same replies as interaction messages (type 2: a reply to your comment)
        r.get("account_dynamic/thread_dynamic_list", req -> {
            String id = signedIn(req).getString("id");
            List<JSONObject> messages = new ArrayList<>();
            for (JSONObject c : replies(id)) {
                JSONObject m = new JSONObject(true);
                m.put("message_type", 2);
                m.put("from_account_name", c.getString("nick_name"));
                m.put("from_account_portrait", c.getString("portrait_url"));
                m.put("comment_content", c.getString("content"));
                m.put("parent_comment_content", c.getString("parent_content"));
                m.put("url", c.getString("url"));
                m.put("created_at", c.getLongValue("created_at"));
                messages.add(m);
            }
            JSONObject out = new JSONObject(true);
            out.put("message_list", pageBelow(messages, "created_at", req.param("start"), req.intParam("size", PAGE)));
            return out;
        });
        // system notices and the answers to the account's feedback
        r.get("account_dynamic/dynamic_notice", req -> {
            String id = signedIn(req).getString("id");
            JSONArray own = list(notices, id);
            List<JSONObject> all = new ArrayList<>();
            JSONArray common = config().getJSONArray("notices");
            for (int i = 0; i < common.size(); i++) {
                JSONObject n = common.getJSONObject(i);
                if (!own.contains("deleted:" + n.getString("id"))) all.add(n);
            }
            for (int i = 0; i < own.size(); i++) {
                if (own.get(i) instanceof JSONObject) all.add(own.getJSONObject(i));
            }
            sortDesc(all, "push_time");
            JSONArray page = pageBelow(all, "push_time", req.param("start"), req.intParam("size", PAGE));
            JSONArray wrapped = new JSONArray();
            for (int i = 0; i < page.size(); i++) {
                JSONObject w = new JSONObject(true);
                w.put("account_notice_dto", page.get(i));
                wrapped.add(w);
            }
            JSONObject out = new JSONObject(true);
            out.put("notice_list", wrapped);
            return out;
        });
        r.post("account_dynamic/delete", req -> {
            String id = signedIn(req).getString("id");
            String noticeId = req.param("id", "");
            JSONArray own = list(notices, id);
            for (int i = 0; i < own.size(); i++) {
                if (own.get(i) instanceof JSONObject && noticeId.equals(own.getJSONObject(i).getString("id"))) {
                    own.remove(i);
                    return null;
                }
            }
            JSONArray common = config().getJSONArray("notices");
            for (int i = 0; i < common.size(); i++) {
                if (noticeId.equals(common.getJSONObject(i).getString("id")) && !own.contains("deleted:" + noticeId)) {
                    own.add("deleted:" + noticeId);
                    return null;
                }
            }
            throw new ApiException(ApiException.NOT_FOUND, "通知不存在");
        });
        r.get("push_notifies", req -> {
            List<JSONObject> all = new ArrayList<>();
            JSONArray pushes = config().getJSONArray("push_notifies");
            for (int i = 0; i < pushes.size(); i++) all.add(pushes.getJSONObject(i));
            sortDesc(all, "sort_number");
            JSONObject out = new JSONObject(true);
            out.put("push_notifies", pageBelow(all, "sort_number", req.param("start"), req.intParam("size", PAGE)));
            return out;
        });
        r.get("favorite/collect_list", req -> {
            signedIn(req);
            List<JSONObject> items = new ArrayList<>();
            for (String articleId : collectedArticles(req)) {
                try {
                    JSONObject item = NewsRoutes.listItem(NewsRoutes.article(articleId));
                    items.add(item);
                } catch (ApiException ignored) {
                    // a withdrawn article drops out of the list
                }
            }
            sortDesc(items, "sort_number");
            JSONArray page = pageBelow(items, "sort_number", req.param("start"), req.intParam("size", PAGE));
            JSONObject out = new JSONObject(true);
            out.put("collection_list", page);
            out.put("has_more", page.size() >= req.intParam("size", PAGE));
            return out;
        });
        r.get("account/portrait_list", req -> {
            JSONObject out = new JSONObject(true);
            out.put("portrait_list", config().getJSONArray("portraits"));
            return out;
        });
        r.post("account/update_portrait", req -> {
            JSONObject account = signedIn(req);
            JSONArray portraits = config().getJSONArray("portraits");
            for (int i = 0; i < portraits.size(); i++) {
                JSONObject p = portraits.getJSONObject(i);
                if (p.getString("id").equals(req.param("portrait_id"))) {
                    account.put("image_url", p.getString("image_url"));
                    return null;
                }
            }
            throw new ApiException(ApiException.BAD_PARAM, "头像不存在");
        });
        r.post("account/update_nick_name", req -> {
            JSONObject account = signedIn(req);
            String name = req.param("nick_name", "").trim();
            if (name.isEmpty()) throw new ApiException(ApiException.BAD_PARAM, "昵称不能为空");
            if (name.length() > 10) throw new ApiException(ApiException.BAD_PARAM, "昵称不能超过10个字");
            JSONObject other = accountWhere("nick_name", name);
            if (other != null && other != account) throw new ApiException(1, "该昵称已被使用");
            account.put("nick_name", name);
            return null;
        });
        // the code of the account that invited this one; once, and not one's own
        r.post("account/update_ref_code", req -> {
            JSONObject account = signedIn(req);
            String code = req.param("ref_code", "").trim();
            if (!account.getString("ref_user_code").isEmpty()) throw new ApiException(1, "已经填写过邀请码");
            JSONObject inviter = accountWhere("ref_code", code);
            if (inviter == null) throw new ApiException(1, "邀请码不存在");
            if (inviter == account) throw new ApiException(1, "不能填写自己的邀请码");
            account.put("ref_user_code", code);
            account.put("ref_user_nick_name", inviter.getString("nick_name"));
            JSONObject out = new JSONObject(true);
            out.put("ref_user_nick_name", inviter.getString("nick_name"));
            out.put("ref_user_code", code);
            return out;
        });
        // feedback: kept, and answered with a notice (type 3: title the feedback)
        r.post("account/add_suggest", req -> {
            JSONObject account = signedIn(req);
            String content = req.param("content", "").trim();
            if (content.isEmpty()) throw new ApiException(ApiException.BAD_PARAM, "请输入内容");
            JSONObject s = new JSONObject(true);
            s.put("content", content);
            s.put("pic_urls", req.param("pic_urls", ""));
            s.put("contact", req.param("contact", ""));
            s.put("phone", req.param("phone", ""));
            s.put("created_at", System.currentTimeMillis());
            list(suggestions, account.getString("id")).add(s);
            JSONObject notice = new JSONObject(true);
            notice.put("id", "n" + ids.incrementAndGet());
            notice.put("notice_type", 3);
            notice.put("title", content);
            notice.put("content", "感谢你的反馈，我们会尽快处理。");
            notice.put("push_time", System.currentTimeMillis());
            list(notices, account.getString("id")).add(notice);
            return null;
        });
        r.post("account/add_revelation", req -> addTip(req, false));
        r.post("account/mcn/add_revelation", req -> addTip(req, true));
        r.get("account/mcn/channels_tags", req -> {
            JSONObject out = new JSONObject(true);
            out.put("tags", config().getJSONArray("tags"));
            return out;
        });
        r.get("account/mcn/revelation_list", req -> {
            String id = signedIn(req).getString("id");
            List<JSONObject> all = new ArrayList<>();
            JSONArray own = list(tips, id);
            for (int i = 0; i < own.size(); i++) all.add(own.getJSONObject(i));
            sortDesc(all, "postTime");
            JSONArray page = pageBelow(all, "postTime", req.param("start"), req.intParam("size", PAGE));
            JSONObject out = new JSONObject(true);
            out.put("list", page);
            out.put("has_more", page.size() >= req.intParam("size", PAGE));
            return out;
        });
        r.post("account/mcn/delete", req -> {
            JSONArray own = list(tips, signedIn(req).getString("id"));
            for (int i = 0; i < own.size(); i++) {
                if (own.getJSONObject(i).getString("id").equals(req.param("id"))) {
                    own.remove(i);
                    return null;
                }
            }
            throw new ApiException(ApiException.NOT_FOUND, "爆料不存在");
        });
    }

    /** a tip with its files: the uploaded pictures and the registered videos */
    Object addTip(Req req, boolean withTag) throws ApiException {
        JSONObject account = signedIn(req);
        String content = req.param("content", "").trim();
        if (content.isEmpty()) throw new ApiException(ApiException.BAD_PARAM, "请输入内容");
        JSONObject tip = new JSONObject(true);
        tip.put("id", "b" + ids.incrementAndGet());
        tip.put("articleContent", content);
        tip.put("postTime", System.currentTimeMillis());
        tip.put("contact", req.param("contact", ""));
        tip.put("phone", req.param("phone", ""));
        JSONArray tags = new JSONArray();
        if (withTag) {
            tip.put("location", req.param("location", ""));
            JSONArray groups = config().getJSONArray("tags");
            for (int i = 0; i < groups.size(); i++) {
                JSONArray children = groups.getJSONObject(i).getJSONArray("children");
                for (int j = 0; j < children.size(); j++) {
                    if (children.getJSONObject(j).getString("id").equals(req.param("tag_id"))) {
                        JSONObject tag = new JSONObject(true);
                        tag.put("secondTagName", children.getJSONObject(j).getString("tagName"));
                        tags.add(tag);
                    }
                }
            }
        }
        tip.put("tagList", tags);
        JSONArray appendix = new JSONArray();
        for (String url : splitList(req.param("pic_urls"))) {
            JSONObject file = new JSONObject(true);
            file.put("fileType", 0);
            file.put("filePath", url.trim());
            file.put("url", url.trim());
            appendix.add(file);
        }
        for (String videoId : splitList(req.param("video_ids"))) {
            JSONObject video;
            try {
                video = videos.get(Long.parseLong(videoId.trim()));
            } catch (NumberFormatException e) {
                video = null;
            }
            if (video == null) throw new ApiException(ApiException.BAD_PARAM, "视频不存在");
            JSONObject file = new JSONObject(true);
            file.put("fileType", 1);
            file.put("filePath", ApiServer.url() + "/static/app_video_cover.png");
            file.put("url", video.getString("video_url"));
            appendix.add(file);
        }
        tip.put("appendixMsg", appendix);
        list(tips, account.getString("id")).add(tip);
        return null;
    }

    // ------------------------------------------------------------------ member center

    JSONArray taskList(String accountId) {
        JSONObject m = member(accountId);
        JSONArray out = new JSONArray();
        JSONArray tasks = config().getJSONArray("tasks");
        for (int i = 0; i < tasks.size(); i++) {
            JSONObject t = (JSONObject) tasks.getJSONObject(i).clone();
            int done = 0;
            if (t.getIntValue("member_task_type") == 1) {
                done = today().equals(m.getString("last_sign_date")) ? 1 : 0;
            } else if (t.getIntValue("member_task_type") == 7) {
                done = Math.min(invited(accountId).size(), t.getIntValue("frequency"));
            }
            t.put("finish_times", done);
            t.put("completed", done >= t.getIntValue("frequency") ? 1 : 0);
            out.add(t);
        }
        return out;
    }

    static List<JSONObject> invited(String accountId) {
        JSONObject account = accountById(accountId);
        List<JSONObject> out = new ArrayList<>();
        if (account == null) return out;
        for (int i = 0; i < accounts().size(); i++) {
            JSONObject a = accounts().getJSONObject(i);
            if (account.getString("ref_code").equals(a.getString("ref_user_code"))) out.add(a);
        }
        return out;
    }

    void registerMember(Router r) {
        r.get("user_mumber/numberCenter", req -> {
            JSONObject account = signedIn(req);
            String id = account.getString("id");
            JSONObject m = member(id);
            int exp = m.getIntValue("experience");
            JSONArray grades = config().getJSONArray("grades");
            JSONObject grade = grade(exp);
            int index = grades.indexOf(grade);
            boolean full = index == grades.size() - 1;
            JSONObject rst = new JSONObject(true);
            rst.put("nick_name", account.getString("nick_name"));
            rst.put("image_url", account.getString("image_url"));
            rst.put("cur_grade", grade.getIntValue("grade"));
            rst.put("cur_grade_name", grade.getString("name"));
            rst.put("grade_swtich", 1);
            rst.put("is_full_level", full ? 1 : 0);
            if (!full) {
                JSONObject next = grades.getJSONObject(index + 1);
                rst.put("next_grade_name", next.getString("name"));
                rst.put("cur_sub_experience", exp - grade.getIntValue("experience"));
                rst.put("total_sub_experience", next.getIntValue("experience") - grade.getIntValue("experience"));
            } else {
                rst.put("cur_sub_experience", 1);
                rst.put("total_sub_experience", 1);
            }
            rst.put("grade_h5_url", config().getString("grade_h5_url"));
            rst.put("total_integral", totalPoints(id));
            rst.put("point_mall_switch", 1);
            rst.put("user_task_list", taskList(id));
            JSONObject out = new JSONObject(true);
            out.put("rst", rst);
            return out;
        });
        // today's sign-in: once a day; the streak goes on from yesterday, else starts again
        r.get("user_mumber/sign", req -> {
            JSONObject account = signedIn(req);
            JSONObject m = member(account.getString("id"));
            String today = today();
            if (today.equals(m.getString("last_sign_date"))) throw new ApiException(SIGNED_TODAY, "今天已经签到过了");
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DAY_OF_YEAR, -1);
            String y = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(yesterday.getTime());
            int days = y.equals(m.getString("last_sign_date")) ? m.getIntValue("sign_days") + 1 : 1;
            m.put("sign_days", days);
            m.put("last_sign_date", today);
            JSONObject task = config().getJSONArray("tasks").getJSONObject(0);
            addPoints(m, "每日签到", task.getIntValue("integral"), task.getIntValue("experience"));
            Calendar now = Calendar.getInstance();
            JSONObject info = new JSONObject(true);
            info.put("date", new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(now.getTime()));
            info.put("weekday", new SimpleDateFormat("EEEE", Locale.CHINA).format(now.getTime()));
            info.put("holiday", "");
            info.put("day", String.valueOf(now.get(Calendar.DAY_OF_MONTH)));
            info.put("lunar_year", "农历年");
            info.put("animals_year", "生肖年");
            info.put("lunar", "");
            info.put("suits", config().getJSONObject("almanac").getJSONArray("suits"));
            info.put("avoids", config().getJSONObject("almanac").getJSONArray("avoids"));
            JSONObject out = new JSONObject(true);
            out.put("serialdays", days);
            out.put("signExperience", task.getIntValue("experience"));
            out.put("signIntegral", task.getIntValue("integral"));
            out.put("signCommonInfo", info);
            return out;
        });
        // the point records, newest first, POINT_PAGE a page from pageNo 1
        // MemberActivity's points mall (its web view opens this path with the session as sid): on to
        // the mall page, for the session's account
        r.get("duiba/login", req -> {
            Sessions.Session session = Sessions.get(req.param("sid"));
            String page = ApiServer.url() + "/static/mvpui_score_mall.html";
            if (session != null && session.account != null) page += "?uid=" + session.account.getString("id");
            return java.net.URI.create(page);
        });
        r.get("user_mumber/pointdetail", req -> {
            JSONArray points = member(signedIn(req).getString("id")).getJSONArray("points");
            int pageNo = Math.max(1, req.intParam("pageNo", 1));
            JSONObject rst = new JSONObject(true);
            rst.put("detail", Data.page(points, pageNo - 1, POINT_PAGE));
            rst.put("has_next", pageNo * POINT_PAGE < points.size() ? 1 : 0);
            JSONObject out = new JSONObject(true);
            out.put("rst", rst);
            return out;
        });
        r.get("account/invitedCount", req -> {
            JSONObject out = new JSONObject(true);
            out.put("count", invited(signedIn(req).getString("id")).size());
            return out;
        });
        r.get("account/invitedList", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject a : invited(signedIn(req).getString("id"))) {
                JSONObject item = new JSONObject(true);
                item.put("nick_name", a.getString("nick_name"));
                item.put("image_url", a.getString("image_url"));
                list.add(item);
            }
            JSONObject out = new JSONObject(true);
            out.put("list", list);
            out.put("has_more", false);
            return out;
        });
    }

    // ------------------------------------------------------------------ uploads

    static File uploadDir() {
        return new File(new File(Data.dir(), "static"), UPLOADS);
    }

    static void clearUploads() {
        File[] files = uploadDir().listFiles();
        if (files != null) {
            for (File f : files) f.delete();
        }
    }

    static String store(String originalName, byte[] bytes) throws IOException {
        File dir = uploadDir();
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot make " + dir);
        int dot = originalName == null ? -1 : originalName.lastIndexOf('.');
        String ext = dot < 0 ? "" : originalName.substring(dot).replaceAll("[^A-Za-z0-9.]", "");
        String name = UUID.randomUUID().toString().replace("-", "") + ext;
        Files.write(new File(dir, name).toPath(), bytes);
        return ApiServer.url() + "/static/" + UPLOADS + "/" + name;
    }

    void registerUpload(Router r) {
        // one file (multipart part "file"), stored; its address comes back
        r.post("file/upload", req -> {
            req.requireAccount();
            Req.Part file = req.files().get("file");
            if (file == null || file.bytes.length == 0) throw new ApiException(ApiException.BAD_PARAM, "没有上传文件");
            JSONObject out = new JSONObject(true);
            out.put("url", store(file.filename, file.bytes));
            return out;
        });
        // where to send a video: this server's video/upload_file with a one-time key and token
        r.get("video/upload_token", req -> {
            req.requireAccount();
            String name = req.param("name", "");
            if (name.isEmpty()) throw new ApiException(ApiException.BAD_PARAM, "缺少文件名");
            JSONObject token = new JSONObject(true);
            token.put("id", ids.incrementAndGet());
            token.put("key", name);
            token.put("token", UUID.randomUUID().toString().replace("-", ""));
            token.put("cloudType", 1);
            token.put("uploadUrl", ApiServer.url() + ApiServer.BASE + "video/upload_file");
            uploadTokens.put(name, token);
            JSONObject out = new JSONObject(true);
            out.put("uploadToken", token);
            return out;
        });
        // the file itself: only with the key and token handed out, once
        r.post("video/upload_file", req -> {
            JSONObject token = uploadTokens.get(req.param("key", ""));
            if (token == null || !token.getString("token").equals(req.param("token")) || token.getBooleanValue("used")) {
                throw new ApiException(40003, "上传凭证无效");
            }
            Req.Part file = req.files().get("file");
            if (file == null || file.bytes.length == 0) throw new ApiException(ApiException.BAD_PARAM, "没有上传文件");
            token.put("used", true);
            token.put("video_url", store(token.getString("key"), file.bytes));
            return null;
        });
        // registers an uploaded video by its token id
        r.post("video/complete", req -> {
            req.requireAccount();
            long id = req.longParam("id", -1);
            for (JSONObject token : uploadTokens.values()) {
                if (token.getLongValue("id") == id && token.getBooleanValue("used")) {
                    JSONObject video = new JSONObject(true);
                    video.put("video_id", id);
                    video.put("video_url", token.getString("video_url"));
                    videos.put(id, video);
                    return video;
                }
            }
            throw new ApiException(ApiException.NOT_FOUND, "视频未上传");
        });
    }
}
