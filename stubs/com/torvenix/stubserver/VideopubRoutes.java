/*
 * Stand-in backend endpoints of the game short videos' publishing and profile side (part videopub):
 * upload info (OSS buckets, folders and short-lived credentials), an OSS stand-in keeping uploaded
 * objects (PUT/DELETE under "gvoss/", only with a security token handed out by upload info),
 * publishing (a video must have been uploaded; it is stored for audit), re-submitting a failed
 * audit, the user's released / in-audit lists, the followed users' videos, fans and follows, hot
 * words, video search and the games a video can be related to; a game's videos, the user's
 * comments, liked videos (favourites) and the rewards the user's videos received; the publishing exam page
 * (h5/help/etiquette.html, the stored questions). Answers use the game-video envelope
 * {"state":"1"|"0","msg":..,"data":..}, computed from the store (videos, follows, likes and users
 * are shared with the videowatch part) and the request.
 */
package com.torvenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Predicate;

public final class VideopubRoutes {

    /** Bucket name and first path segment of every stored object. */
    static final String BUCKET = "gvoss";
    /** Lifetime of the upload credentials. */
    static final long STS_MILLIS = 60 * 60 * 1000L;

    private VideopubRoutes() {
    }

    public static void register(StubServer s) {
        s.seed("/com/torvenix/stubserver/seed-videopub.json");
        s.route("gamevideo/upload_info", req -> uploadInfo(s, req));
        s.route(BUCKET + "/*", req -> oss(s, req));
        s.route("gamevideo/release", req -> release(s, req));
        s.route("gamevideo/restart_release", req -> restartRelease(s, req));
        s.route("gamevideo/released_list", req -> releasedList(s, req));
        s.route("gamevideo/audit_list", req -> auditList(s, req));
        s.route("gamevideo/follow_list", req -> followList(s, req));
        s.route("gamevideo/fans_list", req -> fansList(s, req));
        s.route("gamevideo/hot_words", req -> hotWords(s));
        s.route("gamevideo/search_video", req -> searchVideo(s, req));
        s.route("gamevideo/search_game", req -> searchGame(s, req));
        s.route("gamevideo/app_video_list", req -> appVideoList(s, req));
        s.route("gamevideo/my_comments", req -> myComments(s, req));
        s.route("gamevideo/favorite_list", req -> favoriteList(s, req));
        s.route("gamevideo/profit_list", req -> profitList(s, req));
        s.route("h5/help/etiquette.html", req -> etiquette(s));
    }

