/*
 * Stand-in backend endpoints of the find tab's pages (part find): the following feed, the game page,
 * the resources page with its bulletins, search of posts and videos, likes, watch-time reports, share
 * info, the video publishers' exam check and the short-video detail feed (follow, like, reports).
 * Answers use the forum envelope {"state":..,"msg":..,"data":..}; all are computed from the store
 * seeded by seed-findtab.json (posts, videos, follows, bulletins) and from the request.
 */
package com.torvenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public final class FindtabRoutes {

    private FindtabRoutes() {
    }

    public static void register(StubServer s) {
        s.seed("/com/torvenix/stubserver/seed-findtab.json");
        s.route("bbs_four/concern_list", req -> concernList(s, req));
        s.route("bbs_four/game_list", req -> gameList(s, req));
        s.route("bbs_four/selected_post_list", req -> selectedPosts(s, req));
        s.route("bbs_four/notice_list", req -> notices(s));
        s.route("bbs_four/search_post", req -> searchPosts(s, req));
        s.route("bbs_four/search_video", req -> searchVideos(s, req));
        s.route("bbs_four/data_praise", req -> praise(s, req, req.param("state", ""), "1".equals(req.param("type", "")), req.param("target_id", "")));
        s.route("bbs_four/video_browse", req -> playReport(s, req, "1"));
        s.route("bbs_four/post_video_browse", req -> playReport(s, req, "2"));
        s.route("bbs_four/share_info", req -> shareInfo(s, req));
        s.route("bbs_four/video_exam", req -> exam(s, req));
        s.route("video/detail_list", req -> videoFeed(s, req));
        s.route("video/follow", req -> follow(s, req));
        s.route("video/praise", req -> praise(s, req, "1", "1".equals(req.param("flag", "")), req.param("video_id", "")));
        s.route("video/play_time", req -> record(s, req, "find_video_play_times", "video_id"));
        s.route("video/browse", req -> record(s, req, "find_video_browses", "video_id"));
        s.route("video/download", req -> record(s, req, "find_video_downloads", "video_id"));
        s.route("video/no_interest", req -> record(s, req, "find_no_interest", "video_id"));
    }

    // ---- envelope and paging

    static String ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("state", "1");
        o.addProperty("msg", "success");
        o.add("data", data);
        return o.toString();
    }

    static String fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("state", "0");
        o.addProperty("msg", msg);
        return o.toString();
    }

    /** The slice page_start (an item offset) .. page_start + page_max. */
    static JsonArray page(List<JsonObject> items, StubServer.Request req) {
        int start = Math.max(0, req.intParam("page_start", 0));
        int max = Math.max(1, req.intParam("page_max", 10));
        JsonArray out = new JsonArray();
        for (int i = start; i < items.size() && i < start + max; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    static List<JsonObject> select(StubServer s, String collection, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (s.collection(collection)) {
            for (JsonObject o : s.collection(collection)) {
                if (keep.test(o)) {
                    out.add(o);
                }
            }
        }
        return out;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static Comparator<JsonObject> newestFirst() {
        return Comparator.comparing((JsonObject o) -> str(o, "create_time")).reversed();
    }

    static String userId(StubServer.Request req) {
        return req.param("userId", req.param("user_id", "-1"));
    }

    static boolean loggedIn(String userId) {
        return !userId.isEmpty() && !userId.equals("-1") && !userId.equals("0");
    }

    static boolean praised(StubServer s, String userId, String state, String targetId) {
        return !select(s, "find_praises", p -> userId.equals(str(p, "userId")) && state.equals(str(p, "state"))
                && targetId.equals(str(p, "targetId"))).isEmpty();
    }

    static boolean follows(StubServer s, String userId, String byUserId) {
        return !select(s, "find_follows", f -> userId.equals(str(f, "userId")) && byUserId.equals(str(f, "byUserId"))).isEmpty();
    }

    // ---- the feed item (a post, state "2", or a short video, state "1") as the lists show it

    static JsonObject postItem(StubServer s, JsonObject p, String userId) {
        JsonObject o = new JsonObject();
        String id = str(p, "id");
        o.addProperty("state", "2");
        o.addProperty("target_id", id);
        o.addProperty("title", str(p, "post_name"));
        o.addProperty("introduction", str(p, "post_content_introduction"));
        o.addProperty("forum_id", str(p, "b_forum_id"));
        o.addProperty("forum_name", str(p, "b_forum_name"));
        o.addProperty("user_id", str(p, "b_user_id"));
        o.addProperty("user_nick", str(p, "user_nick"));
        o.addProperty("user_head_url", str(p, "new_head_url"));
        o.addProperty("create_time", str(p, "create_time"));
        o.addProperty("post_share_url", str(p, "share_url"));
        o.addProperty("is_praise", praised(s, userId, "2", id) ? "1" : "0");
        o.add("praise_num", p.get("upvote_num"));
        o.add("reply_num", p.get("comment_num"));
        o.add("play_num", p.get("browse_num"));
        o.addProperty("browse_num", p.get("browse_num").getAsInt());
        JsonArray imgs = new JsonArray();
        if (p.has("list_b_img")) {
            for (JsonElement e : p.getAsJsonArray("list_b_img")) {
                JsonObject img = new JsonObject();
                img.addProperty("img_url", str(e.getAsJsonObject(), "medium_url"));
                img.addProperty("img_weight", str(e.getAsJsonObject(), "width"));
                img.addProperty("img_height", str(e.getAsJsonObject(), "height"));
                imgs.add(img);
            }
        }
        o.add("img_list", imgs);
        JsonArray videos = new JsonArray();
        if (p.has("list_b_video")) {
            for (JsonElement e : p.getAsJsonArray("list_b_video")) {
                JsonObject v = e.getAsJsonObject();
                videos.add(videoEntry(str(v, "b_video_url"), str(v, "b_img_url"), str(v, "b_img_width"), str(v, "b_img_height")));
            }
        }
        o.add("video_list", videos);
        return o;
    }

    static JsonObject videoItem(StubServer s, JsonObject v, String userId) {
        JsonObject o = new JsonObject();
        String id = str(v, "id");
        o.addProperty("state", "1");
        o.addProperty("target_id", id);
        o.addProperty("title", str(v, "title"));
        o.addProperty("introduction", str(v, "title"));
        o.addProperty("forum_id", str(v, "app_id"));
        o.addProperty("forum_name", str(v, "app_name"));
        o.addProperty("forum_icon", str(v, "app_icon"));
        o.addProperty("user_id", str(v, "video_user_id"));
        o.addProperty("user_nick", str(v, "video_user_nick"));
        o.addProperty("user_head_url", str(v, "video_head_url"));
        o.addProperty("create_time", str(v, "create_time"));
        o.addProperty("video_share_url", str(v, "jump_rule"));
        o.addProperty("is_praise", praised(s, userId, "1", id) ? "1" : "0");
        o.add("praise_num", v.get("like_num"));
        o.add("reply_num", v.get("comment_num"));
        o.add("play_num", v.get("play_num"));
        o.add("dou_num", v.get("bm_dou_num"));
        o.addProperty("browse_num", v.get("play_num").getAsInt());
        JsonArray videos = new JsonArray();
        videos.add(videoEntry(str(v, "video_url"), str(v, "video_cover_img"), str(v, "width"), str(v, "height")));
        o.add("video_list", videos);
        o.add("img_list", new JsonArray());
        return o;
    }

    static JsonObject videoEntry(String url, String img, String w, String h) {
        JsonObject o = new JsonObject();
        o.addProperty("video_url", url);
        o.addProperty("img_url", img);
        o.addProperty("img_weight", w);
        o.addProperty("img_height", h);
        return o;
    }

    /** Posts and videos passing the filters, as feed items, newest first. */
    static List<JsonObject> items(StubServer s, String userId, Predicate<JsonObject> postKeep, Predicate<JsonObject> videoKeep) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : select(s, "find_posts", postKeep)) {
            all.add(postItem(s, p, userId));
        }
        for (JsonObject v : select(s, "find_videos", videoKeep)) {
            all.add(videoItem(s, v, userId));
        }
        all.sort(newestFirst());
        return all;
    }

    // ---- lists

    /** Posts and videos of the users the caller follows. */
    static String concernList(StubServer s, StubServer.Request req) {
        String userId = userId(req);
        List<JsonObject> items = items(s, userId,
                p -> follows(s, userId, str(p, "b_user_id")), v -> follows(s, userId, str(v, "video_user_id")));
        return ok(page(items, req));
    }

    /** Game items; list_state "1" keeps only short videos, "2" only posts, anything else both. */
    static String gameList(StubServer s, StubServer.Request req) {
        String listState = req.param("list_state", "0");
        String userId = userId(req);
        List<JsonObject> items = items(s, userId,
                p -> "1".equals(str(p, "game")) && !"1".equals(listState),
                v -> "1".equals(str(v, "game")) && !"2".equals(listState));
        return ok(page(items, req));
    }

    static JsonObject postForList(StubServer s, JsonObject p, String userId) {
        JsonObject o = p.deepCopy();
        o.addProperty("upvote_state", praised(s, userId, "2", str(p, "id")) ? "1" : "0");
        o.addProperty("list_b_img_size", p.has("list_b_img") ? p.getAsJsonArray("list_b_img").size() : 0);
        o.addProperty("list_b_video_size", p.has("list_b_video") ? p.getAsJsonArray("list_b_video").size() : 0);
        return o;
    }

    static String selectedPosts(StubServer s, StubServer.Request req) {
        String userId = userId(req);
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject p : select(s, "find_posts", p -> "1".equals(str(p, "selected_state")))) {
            posts.add(postForList(s, p, userId));
        }
        posts.sort(newestFirst());
        JsonArray slice = page(posts, req);
        JsonObject data = new JsonObject();
        data.addProperty("selected_post_list_size", slice.size());
        data.add("selected_post_list", slice);
        return ok(data);
    }

    static String notices(StubServer s) {
        List<JsonObject> list = select(s, "find_notices", n -> true);
        list.sort(Comparator.comparingInt(n -> n.get("sort").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject n : list) {
            JsonObject o = new JsonObject();
            o.addProperty("b_notice_name", str(n, "b_notice_name"));
            o.addProperty("b_post_id", str(n, "b_post_id"));
            out.add(o);
        }
        return ok(out);
    }

    /** The keyword must hold 2 to 15 characters. */
    static String keywordError(String keyword) {
        int n = keyword.codePointCount(0, keyword.length());
        return n < 2 || n > 15 ? "搜索内容不能小于2个字符或者大于15个字符" : null;
    }

    static String searchPosts(StubServer s, StubServer.Request req) {
        String keyword = req.param("query_content", "").trim();
        String error = keywordError(keyword);
        if (error != null) {
            return fail(error);
        }
        String forumId = req.param("forum_id", "");
        String userId = userId(req);
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject p : select(s, "find_posts", p -> (str(p, "post_name").contains(keyword)
                || str(p, "post_content_introduction").contains(keyword))
                && (forumId.isEmpty() || forumId.equals(str(p, "b_forum_id"))))) {
            posts.add(postForList(s, p, userId));
        }
        posts.sort(newestFirst());
        return ok(page(posts, req));
    }

    static String searchVideos(StubServer s, StubServer.Request req) {
        String keyword = req.param("query_content", "").trim();
        String error = keywordError(keyword);
        if (error != null) {
            return fail(error);
        }
        String userId = userId(req);
        List<JsonObject> videos = new ArrayList<>();
        for (JsonObject v : select(s, "find_videos", v -> str(v, "title").contains(keyword))) {
            JsonObject o = v.deepCopy();
            o.addProperty("is_praise", praised(s, userId, "1", str(v, "id")) ? "1" : "0");
            videos.add(o);
        }
        videos.sort(newestFirst());
        return ok(page(videos, req));
    }

    // ---- actions

    static JsonObject find(StubServer s, String state, String id) {
        List<JsonObject> found = select(s, "2".equals(state) ? "find_posts" : "find_videos", o -> id.equals(str(o, "id")));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Likes or unlikes a video (state "1") or post ("2"); answers the new count. A second like counts once. */
    static String praise(StubServer s, StubServer.Request req, String state, boolean like, String targetId) {
        String userId = userId(req);
        if (!loggedIn(userId)) {
            return fail("请先登录");
        }
        JsonObject target = find(s, state, targetId);
        if (target == null) {
            return fail("内容不存在");
        }
        String countKey = "2".equals(state) ? "upvote_num" : "like_num";
        synchronized (s.collection("find_praises")) {
            boolean had = praised(s, userId, state, targetId);
            int count = target.get(countKey).getAsInt();
            if (like && !had) {
                JsonObject p = new JsonObject();
                p.addProperty("userId", userId);
                p.addProperty("state", state);
                p.addProperty("targetId", targetId);
                s.collection("find_praises").add(p);
                count++;
            } else if (!like && had) {
                s.collection("find_praises").removeIf(p -> userId.equals(str(p, "userId"))
                        && state.equals(str(p, "state")) && targetId.equals(str(p, "targetId")));
                count = Math.max(0, count - 1);
            }
            target.addProperty(countKey, count);
            return ok(new JsonPrimitive(String.valueOf(count)));
        }
    }

    /** Stores the watched seconds; a video's play count goes up by one. */
    static String playReport(StubServer s, StubServer.Request req, String state) {
        String id = req.param("relationId", "");
        JsonObject target = find(s, state, id);
        if (target == null) {
            return fail("内容不存在");
        }
        int seconds = req.intParam("videoSecondWatched", 0);
        if (seconds <= 0) {
            return fail("观看时长无效");
        }
        JsonObject r = new JsonObject();
        r.addProperty("userId", userId(req));
        r.addProperty("relationType", state);
        r.addProperty("relationId", id);
        r.addProperty("playPositionType", req.param("playPositionType", ""));
        r.addProperty("seconds", seconds);
        s.collection("find_play_reports").add(r);
        if ("1".equals(state)) {
            synchronized (s.collection("find_videos")) {
                target.addProperty("play_num", target.get("play_num").getAsInt() + 1);
            }
        }
        return ok(new JsonPrimitive(String.valueOf(seconds)));
    }

    static String shareInfo(StubServer s, StubServer.Request req) {
        String type = req.param("type", "1");
        JsonObject t = find(s, type, req.param("id", ""));
        if (t == null) {
            return fail("内容不存在");
        }
        boolean post = "2".equals(type);
        JsonObject o = new JsonObject();
        o.addProperty("id", str(t, "id"));
        o.addProperty("title", str(t, post ? "post_name" : "title"));
        o.addProperty("content", str(t, post ? "post_content_introduction" : "title"));
        o.addProperty("image_url", str(t, post ? "new_head_url" : "video_cover_img"));
        o.addProperty("share_url", str(t, post ? "share_url" : "jump_rule"));
        return ok(o);
    }

    static String exam(StubServer s, StubServer.Request req) {
        String userId = userId(req);
        boolean passed = !select(s, "find_video_exams", e -> userId.equals(str(e, "userId"))).isEmpty();
        return ok(new JsonPrimitive(passed ? "1" : "0"));
    }

    /** The video asked for first, then the others newest first, less those the user marked not interesting. */
    static String videoFeed(StubServer s, StubServer.Request req) {
        String userId = userId(req);
        String first = req.param("video_id", "");
        List<String> hidden = new ArrayList<>();
        for (JsonObject n : select(s, "find_no_interest", n -> userId.equals(str(n, "userId")))) {
            hidden.add(str(n, "video_id"));
        }
        List<JsonObject> videos = select(s, "find_videos", v -> !hidden.contains(str(v, "id")));
        videos.sort(Comparator.comparing((JsonObject v) -> !first.equals(str(v, "id"))).thenComparing(newestFirst()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : videos) {
            JsonObject o = v.deepCopy();
            o.addProperty("is_praise", praised(s, userId, "1", str(v, "id")) ? "1" : "0");
            o.addProperty("is_follow", follows(s, userId, str(v, "video_user_id")) ? "1" : "0");
            out.add(o);
        }
        return ok(page(out, req));
    }

    /** flag "1" follows by_user_id, "2" unfollows. */
    static String follow(StubServer s, StubServer.Request req) {
        String userId = userId(req);
        if (!loggedIn(userId)) {
            return fail("请先登录");
        }
        String by = req.param("by_user_id", "");
        if (by.isEmpty() || by.equals(userId)) {
            return fail("不能关注自己");
        }
        synchronized (s.collection("find_follows")) {
            s.collection("find_follows").removeIf(f -> userId.equals(str(f, "userId")) && by.equals(str(f, "byUserId")));
            if ("1".equals(req.param("flag", ""))) {
                JsonObject f = new JsonObject();
                f.addProperty("userId", userId);
                f.addProperty("byUserId", by);
                s.collection("find_follows").add(f);
            }
        }
        return ok(new JsonPrimitive(req.param("flag", "")));
    }

    /** Stores the report (user and the request's idKey) in collection; an unknown video is refused. */
    static String record(StubServer s, StubServer.Request req, String collection, String idKey) {
        String id = req.param(idKey, "");
        if (find(s, "1", id) == null) {
            return fail("视频不存在");
        }
        JsonObject r = new JsonObject();
        r.addProperty("userId", userId(req));
        for (String key : new String[]{idKey, "app_id", "seconds", "type"}) {
            if (req.params.containsKey(key)) {
                r.addProperty(key, req.params.get(key));
            }
        }
        s.collection(collection).add(r);
        return ok(new JsonPrimitive(id));
    }
}
