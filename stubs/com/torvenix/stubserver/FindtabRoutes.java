/*
 * Stand-in backend endpoints of the find tab's pages (part find): the following feed, the game page,
 * search of posts and users, likes, watch-time reports, share info and the short-video
 * detail feed. (The resources page's selected posts and bulletins are ForumlistRoutes'
 * selected_post_list and recommend_notices; the short-video search is VideopubRoutes' gamevideo/search_video.) Answers use the forum envelope
 * {"state":..,"msg":..,"data":..}. They are computed from the shared forum store (forum_posts,
 * forum_follows, forum_praises of FinduserRoutes, the posts of ForumlistRoutes, plus the posts of seed-findtab.json),
 * the game-video store (gv_videos of VideowatchRoutes) and the request.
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
        s.route("bbs_four/game_list", req -> ok(page(items(s, req, p -> p.has("target_id")), req)));
        s.route("bbs_four/search_post", req -> searchPosts(s, req));
        s.route("bbs_four/search_user", req -> searchUsers(s, req));
        s.route("bbs_four/data_praise", req -> praise(s, req));
        s.route("bbs_four/video_browse", req -> playReport(s, req));
        s.route("bbs_four/post_video_browse", req -> playReport(s, req));
        s.route("bbs_four/share_info", req -> shareInfo(s, req));
        s.route("gamevideo/video/detail_list", req -> videoFeed(s, req));
    }

    // ---- envelope, paging, lookups

    static String ok(JsonElement data) {
        return FinduserRoutes.ok(data);
    }

    static String fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("state", "0");
        o.addProperty("msg", msg);
        return o.toString();
    }

    static String str(JsonObject o, String key) {
        return LoginRoutes.str(o, key);
    }

    static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    /** The slice page_start (an item offset) .. page_start + page_max. */
    static JsonArray page(JsonArray items, StubServer.Request req) {
        return FinduserRoutes.page(req, items);
    }

    static JsonArray page(List<JsonObject> items, StubServer.Request req) {
        JsonArray all = new JsonArray();
        items.forEach(all::add);
        return page(all, req);
    }

    static String viewer(StubServer.Request req) {
        return req.param("userId", req.param("user_id", "-1"));
    }

    static boolean loggedIn(String userId) {
        return !userId.isEmpty() && !userId.equals("-1") && !userId.equals("0");
    }

    /** Feed items (posts and videos of forum_posts) passing the filter and list_state, with author and the viewer's like, newest first. */
    static JsonArray items(StubServer s, StubServer.Request req, Predicate<JsonObject> which) {
        return FinduserRoutes.posts(s, req, which);
    }

    static JsonObject item(StubServer s, String targetId) {
        return FinduserRoutes.post(s, targetId);
    }

    // ---- lists

    /** Posts and videos of the users the viewer follows. */
    static String concernList(StubServer s, StubServer.Request req) {
        String me = viewer(req);
        return ok(page(items(s, req, p -> FinduserRoutes.has(s, "forum_follows", me, str(p, "user_id"))), req));
    }

    /** A post in the shape of the resources and search lists (b_* names). */
    static JsonObject postRow(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(p, "target_id"));
        o.addProperty("post_name", str(p, "title"));
        o.addProperty("post_content_introduction", str(p, "introduction"));
        o.addProperty("b_forum_id", str(p, "forum_id"));
        o.addProperty("b_forum_name", str(p, "forum_name"));
        o.addProperty("b_user_id", str(p, "user_id"));
        o.addProperty("user_nick", str(p, "user_nick"));
        o.addProperty("new_head_url", str(p, "user_head_url"));
        o.addProperty("create_time", str(p, "create_time"));
        o.addProperty("upvote_num", num(p, "praise_num"));
        o.addProperty("upvote_state", str(p, "is_praise"));
        o.addProperty("comment_num", num(p, "reply_num"));
        o.addProperty("browse_num", num(p, "browse_num"));
        o.addProperty("bamen_dou_num", num(p, "dou_num"));
        o.addProperty("share_url", str(p, "post_share_url"));
        JsonArray imgs = new JsonArray();
        if (p.has("img_list")) {
            for (JsonElement e : p.getAsJsonArray("img_list")) {
                JsonObject img = new JsonObject();
                img.addProperty("medium_url", str(e.getAsJsonObject(), "img_url"));
                img.addProperty("original_url", str(e.getAsJsonObject(), "img_url"));
                img.addProperty("width", str(e.getAsJsonObject(), "img_weight"));
                img.addProperty("height", str(e.getAsJsonObject(), "img_height"));
                imgs.add(img);
            }
        }
        JsonArray videos = new JsonArray();
        if (p.has("video_list")) {
            for (JsonElement e : p.getAsJsonArray("video_list")) {
                JsonObject v = new JsonObject();
                v.addProperty("b_video_url", str(e.getAsJsonObject(), "video_url"));
                v.addProperty("b_img_url", str(e.getAsJsonObject(), "img_url"));
                v.addProperty("b_img_width", str(e.getAsJsonObject(), "img_weight"));
                v.addProperty("b_img_height", str(e.getAsJsonObject(), "img_height"));
                videos.add(v);
            }
        }
        o.add("list_b_img", imgs);
        o.addProperty("list_b_img_size", imgs.size());
        o.add("list_b_video", videos);
        o.addProperty("list_b_video_size", videos.size());
        return o;
    }

    static JsonArray postRows(JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            out.add(postRow(e.getAsJsonObject()));
        }
        return out;
    }

    /** The keyword must hold 2 to 15 characters. */
    static String keywordError(String keyword) {
        int n = keyword.codePointCount(0, keyword.length());
        return n < 2 || n > 15 ? "搜索内容不能小于2个字符或者大于15个字符" : null;
    }

    /**
     * Posts whose title or text holds the keyword (in forum_id when given), newest first: the find
     * tab's posts (title/introduction) and the boards' published posts (post_name/post_content). Each
     * row carries the search list's fields and the reply editor's post picker fields (post_id,
     * post_forum_name, post_user_name, post_create_time), since both ask this endpoint.
     */
    static String searchPosts(StubServer s, StubServer.Request req) {
        String keyword = req.param("query_content", "").trim();
        String error = keywordError(keyword);
        if (error != null) {
            return fail(error);
        }
        String forumId = req.param("forum_id", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : items(s, req, p -> "2".equals(str(p, "state")) && p.has("title")
                && (str(p, "title").contains(keyword) || str(p, "introduction").contains(keyword)))) {
            rows.add(postRow(e.getAsJsonObject()));
        }
        synchronized (s.collection("forum_posts")) {
            for (JsonObject p : s.collection("forum_posts")) {
                if (p.has("post_name") && (!p.has("audit_state") || "1".equals(str(p, "audit_state")))
                        && (str(p, "post_name").contains(keyword) || str(p, "post_content").contains(keyword))) {
                    rows.add(boardPostRow(s, p, viewer(req)));
                }
            }
        }
        rows.removeIf(r -> !forumId.isEmpty() && !forumId.equals(str(r, "b_forum_id")));
        rows.sort(Comparator.comparing((JsonObject r) -> str(r, "create_time")).reversed());
        for (JsonObject r : rows) {
            r.addProperty("post_id", str(r, "id"));
            r.addProperty("post_forum_name", str(r, "b_forum_name"));
            r.addProperty("post_user_name", str(r, "user_nick"));
            r.addProperty("post_create_time", str(r, "create_time"));
        }
        return ok(page(rows, req));
    }

    /** A board's post (b_ names, or forum_ and bamen_ names) in the search list's shape, with its author and the viewer's like. */
    static JsonObject boardPostRow(StubServer s, JsonObject p, String me) {
        JsonObject o = p.deepCopy();
        String userId = p.has("b_user_id") ? str(p, "b_user_id") : str(p, "bamen_user_id");
        o.addProperty("b_user_id", userId);
        o.addProperty("b_forum_id", p.has("b_forum_id") ? str(p, "b_forum_id") : str(p, "forum_id"));
        o.addProperty("b_forum_name", p.has("b_forum_name") ? str(p, "b_forum_name") : str(p, "forum_name"));
        o.addProperty("post_content_introduction", p.has("post_content_introduction")
                ? str(p, "post_content_introduction") : str(p, "post_content"));
        if (!p.has("user_nick")) {
            JsonObject author = FinduserRoutes.user(s, userId);
            o.addProperty("user_nick", str(author, "user_nick"));
            o.addProperty("new_head_url", str(author, "user_head_url"));
        }
        o.addProperty("upvote_state", FinduserRoutes.has(s, "forum_praises", me, str(p, "id")) ? "1" : "0");
        return o;
    }

    /**
     * Users whose nickname holds search_content, with their head and frame, how many items they
     * published and the likes those got, and how the viewer follows them. page_start counts pages from 1.
     */
    static String searchUsers(StubServer s, StubServer.Request req) {
        String keyword = req.param("search_content", "").trim();
        String error = keywordError(keyword);
        if (error != null) {
            return fail(error);
        }
        String me = viewer(req);
        JsonArray found = new JsonArray();
        synchronized (s.collection("users")) {
            for (JsonObject u : s.collection("users")) {
                if (!str(u, "nickname").contains(keyword)) {
                    continue;
                }
                String id = str(u, "userId");
                JsonObject o = FinduserRoutes.user(s, id);
                int releases = 0;
                int praises = 0;
                for (JsonElement e : FinduserRoutes.select(s, "forum_posts", p -> id.equals(str(p, "user_id")), p -> p)) {
                    releases++;
                    praises += num(e.getAsJsonObject(), "praise_num");
                }
                o.addProperty("release_num", releases);
                o.addProperty("praise_num", praises);
                o.addProperty("follow_state", String.valueOf(FinduserRoutes.followState(s, me, id)));
                found.add(o);
            }
        }
        int max = Math.max(1, req.intParam("page_max", 10));
        int start = (Math.max(1, req.intParam("page_start", 1)) - 1) * max;
        JsonArray out = new JsonArray();
        for (int i = start; i < found.size() && i < start + max; i++) {
            out.add(found.get(i));
        }
        return ok(out);
    }

    // ---- actions

    /**
     * Likes (type "1") or unlikes ("0") target_id: an item of forum_posts (likes in forum_praises), or
     * for state "1" a short video of gv_videos (likes in gv_praises). Answers the new count; a second
     * like counts once.
     */
    static String praise(StubServer s, StubServer.Request req) {
        String me = viewer(req);
        if (!loggedIn(me)) {
            return fail("请先登录");
        }
        String targetId = req.param("target_id", "");
        boolean like = "1".equals(req.param("type", ""));
        if (item(s, targetId) != null) {
            return ok(new JsonPrimitive(String.valueOf(toggle(s, "forum_posts", "target_id", "praise_num",
                    "forum_praises", "target_id", me, targetId, like))));
        }
        if ("1".equals(req.param("state", "")) && VideowatchRoutes.byField(s.collection("gv_videos"), "id", targetId) != null) {
            return ok(new JsonPrimitive(String.valueOf(toggle(s, "gv_videos", "id", "like_num",
                    "gv_praises", "video_id", me, targetId, like))));
        }
        return fail("内容不存在");
    }

    /** Adds or removes the user's like record and moves the target's count with it; returns the count. */
    static int toggle(StubServer s, String items, String idKey, String countKey, String likes, String likeKey,
                      String me, String targetId, boolean like) {
        List<JsonObject> records = s.collection(likes);
        synchronized (records) {
            boolean had = VideowatchRoutes.has(records, "user_id", me, likeKey, targetId);
            int delta = like && !had ? 1 : !like && had ? -1 : 0;
            if (delta > 0) {
                JsonObject r = new JsonObject();
                r.addProperty("user_id", me);
                r.addProperty(likeKey, targetId);
                records.add(r);
            } else if (delta < 0) {
                records.removeIf(r -> me.equals(str(r, "user_id")) && targetId.equals(str(r, likeKey)));
            }
            int count = 0;
            synchronized (s.collection(items)) {
                for (JsonObject o : s.collection(items)) {
                    if (targetId.equals(str(o, idKey))) {
                        count = Math.max(0, num(o, countKey) + delta);
                        o.addProperty(countKey, count);
                    }
                }
            }
            return count;
        }
    }

    /** Stores the watched seconds of relationId (an item of forum_posts or a gv_videos video); its view count goes up by one. */
    static String playReport(StubServer s, StubServer.Request req) {
        String id = req.param("relationId", "");
        int seconds = req.intParam("videoSecondWatched", 0);
        if (seconds <= 0) {
            return fail("观看时长无效");
        }
        boolean found = bump(s, "forum_posts", "target_id", id, "browse_num") | bump(s, "gv_videos", "id", id, "play_num");
        if (!found) {
            return fail("内容不存在");
        }
        JsonObject r = new JsonObject();
        r.addProperty("user_id", viewer(req));
        r.addProperty("relationType", req.param("relationType", ""));
        r.addProperty("relationId", id);
        r.addProperty("playPositionType", req.param("playPositionType", ""));
        r.addProperty("seconds", seconds);
        s.collection("find_play_reports").add(r);
        return ok(new JsonPrimitive(String.valueOf(seconds)));
    }

    static boolean bump(StubServer s, String collection, String idKey, String id, String countKey) {
        boolean found = false;
        synchronized (s.collection(collection)) {
            for (JsonObject o : s.collection(collection)) {
                if (id.equals(str(o, idKey))) {
                    o.addProperty(countKey, num(o, countKey) + 1);
                    found = true;
                }
            }
        }
        return found;
    }

    /** What to share of a short video (type "1", gv_videos) or a post (type "2", forum_posts). */
    static String shareInfo(StubServer s, StubServer.Request req) {
        String id = req.param("id", "");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        if ("2".equals(req.param("type", "1"))) {
            JsonObject p = item(s, id);
            if (p == null) {
                return fail("内容不存在");
            }
            o.addProperty("title", str(p, "title"));
            o.addProperty("content", str(p, "introduction"));
            JsonArray imgs = p.has("img_list") ? p.getAsJsonArray("img_list") : new JsonArray();
            o.addProperty("image_url", imgs.size() > 0 ? str(imgs.get(0).getAsJsonObject(), "img_url") : "");
            o.addProperty("share_url", str(p, "post_share_url"));
        } else {
            JsonObject v = VideowatchRoutes.byField(s.collection("gv_videos"), "id", id);
            if (v == null) {
                return fail("视频不存在");
            }
            o.addProperty("title", str(v, "title"));
            o.addProperty("content", str(v, "title"));
            o.addProperty("image_url", str(v, "video_cover_img"));
            o.addProperty("share_url", StubServer.baseUrl() + "share/video/" + id);
        }
        return ok(o);
    }

    /** video_id first, then the other videos newest first, less those the viewer marked not interesting. */
    static String videoFeed(StubServer s, StubServer.Request req) {
        String me = viewer(req);
        String first = req.param("video_id", "");
        List<JsonObject> videos = new ArrayList<>();
        synchronized (s.collection("gv_videos")) {
            for (JsonObject v : s.collection("gv_videos")) {
                if (!VideowatchRoutes.has(s.collection("gv_no_interest"), "user_id", me, "video_id", str(v, "id"))) {
                    videos.add(VideowatchRoutes.videoView(s, v, me));
                }
            }
        }
        videos.sort(Comparator.comparing((JsonObject v) -> !first.equals(str(v, "id")))
                .thenComparing(Comparator.comparing((JsonObject v) -> str(v, "create_time")).reversed()));
        return ok(page(videos, req));
    }
}