    /** The exam page: each stored question; its right answer calls the page bridge's examPass then correctAnswer, a wrong one giveUp. */
    private static String etiquette(StubServer s) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>发布视频答题</title></head><body>");
        for (JsonObject q : s.collection("gv_exam_questions")) {
            html.append("<p>").append(str(q, "question")).append("</p>");
            for (com.google.gson.JsonElement a : q.getAsJsonArray("answers")) {
                html.append("<button onclick=\"obj.").append(a.getAsJsonObject().get("right").getAsBoolean() ? "examPass();obj.correctAnswer" : "giveUp")
                        .append("()\">").append(str(a.getAsJsonObject(), "text")).append("</button>");
            }
        }
        return html.append("</body></html>").toString();
    }

    private static String ok(StubServer s, Object data) {
        return VideowatchRoutes.ok(s, "success", data);
    }

    private static String str(JsonObject o, String k) {
        return VideowatchRoutes.str(o, k);
    }

    /** The logged-in user of the request (user_id or token session), null when none. */
    private static String user(StubServer s, StubServer.Request req) {
        String id = VideowatchRoutes.userId(s, req);
        return "-1".equals(id) || "0".equals(id) ? null : id;
    }

    /** page_start (offset) / page_max slice of the matching items, newest first. */
    private static JsonArray page(StubServer s, StubServer.Request req, List<JsonObject> all, Predicate<JsonObject> keep,
                                  java.util.function.Function<JsonObject, JsonObject> view) {
        List<JsonObject> hits = new ArrayList<>();
        synchronized (all) {
            for (JsonObject o : all) {
                if (keep.test(o)) {
                    hits.add(o);
                }
            }
        }
        hits.sort((a, b) -> str(b, "create_time").compareTo(str(a, "create_time")));
        int start = Math.max(0, req.intParam("page_start", 0));
        int max = Math.max(1, req.intParam("page_max", 10));
        JsonArray page = new JsonArray();
        for (int i = start; i < hits.size() && i < start + max; i++) {
            page.add(view.apply(hits.get(i)));
        }
        return page;
    }

    // ---- uploads

    static String uploadInfo(StubServer s, StubServer.Request req) {
        String userId = user(s, req);
        if (userId == null) {
            return VideowatchRoutes.fail("请先登录");
        }
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        long expires = System.currentTimeMillis() + STS_MILLIS;
        JsonObject sts = new JsonObject();
        sts.addProperty("user_id", userId);
        sts.addProperty("token", UUID.randomUUID().toString());
        sts.addProperty("expires", expires);
        s.collection("gv_sts").add(sts);
        JsonObject info = new JsonObject();
        info.addProperty("videoBucket", BUCKET);
        info.addProperty("videoUploadPath", BUCKET + "/video/" + userId);
        info.addProperty("imagesBucket", BUCKET);
        info.addProperty("imagesUploadPath", BUCKET + "/image/" + userId);
        info.addProperty("gameArchiveBucket", BUCKET);
        info.addProperty("gameArchiveUploadPath", BUCKET + "/archive/" + userId);
        info.addProperty("accessKeyId", "STS." + userId);
        info.addProperty("accessKeySecret", md5(sts.get("token").getAsString() + userId));
        info.addProperty("securityToken", str(sts, "token"));
        info.addProperty("expiration", iso.format(new Date(expires)));
        return ok(s, info);
    }

    /**
     * The OSS stand-in: PUT keeps an object (its key, size and MD5), DELETE removes it. Requests need
     * a security token from upload info that has not expired. The key is the path after the bucket
     * segment when the client puts the bucket first in the path.
     */
    static String oss(StubServer s, StubServer.Request req) throws Exception {
        String token = "";
        for (java.util.Map.Entry<String, String> h : req.headers.entrySet()) {
            if (h.getKey().equalsIgnoreCase("x-oss-security-token")) {
                token = h.getValue();
            }
        }
        // Only the x-oss-security-token header and its expiry time are checked here. OSS also
        // verifies the request signature that is made with the access key secret, but this stub
        // never reads it, so any unexpired token from upload info is accepted.
        JsonObject sts = VideowatchRoutes.byField(s.collection("gv_sts"), "token", token);
        if (sts == null || sts.get("expires").getAsLong() < System.currentTimeMillis()) {
            return VideowatchRoutes.fail("AccessDenied");
        }
        String key = req.path.startsWith(BUCKET + "/" + BUCKET + "/") ? req.path.substring(BUCKET.length() + 1) : req.path;
        List<JsonObject> objects = s.collection("gv_oss_objects");
        synchronized (objects) {
            int at = VideowatchRoutes.indexOf(objects, "key", key);
            if ("DELETE".equals(req.method)) {
                if (at >= 0) {
                    objects.remove(at);
                }
                return "";
            }
            if (!"PUT".equals(req.method)) {
                // A GET, or any method other than PUT or DELETE, gets back the stored entry's JSON
                // (key, url, size, MD5 and uploader). OSS would return the object's bytes instead.
                // The uploaded body itself is never kept, only its length and MD5.
                return at >= 0 ? objects.get(at).toString() : VideowatchRoutes.fail("NoSuchKey");
            }
            JsonObject o = new JsonObject();
            o.addProperty("key", key);
            o.addProperty("url", "http://" + req.headers.get("Host") + "/" + key); // the address the client stored it at
            o.addProperty("size", req.raw.length);
            o.addProperty("md5", md5(req.raw));
            o.addProperty("user_id", str(sts, "user_id"));
            if (at >= 0) {
                objects.set(at, o);
            } else {
                objects.add(o);
            }
        }
        return "";
    }

    // ---- publishing

    /** Stores an uploaded video for audit (sys_state "1"). */
    static String release(StubServer s, StubServer.Request req) {
        String userId = user(s, req);
        if (userId == null) {
            return VideowatchRoutes.fail("请先登录");
        }
        String videoUrl = req.param("video_url", "");
        JsonObject object = VideowatchRoutes.byField(s.collection("gv_oss_objects"), "url", videoUrl);
        if (object == null || !userId.equals(str(object, "user_id"))) {
            return VideowatchRoutes.fail("视频未上传完成");
        }
        String check = checkTitleAndGame(req);
        if (check != null) {
            return VideowatchRoutes.fail(check);
        }
        List<JsonObject> audits = s.collection("gv_audits");
        JsonObject a = new JsonObject();
        synchronized (audits) {
            a.addProperty("id", VideowatchRoutes.nextId(audits, 5001));
            a.addProperty("user_id", userId);
            a.addProperty("app_id", req.param("app_id", ""));
            a.addProperty("app_name", req.param("app_name", ""));
            a.addProperty("title", req.param("title", ""));
            a.addProperty("video_url", videoUrl);
            a.addProperty("video_cover_img", req.param("video_cover_img", ""));
            a.addProperty("width", req.param("width", "0"));
            a.addProperty("height", req.param("height", "0"));
            a.addProperty("duration", req.intParam("duration", 0));
            a.addProperty("create_time", VideowatchRoutes.now());
            a.addProperty("sys_state", "1");
            a.addProperty("sys_state_prompting", "");
            audits.add(a);
        }
        return VideowatchRoutes.ok(s, "发布成功，等待审核", a);
    }

    /** Sends a video back to audit with a new game and title; only one that failed (2) or was returned (3). */
    static String restartRelease(StubServer s, StubServer.Request req) {
        String userId = user(s, req);
        if (userId == null) {
            return VideowatchRoutes.fail("请先登录");
        }
        JsonObject a = VideowatchRoutes.byField(s.collection("gv_audits"), "id", req.param("video_id", ""));
        if (a == null || !userId.equals(str(a, "user_id"))) {
            return VideowatchRoutes.fail("视频不存在");
        }
        if ("1".equals(str(a, "sys_state"))) {
            return VideowatchRoutes.fail("视频正在审核中");
        }
        String check = checkTitleAndGame(req);
        if (check != null) {
            return VideowatchRoutes.fail(check);
        }
        a.addProperty("app_id", req.param("app_id", ""));
        a.addProperty("app_name", req.param("app_name", ""));
        a.addProperty("title", req.param("title", ""));
        a.addProperty("sys_state", "1");
        a.addProperty("sys_state_prompting", "");
        a.addProperty("create_time", VideowatchRoutes.now());
        return VideowatchRoutes.ok(s, "提交成功，等待审核", a);
    }

    private static String checkTitleAndGame(StubServer.Request req) {
        String title = req.param("title", "").trim();
        if (req.param("app_id", "").isEmpty()) {
            return "请关联游戏";
        }
        if (title.length() < 5 || title.length() > 40) {
            return "标题描述需5-40个字";
        }
        return null;
    }

    // ---- the user's lists

    /** The user's videos that passed audit (the videos everybody watches). */
    static String releasedList(StubServer s, StubServer.Request req) {
        String userId = user(s, req);
        if (userId == null) {
            return VideowatchRoutes.fail("请先登录");
        }
        return ok(s, page(s, req, s.collection("gv_videos"), v -> userId.equals(str(v, "video_user_id")),
                v -> withLike(s, v, userId)));
    }

    static String auditList(StubServer s, StubServer.Request req) {
        String userId = user(s, req);
        if (userId == null) {
            return VideowatchRoutes.fail("请先登录");
        }
        return ok(s, page(s, req, s.collection("gv_audits"), a -> userId.equals(str(a, "user_id")), a -> a));
    }

    /** Videos of the users the user follows, with their author. */
    static String followList(StubServer s, StubServer.Request req) {
        String userId = user(s, req);
        if (userId == null) {
            return VideowatchRoutes.fail("请先登录");
        }
        List<JsonObject> follows = s.collection("forum_follows");
        return ok(s, page(s, req, s.collection("gv_videos"),
                v -> VideowatchRoutes.has(follows, "user_id", userId, "target_id", str(v, "video_user_id")),
                v -> {
                    JsonObject o = withLike(s, v, userId);
                    o.addProperty("user_id", str(v, "video_user_id"));
                    VideowatchRoutes.putUser(s, o, str(v, "video_user_id"), "user_nick", "head_url");
                    return o;
                }));
    }

    /** Passed videos of one game (app_id), as the asking user sees them. */
    static String appVideoList(StubServer s, StubServer.Request req) {
        String appId = req.param("app_id", "");
        String userId = VideowatchRoutes.userId(s, req);
        return ok(s, page(s, req, s.collection("gv_videos"), v -> appId.equals(str(v, "app_id")),
                v -> VideowatchRoutes.videoView(s, v, userId)));
    }

    /** The user's comments, each with its video's cover, its reply count and its likes. */
    static String myComments(StubServer s, StubServer.Request req) {
        String userId = user(s, req);
        if (userId == null) {
            return VideowatchRoutes.fail("请先登录");
        }
        return ok(s, page(s, req, s.collection("gv_comments"), c -> userId.equals(str(c, "user_id")), c -> {
            JsonObject o = new JsonObject();
            o.add("id", c.get("id"));
            o.addProperty("video_id", str(c, "video_id"));
            o.addProperty("content", str(c, "content"));
            o.addProperty("create_time", str(c, "create_time"));
            JsonObject v = VideowatchRoutes.byField(s.collection("gv_videos"), "id", str(c, "video_id"));
            o.addProperty("video_cover_img", v == null ? "" : str(v, "video_cover_img"));
            o.addProperty("comment_num", VideowatchRoutes.repliesOf(s, VideowatchRoutes.num(c, "id")).size());
            o.addProperty("like_num", VideowatchRoutes.num(c, "praise_num"));
            return o;
        }));
    }

    /** The videos the user liked, the latest like first, with their author; a taken-back like leaves the list. */
    static String favoriteList(StubServer s, StubServer.Request req) {
        String userId = user(s, req);
        if (userId == null) {
            return VideowatchRoutes.fail("请先登录");
        }
        List<JsonObject> liked = new ArrayList<>();
        List<JsonObject> praises = s.collection("gv_praises");
        synchronized (praises) {
            for (JsonObject p : praises) {
                JsonObject v = userId.equals(str(p, "user_id"))
                        ? VideowatchRoutes.byField(s.collection("gv_videos"), "id", str(p, "video_id")) : null;
                if (v != null) {
                    liked.add(0, v);
                }
            }
        }
        int start = Math.max(0, req.intParam("page_start", 0));
        int max = Math.max(1, req.intParam("page_max", 10));
        JsonArray page = new JsonArray();
        for (int i = start; i < liked.size() && i < start + max; i++) {
            JsonObject v = liked.get(i);
            JsonObject o = withLike(s, v, userId);
            o.addProperty("user_id", str(v, "video_user_id"));
            VideowatchRoutes.putUser(s, o, str(v, "video_user_id"), "user_nick", "head_url");
            o.addProperty("follow_state", VideowatchRoutes.has(s.collection("forum_follows"), "user_id", userId,
                    "target_id", str(v, "video_user_id")) ? "1" : "0");
            page.add(o);
        }
        return ok(s, page);
    }

    /** Rewards given to the user (page index "page" of page_max), newest first, and their total. */
    static String profitList(StubServer s, StubServer.Request req) {
        String userId = user(s, req);
        if (userId == null) {
            return VideowatchRoutes.fail("请先登录");
        }
        List<JsonObject> mine = new ArrayList<>();
        int total = 0;
        List<JsonObject> rewards = s.collection("gv_rewards");
        synchronized (rewards) {
            for (JsonObject r : rewards) {
                if (userId.equals(str(r, "reward_user_id")) && "4".equals(str(r, "reward_type"))) {
                    mine.add(0, r);
                    total += VideowatchRoutes.num(r, "bamen_dou_num");
                }
            }
        }
        int max = Math.max(1, req.intParam("page_max", 10));
        int start = Math.max(0, req.intParam("page", 0)) * max;
        JsonArray list = new JsonArray();
        for (int i = start; i < mine.size() && i < start + max; i++) {
            JsonObject r = mine.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", mine.size() - i);
            o.addProperty("dou_num", VideowatchRoutes.num(r, "bamen_dou_num"));
            o.addProperty("create_time", str(r, "reward_time"));
            o.addProperty("create_time_str", str(r, "reward_time"));
            o.addProperty("video_user_id", userId);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("all_dou_num", String.valueOf(total));
        data.add("list", list);
        return ok(s, data);
    }

    private static JsonObject withLike(StubServer s, JsonObject v, String userId) {
        JsonObject o = v.deepCopy();
        o.addProperty("is_like", VideowatchRoutes.has(s.collection("gv_praises"), "user_id", userId, "video_id", str(v, "id")) ? "1" : "0");
        return o;
    }

    /**
     * Fans (state 0: who follows user_id) or follows (state 1: whom user_id follows); follow_state
     * says whether the asking user (token session, else user_id) follows each one.
     */
    static String fansList(StubServer s, StubServer.Request req) {
        String listOf = user(s, req);
        if (listOf == null) {
            return VideowatchRoutes.fail("请先登录");
        }
        JsonObject viewer = LoginRoutes.userOf(s, req);
        String viewerId = viewer == null ? listOf : str(viewer, "userId");
        boolean fans = "0".equals(req.param("state", "0"));
        List<JsonObject> follows = s.collection("forum_follows");
        List<JsonObject> people = new ArrayList<>();
        synchronized (follows) {
            for (JsonObject f : follows) {
                if (listOf.equals(str(f, fans ? "target_id" : "user_id"))) {
                    JsonObject p = new JsonObject();
                    String id = str(f, fans ? "user_id" : "target_id");
                    p.addProperty("user_id", id);
                    VideowatchRoutes.putUser(s, p, id, "user_nick", "head_url");
                    p.addProperty("video_num", count(s.collection("gv_videos"), "video_user_id", id));
                    p.addProperty("follow_state", VideowatchRoutes.has(follows, "user_id", viewerId, "target_id", id) ? "1" : "0");
                    p.addProperty("create_time", "");
                    people.add(p);
                }
            }
        }
        return ok(s, page(s, req, people, p -> true, p -> p));
    }

    private static int count(List<JsonObject> list, String field, String value) {
        int n = 0;
        synchronized (list) {
            for (JsonObject o : list) {
                if (value.equals(str(o, field))) {
                    n++;
                }
            }
        }
        return n;
    }

    // ---- search

    /** Hot words, most searched first (searches of a word count up). */
    static String hotWords(StubServer s) {
        List<JsonObject> words = new ArrayList<>(s.collection("gv_hot_words"));
        words.sort((a, b) -> VideowatchRoutes.num(b, "v_order") - VideowatchRoutes.num(a, "v_order"));
        return ok(s, words);
    }

    /** Videos whose title, game or author's nick contains content. */
    static String searchVideo(StubServer s, StubServer.Request req) {
        String content = req.param("content", "").trim();
        if (content.isEmpty()) {
            return VideowatchRoutes.fail("请输入搜索内容");
        }
        countSearch(s, content);
        String userId = VideowatchRoutes.userId(s, req);
        return ok(s, page(s, req, s.collection("gv_videos"), v -> {
            JsonObject seen = VideowatchRoutes.videoView(s, v, userId);
            return str(v, "title").contains(content) || str(v, "app_name").contains(content)
                    || str(seen, "video_user_nick").contains(content);
        }, v -> VideowatchRoutes.videoView(s, v, userId)));
    }

    private static void countSearch(StubServer s, String content) {
        List<JsonObject> words = s.collection("gv_hot_words");
        synchronized (words) {
            JsonObject w = VideowatchRoutes.byField(words, "content", content);
            if (w == null) {
                w = new JsonObject();
                w.addProperty("id", VideowatchRoutes.nextId(words, 1));
                w.addProperty("content", content);
                w.addProperty("v_type", "1");
                w.addProperty("v_order", 0);
                words.add(w);
            }
            w.addProperty("v_order", VideowatchRoutes.num(w, "v_order") + 1);
        }
    }

    /** Games whose name contains keyword, paged. */
    static String searchGame(StubServer s, StubServer.Request req) {
        String keyword = req.param("keyword", "").trim();
        List<JsonObject> games = s.collection("gv_games");
        List<JsonObject> hits = new ArrayList<>();
        synchronized (games) {
            for (JsonObject g : games) {
                if (str(g, "name").contains(keyword)) {
                    hits.add(g);
                }
            }
        }
        int start = Math.max(0, req.intParam("page_start", 0));
        int max = Math.max(1, req.intParam("page_max", 10));
        return ok(s, hits.subList(Math.min(start, hits.size()), Math.min(start + max, hits.size())));
    }

    private static String md5(String text) {
        return md5(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
