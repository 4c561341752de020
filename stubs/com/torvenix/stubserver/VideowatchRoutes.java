/*
 * Stand-in backend endpoints of the game short videos' watching side (part videowatch): the feed
 * (pages of videos the user has not yet been given), one video, likes, follows and watch reports,
 * comments and replies (stored, then listed and paged), the tags users give videos, and rewards in bamen beans (a reward needs
 * enough balance and moves the beans). Answers use the game-video envelope
 * {"state":"1"|"0","msg":..,"data":..} and are computed from the store seeded by
 * seed-videowatch.json ("users" is shared with the login part, follows are the forum's "forum_follows")
 * and from the request.
 */
package com.torvenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class VideowatchRoutes {

    /** Videos per feed page. */
    static final int FEED_PAGE = 3;
    /** Replies shown under a comment in the comment list. */
    static final int FIRST_REPLIES = 2;
    /** Rewards shown on the reward panel. */
    static final int SHORT_REWARDS = 3;

    private VideowatchRoutes() {
    }

    public static void register(StubServer s) {
        s.seed("/com/torvenix/stubserver/seed-videowatch.json");
        s.route("gamevideo/video/home", req -> feed(s, req));
        s.route("gamevideo/video/details", req -> details(s, req));
        s.route("gamevideo/like", req -> videoPraise(s, req));
        s.route("gamevideo/attention", req -> follow(s, req));
        s.route("gamevideo/play_time", req -> store(s, req, "gv_play_times", "relationId", "videoSecondWatched"));
        s.route("gamevideo/video/browse", req -> browse(s, req));
        s.route("gamevideo/video/download_report", req -> store(s, req, "gv_downloads", "video_id", "app_id"));
        s.route("gamevideo/user/active_report", req -> store(s, req, "gv_active_reports", "state", "which_ui"));
        s.route("gamevideo/video/no_interest", req -> store(s, req, "gv_no_interest", "video_id", "type"));
        s.route("gamevideo/user/is_exam", req -> isExam(s, req));
        s.route("gamevideo/comment/list", req -> comments(s, req));
        s.route("gamevideo/comment/send", req -> sendComment(s, req));
        s.route("gamevideo/comment/reply", req -> sendReply(s, req));
        s.route("gamevideo/comment/replys", req -> moreReplies(s, req));
        s.route("gamevideo/comment/praise", req -> commentPraise(s, req));
        s.route("gamevideo/tag/list", req -> tags(s, req));
        s.route("gamevideo/tag/add", req -> addTag(s, req));
        s.route("gamevideo/tag/delete", req -> deleteTag(s, req));
        s.route("gamevideo/tag/video", req -> videoTag(s, req));
        s.route("gamevideo/reward/info", req -> rewardInfo(s, req));
        s.route("gamevideo/reward/give", req -> rewardGive(s, req));
        s.route("gamevideo/reward/records", req -> rewardRecords(s, req));
    }

    // ---- envelope and store helpers

    static String ok(StubServer s, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("state", "1");
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data instanceof JsonElement ? (JsonElement) data : s.gson.toJsonTree(data));
        }
        return o.toString();
    }

    static String fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("state", "0");
        o.addProperty("msg", msg);
        return o.toString();
    }

    static String str(JsonObject o, String k) {
        return LoginRoutes.str(o, k);
    }

    static int num(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
    }

    static JsonObject byField(List<JsonObject> list, String field, String value) {
        synchronized (list) {
            for (JsonObject o : list) {
                if (value.equals(str(o, field))) {
                    return o;
                }
            }
        }
        return null;
    }

    static boolean has(List<JsonObject> list, String... fieldValues) {
        return indexOf(list, fieldValues) >= 0;
    }

    static int indexOf(List<JsonObject> list, String... fieldValues) {
        synchronized (list) {
            for (int i = 0; i < list.size(); i++) {
                boolean all = true;
                for (int k = 0; k < fieldValues.length; k += 2) {
                    all &= fieldValues[k + 1].equals(str(list.get(i), fieldValues[k]));
                }
                if (all) {
                    return i;
                }
            }
        }
        return -1;
    }

    static int nextId(List<JsonObject> list, int first) {
        int max = first - 1;
        synchronized (list) {
            for (JsonObject o : list) {
                max = Math.max(max, num(o, "id"));
            }
        }
        return max + 1;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** The request's user: user_id (public parameters), else the session of its token; "-1" when none. */
    static String userId(StubServer s, StubServer.Request req) {
        String id = req.param("user_id", "");
        if (!id.isEmpty()) {
            return id;
        }
        JsonObject u = LoginRoutes.userOf(s, req);
        return u == null ? "-1" : str(u, "userId");
    }

    /** Nick and avatar of a stored user onto o, under the given names. */
    static void putUser(StubServer s, JsonObject o, String userId, String nickKey, String headKey) {
        JsonObject u = byField(s.collection("users"), "userId", userId);
        o.addProperty(nickKey, u == null ? "" : str(u, "nickname"));
        if (headKey != null) {
            o.addProperty(headKey, u == null ? "" : str(u, "avatar"));
        }
    }

    // ---- videos

    /** A stored video as the given user sees it (is_follow / is_praise of that user, author's name). */
    static JsonObject videoView(StubServer s, JsonObject v, String userId) {
        JsonObject o = v.deepCopy();
        putUser(s, o, str(v, "video_user_id"), "video_user_nick", "video_head_url");
        o.addProperty("is_follow", has(s.collection("forum_follows"), "user_id", userId, "target_id", str(v, "video_user_id")) ? "1" : "0");
        o.addProperty("is_praise", has(s.collection("gv_praises"), "user_id", userId, "video_id", str(v, "id")) ? "1" : "0");
        return o;
    }

    /**
     * The next page of the feed: videos not yet given to the user (watched_video_id_list of the
     * echoed behaviour) and not marked not interesting, in stored order. The answer's behaviour
     * adds the page's ids to the watched list.
     */
    static String feed(StubServer s, StubServer.Request req) {
        String userId = userId(s, req);
        Set<String> watched = new LinkedHashSet<>();
        String behaviour = req.param("user_behaviour", "");
        if (behaviour.startsWith("{")) {
            JsonObject b = JsonParser.parseString(behaviour).getAsJsonObject();
            if (b.has("watched_video_id_list") && b.get("watched_video_id_list").isJsonArray()) {
                for (JsonElement e : b.getAsJsonArray("watched_video_id_list")) {
                    watched.add(e.getAsString());
                }
            }
        }
        JsonArray page = new JsonArray();
        List<JsonObject> videos = s.collection("gv_videos");
        synchronized (videos) {
            for (JsonObject v : videos) {
                String id = str(v, "id");
                if (page.size() < FEED_PAGE && !watched.contains(id)
                        && !has(s.collection("gv_no_interest"), "user_id", userId, "video_id", id)) {
                    page.add(videoView(s, v, userId));
                }
            }
        }
        JsonArray watchedOut = new JsonArray();
        watched.forEach(watchedOut::add);
        for (JsonElement e : page) {
            watchedOut.add(str(e.getAsJsonObject(), "id"));
        }
        JsonObject outBehaviour = new JsonObject();
        outBehaviour.add("list", new JsonArray());
        outBehaviour.add("watched_video_id_list", watchedOut);
        JsonObject data = new JsonObject();
        data.add("video_infos", page);
        data.add("user_behaviour", outBehaviour);
        return ok(s, "success", data);
    }

    static String details(StubServer s, StubServer.Request req) {
        JsonObject v = byField(s.collection("gv_videos"), "id", req.param("video_id", ""));
        if (v == null) {
            return fail("视频不存在");
        }
        return ok(s, "success", videoView(s, v, userId(s, req)));
    }

    /** flag 1 likes the video, 2 takes the like back; like_num follows. */
    static String videoPraise(StubServer s, StubServer.Request req) {
        String userId = userId(s, req);
        String videoId = req.param("video_id", "");
        JsonObject v = byField(s.collection("gv_videos"), "id", videoId);
        if (v == null) {
            return fail("视频不存在");
        }
        List<JsonObject> praises = s.collection("gv_praises");
        synchronized (praises) {
            int at = indexOf(praises, "user_id", userId, "video_id", videoId);
            if ("1".equals(req.param("flag", ""))) {
                if (at >= 0) {
                    return fail("已经点过赞了");
                }
                JsonObject p = new JsonObject();
                p.addProperty("user_id", userId);
                p.addProperty("video_id", videoId);
                praises.add(p);
                v.addProperty("like_num", num(v, "like_num") + 1);
                return ok(s, "点赞成功", null);
            }
            if (at < 0) {
                return fail("还没有点赞");
            }
            praises.remove(at);
            v.addProperty("like_num", Math.max(0, num(v, "like_num") - 1));
            return ok(s, "取消点赞成功", null);
        }
    }

    /** flag 1 follows by_user_id, 2 unfollows. */
    static String follow(StubServer s, StubServer.Request req) {
        String userId = userId(s, req);
        String byUserId = req.param("by_user_id", "");
        if (userId.equals(byUserId)) {
            return fail("不能关注自己");
        }
        List<JsonObject> follows = s.collection("forum_follows");
        synchronized (follows) {
            int at = indexOf(follows, "user_id", userId, "target_id", byUserId);
            if ("1".equals(req.param("flag", ""))) {
                if (at < 0) {
                    JsonObject f = new JsonObject();
                    f.addProperty("user_id", userId);
                    f.addProperty("target_id", byUserId);
                    follows.add(f);
                }
                return ok(s, "关注成功", null);
            }
            if (at >= 0) {
                follows.remove(at);
            }
            return ok(s, "取消关注成功", null);
        }
    }

    /** Keeps one report with the request's user and the two named fields. */
    static String store(StubServer s, StubServer.Request req, String collection, String f1, String f2) {
        JsonObject r = new JsonObject();
        r.addProperty("user_id", userId(s, req));
        r.addProperty(f1, req.param(f1, ""));
        r.addProperty(f2, req.param(f2, ""));
        s.collection(collection).add(r);
        return ok(s, "success", null);
    }

    static String browse(StubServer s, StubServer.Request req) {
        JsonObject v = byField(s.collection("gv_videos"), "id", req.param("video_id", ""));
        if (v == null) {
            return fail("视频不存在");
        }
        v.addProperty("play_num", num(v, "play_num") + 1);
        return ok(s, "success", null);
    }

    /** "1" when the user passed the publishing exam. */
    static String isExam(StubServer s, StubServer.Request req) {
        JsonObject e = byField(s.collection("gv_exams"), "user_id", userId(s, req));
        return ok(s, "success", e != null && "1".equals(str(e, "passed")) ? "1" : "0");
    }

    // ---- comments

    static boolean liked(StubServer s, String userId, String type, int targetId) {
        return has(s.collection("gv_comment_praises"), "user_id", userId, "target_type", type, "target_id", String.valueOf(targetId));
    }

    static JsonObject replyView(StubServer s, JsonObject r, String userId) {
        JsonObject o = r.deepCopy();
        putUser(s, o, str(r, "user_id"), "user_nick", "head_url");
        putUser(s, o, str(r, "by_user_id"), "by_user_nick", null);
        o.addProperty("is_praise", liked(s, userId, "2", num(r, "id")) ? "1" : "0");
        return o;
    }

    static List<JsonObject> repliesOf(StubServer s, int commentId) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> replies = s.collection("gv_replies");
        synchronized (replies) {
            for (JsonObject r : replies) {
                if (num(r, "comment_id") == commentId) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    static JsonObject commentView(StubServer s, JsonObject c, String userId) {
        JsonObject o = c.deepCopy();
        putUser(s, o, str(c, "user_id"), "user_nick", "head_url");
        o.addProperty("is_praise", liked(s, userId, "1", num(c, "id")) ? "1" : "0");
        List<JsonObject> replies = repliesOf(s, num(c, "id"));
        JsonArray first = new JsonArray();
        for (int i = 0; i < Math.min(FIRST_REPLIES, replies.size()); i++) {
            first.add(replyView(s, replies.get(i), userId));
        }
        o.add("replys", first);
        o.addProperty("reply_is_more", replies.size() > FIRST_REPLIES);
        return o;
    }

    /**
     * One page of a video's comments, newest first, sliced by page_start/page_max. The first page
     * also carries the hot comments (at least 2 likes, most liked first, at most 3) and the tags.
     */
    static String comments(StubServer s, StubServer.Request req) {
        String userId = userId(s, req);
        String videoId = req.param("video_id", "");
        int start = Math.max(0, req.intParam("page_start", 0));
        int max = Math.max(1, req.intParam("page_max", 10));
        List<JsonObject> all = new ArrayList<>();
        List<JsonObject> comments = s.collection("gv_comments");
        synchronized (comments) {
            for (JsonObject c : comments) {
                if (videoId.equals(str(c, "video_id"))) {
                    all.add(c);
                }
            }
        }
        all.sort((a, b) -> num(b, "id") - num(a, "id"));
        JsonArray ordinary = new JsonArray();
        for (int i = start; i < Math.min(all.size(), start + max); i++) {
            ordinary.add(commentView(s, all.get(i), userId));
        }
        JsonArray hot = new JsonArray();
        JsonArray tags = new JsonArray();
        if (start == 0) {
            List<JsonObject> liked = new ArrayList<>();
            for (JsonObject c : all) {
                if (num(c, "praise_num") >= 2) {
                    liked.add(c);
                }
            }
            liked.sort((a, b) -> num(b, "praise_num") - num(a, "praise_num"));
            for (int i = 0; i < Math.min(3, liked.size()); i++) {
                hot.add(commentView(s, liked.get(i), userId));
            }
            for (JsonObject t : hotTags(s, videoId)) {
                JsonObject tag = new JsonObject();
                tag.add("id", t.get("id"));
                tag.add("content", t.get("title"));
                tags.add(tag);
            }
        }
        JsonObject v = byField(s.collection("gv_videos"), "id", videoId);
        JsonObject data = new JsonObject();
        data.add("hot_comments", hot);
        data.add("ordinary_comments", ordinary);
        data.add("tags", tags);
        data.addProperty("is_more", start + max < all.size());
        data.addProperty("video_comment_num", v == null ? all.size() : num(v, "comment_num"));
        data.addProperty("sys_current_time", now());
        return ok(s, "success", data);
    }

    static String sendComment(StubServer s, StubServer.Request req) {
        String userId = userId(s, req);
        String content = req.param("content", "").trim();
        JsonObject v = byField(s.collection("gv_videos"), "id", req.param("video_id", ""));
        if (v == null) {
            return fail("视频不存在");
        }
        if ("-1".equals(userId)) {
            return fail("请先登录");
        }
        if (content.isEmpty()) {
            return fail("评论内容为空");
        }
        List<JsonObject> comments = s.collection("gv_comments");
        synchronized (comments) {
            JsonObject c = new JsonObject();
            c.addProperty("id", nextId(comments, 1));
            c.addProperty("video_id", str(v, "id"));
            c.addProperty("user_id", userId);
            c.addProperty("content", content);
            c.addProperty("call_user_ids", req.param("call_user_ids", ""));
            c.addProperty("create_time", now());
            c.addProperty("praise_num", 0);
            comments.add(c);
        }
        v.addProperty("comment_num", num(v, "comment_num") + 1);
        return ok(s, "评论成功", null);
    }

    static String sendReply(StubServer s, StubServer.Request req) {
        String userId = userId(s, req);
        String content = req.param("content", "").trim();
        JsonObject c = byField(s.collection("gv_comments"), "id", req.param("comment_id", ""));
        if (c == null) {
            return fail("评论不存在");
        }
        if ("-1".equals(userId)) {
            return fail("请先登录");
        }
        if (content.isEmpty()) {
            return fail("回复内容为空");
        }
        List<JsonObject> replies = s.collection("gv_replies");
        synchronized (replies) {
            JsonObject r = new JsonObject();
            r.addProperty("id", nextId(replies, 1));
            r.addProperty("comment_id", str(c, "id"));
            r.addProperty("user_id", userId);
            r.addProperty("by_user_id", req.param("by_user_id", str(c, "user_id")));
            r.addProperty("content", content);
            r.addProperty("create_time", now());
            r.addProperty("praise_num", 0);
            replies.add(r);
        }
        JsonObject v = byField(s.collection("gv_videos"), "id", str(c, "video_id"));
        if (v != null) {
            v.addProperty("comment_num", num(v, "comment_num") + 1);
        }
        return ok(s, "回复成功", null);
    }

    /** The replies of a comment from page_start, page_max at most, oldest first. */
    static String moreReplies(StubServer s, StubServer.Request req) {
        String userId = userId(s, req);
        List<JsonObject> replies = repliesOf(s, req.intParam("comment_id", -1));
        int start = Math.max(0, req.intParam("page_start", 0));
        int max = Math.max(1, req.intParam("page_max", 5));
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(replies.size(), start + max); i++) {
            page.add(replyView(s, replies.get(i), userId));
        }
        JsonObject data = new JsonObject();
        data.add("replys", page);
        data.addProperty("is_more", start + max < replies.size());
        data.addProperty("sys_current_time", now());
        return ok(s, "success", data);
    }

    /** Like (flag 1) or unlike (flag 2) of a comment (target_type 1) or reply (2). */
    static String commentPraise(StubServer s, StubServer.Request req) {
        String userId = userId(s, req);
        String type = req.param("target_type", "1");
        String targetId = req.param("target_id", "");
        JsonObject target = byField(s.collection("2".equals(type) ? "gv_replies" : "gv_comments"), "id", targetId);
        if (target == null) {
            return fail("评论不存在");
        }
        List<JsonObject> praises = s.collection("gv_comment_praises");
        synchronized (praises) {
            int at = indexOf(praises, "user_id", userId, "target_type", type, "target_id", targetId);
            if ("1".equals(req.param("flag", ""))) {
                if (at >= 0) {
                    return fail("已经点过赞了");
                }
                JsonObject p = new JsonObject();
                p.addProperty("user_id", userId);
                p.addProperty("target_type", type);
                p.addProperty("target_id", targetId);
                praises.add(p);
                target.addProperty("praise_num", num(target, "praise_num") + 1);
                return ok(s, "点赞成功", null);
            }
            if (at < 0) {
                return fail("还没有点赞");
            }
            praises.remove(at);
            target.addProperty("praise_num", Math.max(0, num(target, "praise_num") - 1));
            return ok(s, "取消点赞成功", null);
        }
    }

    // ---- tags: gv_tags holds the tags users gave videos, gv_tag_library each user's own tags

    /** The video's tags, one per title, with how many users gave it; most given first. */
    static List<JsonObject> hotTags(StubServer s, String videoId) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> tags = s.collection("gv_tags");
        synchronized (tags) {
            for (JsonObject t : tags) {
                if (!videoId.equals(str(t, "video_id"))) {
                    continue;
                }
                JsonObject hot = null;
                for (JsonObject h : out) {
                    if (str(h, "title").equals(str(t, "content"))) {
                        hot = h;
                    }
                }
                if (hot == null) {
                    hot = new JsonObject();
                    hot.add("id", t.get("id"));
                    hot.addProperty("title", str(t, "content"));
                    hot.addProperty("num", 0);
                    out.add(hot);
                }
                hot.addProperty("num", num(hot, "num") + 1);
            }
        }
        out.sort((a, b) -> num(b, "num") - num(a, "num"));
        return out;
    }

    static String tags(StubServer s, StubServer.Request req) {
        String userId = userId(s, req);
        String videoId = req.param("video_id", "");
        JsonArray hot = new JsonArray();
        hotTags(s, videoId).forEach(hot::add);
        JsonArray mine = new JsonArray();
        List<JsonObject> tags = s.collection("gv_tags");
        synchronized (tags) {
            for (JsonObject t : tags) {
                if (videoId.equals(str(t, "video_id")) && userId.equals(str(t, "user_id"))) {
                    JsonObject u = new JsonObject();
                    u.add("id", t.get("id"));
                    u.addProperty("title", str(t, "content"));
                    mine.add(u);
                }
            }
        }
        JsonArray own = new JsonArray();
        List<JsonObject> library = s.collection("gv_tag_library");
        synchronized (library) {
            for (JsonObject t : library) {
                if (userId.equals(str(t, "user_id"))) {
                    own.add(t);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("hot_tags", hot);
        data.add("user_tags", mine);
        data.add("commonly_tags", own);
        return ok(s, "success", data);
    }

    /** Gives (flag 1) the title to the video from the user, or takes the user's one back (flag 2). */
    static String videoTag(StubServer s, StubServer.Request req) {
        String userId = userId(s, req);
        String videoId = req.param("video_id", "");
        String title = req.param("title", "").trim();
        if (byField(s.collection("gv_videos"), "id", videoId) == null) {
            return fail("视频不存在");
        }
        List<JsonObject> tags = s.collection("gv_tags");
        synchronized (tags) {
            int at = indexOf(tags, "video_id", videoId, "user_id", userId, "content", title);
            if ("2".equals(req.param("flag", ""))) {
                if (at >= 0) {
                    tags.remove(at);
                }
                return ok(s, "已取消", null);
            }
            if (title.isEmpty()) {
                return fail("标签不能为空");
            }
            if (at >= 0) {
                return fail("已经添加过这个标签");
            }
            JsonObject t = new JsonObject();
            t.addProperty("id", nextId(tags, 1));
            t.addProperty("video_id", videoId);
            t.addProperty("user_id", userId);
            t.addProperty("content", title);
            tags.add(t);
        }
        return ok(s, "添加成功", null);
    }

    /** A new tag of the user's own; type 1 also gives it to the video. */
    static String addTag(StubServer s, StubServer.Request req) {
        String userId = userId(s, req);
        String title = req.param("title", "").trim();
        if (title.isEmpty()) {
            return fail("标签不能为空");
        }
        List<JsonObject> library = s.collection("gv_tag_library");
        synchronized (library) {
            if (!has(library, "user_id", userId, "title", title)) {
                JsonObject t = new JsonObject();
                t.addProperty("id", nextId(library, 1));
                t.addProperty("user_id", userId);
                t.addProperty("title", title);
                library.add(t);
            }
        }
        if ("1".equals(req.param("type", ""))) {
            return videoTag(s, req);
        }
        return ok(s, "添加成功", null);
    }

    static String deleteTag(StubServer s, StubServer.Request req) {
        List<JsonObject> library = s.collection("gv_tag_library");
        synchronized (library) {
            int at = indexOf(library, "user_id", userId(s, req), "id", req.param("tag_id", ""));
            if (at < 0) {
                return fail("标签不存在");
            }
            library.remove(at);
        }
        return ok(s, "删除成功", null);
    }

    // ---- rewards

    static int balance(StubServer s, String userId) {
        JsonObject w = byField(s.collection("gv_wallets"), "user_id", userId);
        return w == null ? 0 : num(w, "bamen_dou");
    }

    static void addBalance(StubServer s, String userId, int change) {
        List<JsonObject> wallets = s.collection("gv_wallets");
        synchronized (wallets) {
            JsonObject w = byField(wallets, "user_id", userId);
            if (w == null) {
                w = new JsonObject();
                w.addProperty("user_id", userId);
                w.addProperty("bamen_dou", 0);
                wallets.add(w);
            }
            w.addProperty("bamen_dou", num(w, "bamen_dou") + change);
        }
    }

    static int maxDou(StubServer s) {
        List<JsonObject> settings = s.collection("gv_reward_settings");
        return settings.isEmpty() ? 0 : num(settings.get(0), "max_dou");
    }

    static List<JsonObject> rewardsOf(StubServer s, String foreignId, String type) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> rewards = s.collection("gv_rewards");
        synchronized (rewards) {
            for (JsonObject r : rewards) {
                if (foreignId.equals(str(r, "foreign_id")) && type.equals(str(r, "reward_type"))) {
                    out.add(0, r);
                }
            }
        }
        return out;
    }

    static JsonObject rewardView(StubServer s, JsonObject r) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", str(r, "user_id"));
        putUser(s, o, str(r, "user_id"), "user_nick", "head_url");
        o.addProperty("bamen_dou_num", num(r, "bamen_dou_num"));
        o.addProperty("reward_words", str(r, "reward_words"));
        o.addProperty("reward_time", str(r, "reward_time"));
        return o;
    }

    /**
     * The reward panel: the amount tiers, the newest rewards, how many users rewarded, the
     * asking user's balance, the per-reward cap and the author.
     */
    static String rewardInfo(StubServer s, StubServer.Request req) {
        String foreignId = req.param("foreign_id", "");
        String type = req.param("reward_type", "");
        JsonObject v = byField(s.collection("gv_videos"), "id", foreignId);
        if (v == null) {
            return fail("视频不存在");
        }
        List<JsonObject> rewards = rewardsOf(s, foreignId, type);
        JsonArray recent = new JsonArray();
        Set<String> givers = new HashSet<>();
        for (JsonObject r : rewards) {
            givers.add(str(r, "user_id"));
            if (recent.size() < SHORT_REWARDS) {
                recent.add(rewardView(s, r));
            }
        }
        JsonArray tiers = new JsonArray();
        s.collection("gv_reward_tiers").forEach(tiers::add);
        JsonObject author = new JsonObject();
        author.addProperty("id", num(v, "video_user_id"));
        author.addProperty("ba_men_id", str(v, "video_user_id"));
        putUser(s, author, str(v, "video_user_id"), "user_nick", "head_url");
        JsonObject data = new JsonObject();
        data.add("reward_default_dou_list", tiers);
        data.addProperty("reward_default_dou_list_size", tiers.size());
        data.add("show_reward_record_short_list", recent);
        data.addProperty("show_reward_record_short_list_size", recent.size());
        data.addProperty("reward_user_num", givers.size());
        data.addProperty("lastBamenDouNum", balance(s, userId(s, req)));
        data.addProperty("max_dou", maxDou(s));
        data.add("user_reward", author);
        return ok(s, "success", data);
    }

    /** Moves dou_num beans from the user to reward_user_id when the amount is allowed and covered. */
    static String rewardGive(StubServer s, StubServer.Request req) {
        String userId = userId(s, req);
        String toUser = req.param("reward_user_id", "");
        String foreignId = req.param("foreign_id", "");
        int dou = req.intParam("dou_num", 0);
        JsonObject v = byField(s.collection("gv_videos"), "id", foreignId);
        if (v == null) {
            return fail("视频不存在");
        }
        if (userId.equals(toUser)) {
            return fail("不能打赏您自己！");
        }
        if (dou <= 0) {
            return fail("请选择或输入八门豆！");
        }
        if (dou > maxDou(s)) {
            return fail("打赏金额不能超过：" + maxDou(s));
        }
        synchronized (s.collection("gv_wallets")) {
            if (balance(s, userId) < dou) {
                return fail("您没有那么多的八门豆！");
            }
            addBalance(s, userId, -dou);
            addBalance(s, toUser, dou);
        }
        JsonObject r = new JsonObject();
        r.addProperty("foreign_id", foreignId);
        r.addProperty("reward_type", req.param("reward_type", ""));
        r.addProperty("user_id", userId);
        r.addProperty("reward_user_id", toUser);
        r.addProperty("bamen_dou_num", dou);
        r.addProperty("reward_words", req.param("reward_words", ""));
        r.addProperty("reward_time", now());
        s.collection("gv_rewards").add(r);
        v.addProperty("bm_dou_num", num(v, "bm_dou_num") + dou);
        return ok(s, "打赏成功", null);
    }

    /** The rewards of a video, newest first, sliced by page_start/page_max. */
    static String rewardRecords(StubServer s, StubServer.Request req) {
        List<JsonObject> rewards = rewardsOf(s, req.param("foreign_id", ""), req.param("reward_type", ""));
        int start = Math.max(0, req.intParam("page_start", 0));
        int max = Math.max(1, req.intParam("page_max", 10));
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(rewards.size(), start + max); i++) {
            page.add(rewardView(s, rewards.get(i)));
        }
        return ok(s, "success", page);
    }
}
