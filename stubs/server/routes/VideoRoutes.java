// Stand-in API server (stubs/server, see README.md): the video owner's routes: more videos of a
// channel for the vertical video pager (NewsDetailVerticalVideoViewPagerActivity).
package server.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import server.Router;
import server.Routes;

public class VideoRoutes implements Routes {
    static final int PAGE = 20;

    @Override
    public void register(Router r) {
        // the channel's videos (newest first) after the one named by id; all of them when id is
        // not among them
        r.get("article/video_list_more", req -> {
            String id = req.param("id", "");
            List<JSONObject> articles = NewsRoutes.channelArticles(req.param("channel_id", ""));
            int from = 0;
            for (int i = 0; i < articles.size(); i++) {
                if (id.equals(articles.get(i).getString("id"))) from = i + 1;
            }
            JSONArray page = new JSONArray();
            for (int i = from; i < articles.size() && page.size() < PAGE; i++) {
                JSONObject a = articles.get(i);
                if (!a.getString("id").equals(id) && a.getString("video_url") != null) page.add(NewsRoutes.listItem(a));
            }
            JSONObject out = new JSONObject(true);
            out.put("article_list", page);
            return out;
        });
    }
}
