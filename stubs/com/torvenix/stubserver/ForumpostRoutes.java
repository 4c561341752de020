/*
 * Stand-in backend endpoints for the forum's boards and posts (part forumpost): a board's detail, pages of its
 * posts, writing a post (stored, then listed), the user's own posts, the right to post, a moderator's audit
 * counts, the post classes and picture limits. Answers use the forum envelope {"state":..,"msg":..,"data":..} and
 * are computed from the store seeded by seed-forumpost.json (boards, classes, bans, limits), the forum's posts
 * ("forum_posts", shared with the find tab, the user pages and the audit queue: a post is stored under each one's
 * names), the likes of the find tab ("find_praises") and the users of seed-login.json, and from the request. Likes and video play reports of posts are FindtabRoutes' endpoints.
 */
package com.torvenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ForumpostRoutes {

    private static final Pattern IMG = Pattern.compile("<img[^>]*>");
    static final String FORUM_BUCKET = "bamenbbs-prod";
    private static final Pattern VIDEO = Pattern.compile("<video[^>]*>(\\s*</video>)?");

    private ForumpostRoutes() {
    }

    public static void register(StubServer s) {
        s.seed("/com/torvenix/stubserver/seed-forumpost.json");
        s.route("bbs_four/forum_info", req -> forumInfo(s, req));
        s.route("bbs_four/forum_posts", req -> forumPosts(s, req));
        s.route("bbs_four/add_post", req -> addPost(s, req));
        s.route("bbs_four/user_posts", req -> userPosts(s, req));
        s.route("bbs_four/user_speech_state", req -> speechState(s, req));
        s.route("bbs_four/check_num", req -> checkNum(s, req));
        s.route("bbs_four/check_gif", req -> checkGif(s));
        s.route("bbs_four/class_list", req -> classList(s, req));
        s.route("bbs_four/post_detail", req -> postDetail(s, req));
        s.route("bbs_four/choose_borads", req -> chooseBorads(s, req));
        s.route("bbs_four/search_app", req -> searchApps(s, req));
        // The post editor's picture uploads: STS credentials, then the object store of the forum's bucket.
        s.route("api/public/v1/aliyun/oss/get-upload-info", req -> uploadInfo(s, req));
        s.route(FORUM_BUCKET + "/*", req -> forumOss(s, req));
        // the bucket's own domain: the settings' OSS_ENDPOINT names this machine as localhost, objects at its root
        s.route("localhost/*", req -> forumOss(s, req));
        s.route("bbs_four/collect_post", req -> collectPost(s, req));
        s.route("bbs_four/del_post", req -> deletePost(s, req));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static List<JsonObject> snapshot(StubServer s, String name) {
        List<JsonObject> list = s.collection(name);
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    /** The forum's posts (entries of other lists without a board are left out). */
    static List<JsonObject> allPosts(StubServer s) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : snapshot(s, "forum_posts")) {
            if (p.has("forum_id") && (p.has("id") || p.has("target_id"))) {
                all.add(p);
            }
        }
        return all;
    }

    /** A post's id, author, title and like count under whichever list's names it was stored with. */
    static String id(JsonObject p) {
        return p.has("id") ? str(p, "id") : str(p, "target_id");
    }

    static String author(JsonObject p) {
        return p.has("bamen_user_id") ? str(p, "bamen_user_id") : str(p, "user_id");
    }

    static String title(JsonObject p) {
        return p.has("post_name") ? str(p, "post_name") : str(p, "title");
    }

    static int likes(JsonObject p) {
        String n = p.has("praise_num") ? str(p, "praise_num") : str(p, "upvote_num");
        return n.isEmpty() ? 0 : Integer.parseInt(n);
    }

    private static JsonObject answer(String state, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject user(StubServer s, String userId) {
        for (JsonObject u : snapshot(s, "users")) {
            if (!userId.isEmpty() && userId.equals(str(u, "userId"))) {
                return u;
            }
        }
        return null;
    }

    /** The board named by forum_id: by its id, or for a game's board (is_game_bar / type "1") also by the game's id. */
    static JsonObject board(StubServer s, String forumId, boolean game) {
        for (JsonObject b : snapshot(s, "forum_boards")) {
            if (forumId.equals(str(b, "id"))) {
                return b;
            }
        }
        if (game) {
            for (JsonObject b : snapshot(s, "forum_boards")) {
                if (forumId.equals(str(b, "game_app_id"))) {
                    return b;
                }
            }
        }
        return null;
    }

    private static boolean isGame(StubServer.Request req) {
        return "1".equals(req.param("is_game_bar", "")) || "1".equals(req.param("type", ""));
    }

    private static boolean contains(JsonObject o, String arrayKey, String value) {
        if (o == null || !o.has(arrayKey)) {
            return false;
        }
        for (JsonElement e : o.getAsJsonArray(arrayKey)) {
            if (value.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** Members-only boards answer state "101" to anyone else. */
    private static boolean mayRead(JsonObject board, String userId) {
        return !board.has("members") || contains(board, "members", userId);
    }

    private static boolean published(JsonObject post) {
        return !"0".equals(str(post, "audit_state"));
    }

    private static JsonObject forumUser(StubServer s, String userId) {
        JsonObject u = user(s, userId);
        JsonObject o = new JsonObject();
        o.addProperty("bamen_user_id", userId);
        o.addProperty("user_nick", u == null ? "" : str(u, "nickname"));
        o.addProperty("new_head_url", u == null ? "" : str(u, "avatar"));
        return o;
    }

    static String forumInfo(StubServer s, StubServer.Request req) {
        String userId = req.param("userId", "");
        JsonObject board = board(s, req.param("forum_id", ""), isGame(req));
        if (board == null) {
            return answer("0", "版块不存在").toString();
        }
        if (!mayRead(board, userId)) {
            return answer("101", "没有权限查看该版块").toString();
        }
        String id = str(board, "id");
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject p : allPosts(s)) {
            if (id.equals(str(p, "forum_id")) && published(p)) {
                posts.add(p);
            }
        }
        JsonObject bForum = new JsonObject();
        bForum.addProperty("id", id);
        bForum.addProperty("forum_name", str(board, "forum_name"));
        bForum.addProperty("forum_introduction", str(board, "forum_introduction"));
        bForum.addProperty("head_img_url", str(board, "head_img_url"));
        bForum.addProperty("forum_all_speak_num", String.valueOf(posts.size()));
        bForum.addProperty("post_num", String.valueOf(posts.size()));
        JsonArray classes = classes(s, id);
        JsonArray top = new JsonArray();
        for (JsonObject p : posts) {
            if ("1".equals(str(p, "top_state"))) {
                top.add(postJson(s, p, userId));
            }
        }
        JsonArray admins = new JsonArray();
        if (board.has("admins")) {
            for (JsonElement a : board.getAsJsonArray("admins")) {
                admins.add(forumUser(s, a.getAsString()));
            }
        }
        JsonObject data = new JsonObject();
        data.add("b_forum", bForum);
        data.add("class_list", classes);
        data.add("list_top_post", top);
        data.add("list_forum_admin", admins);
        data.add("userCenterDataList", admins);
        JsonObject o = answer("1", "success");
        o.add("data", data);
        return o.toString();
    }

    private static JsonArray classes(StubServer s, String forumId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : snapshot(s, "forum_classes")) {
            if (forumId.equals(str(c, "forum_id"))) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingInt(c -> c.get("sort").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject c : list) {
            JsonObject item = new JsonObject();
            item.addProperty("class_id", str(c, "class_id"));
            item.addProperty("class_name", str(c, "class_name"));
            item.addProperty("choice_type", str(c, "choice_type"));
            out.add(item);
        }
        return out;
    }

    /** A stored post as the lists show it: board and author under the list's names, the caller's like, pictures' urls. */
    static JsonObject postJson(StubServer s, JsonObject p, String userId) {
        JsonObject o = p.deepCopy();
        o.addProperty("id", id(p));
        o.addProperty("bamen_user_id", author(p));
        o.addProperty("post_name", title(p));
        o.addProperty("upvote_num", likes(p));
        if (!p.has("post_content_introduction")) {
            o.addProperty("post_content_introduction", str(p, "introduction").replaceAll("<[^>]*>", ""));
        }
        JsonObject who = forumUser(s, author(p));
        o.addProperty("user_nick", str(who, "user_nick"));
        o.addProperty("new_head_url", str(who, "new_head_url"));
        boolean liked = false;
        for (JsonObject like : snapshot(s, "find_praises")) {
            liked |= "2".equals(str(like, "state")) && id(p).equals(str(like, "targetId")) && userId.equals(str(like, "userId"));
        }
        o.addProperty("upvote_state", liked ? "1" : "0");
        if (o.has("list_b_img")) {
            for (JsonElement e : o.getAsJsonArray("list_b_img")) {
                JsonObject img = e.getAsJsonObject();
                if (!img.has("b_img_url")) {
                    img.addProperty("b_img_url", img.has("medium_url") ? str(img, "medium_url") : str(img, "original_url"));
                }
            }
        }
        return o;
    }

    private static String sortTime(JsonObject p, boolean byReply) {
        String reply = str(p, "last_reply_time");
        return byReply && !reply.isEmpty() ? reply : str(p, "create_time");
    }

    /** A page (page_start, page_size) of the list, with its size and the list's total. */
    private static JsonObject page(StubServer s, List<JsonObject> posts, StubServer.Request req, String userId) {
        int start = Math.max(0, req.intParam("page_start", 0));
        int size = Math.max(1, req.intParam("page_size", 10));
        JsonArray data = new JsonArray();
        for (int i = start; i < Math.min(posts.size(), start + size); i++) {
            data.add(postJson(s, posts.get(i), userId));
        }
        JsonObject o = answer("1", data.size() == 0 ? "暂无更多帖子" : "success");
        o.addProperty("size", data.size());
        o.addProperty("total_size", String.valueOf(posts.size()));
        o.add("data", data);
        return o;
    }

    /**
     * The board's published posts: pinned first, then by last reply (time_state 1) or posting time, newest
     * first; essence_state 1 keeps essence posts; class_id "0" or empty keeps every class.
     */
    static String forumPosts(StubServer s, StubServer.Request req) {
        String userId = req.param("userId", "");
        JsonObject board = board(s, req.param("forum_id", ""), isGame(req));
        if (board == null) {
            return answer("0", "版块不存在").toString();
        }
        if (!mayRead(board, userId)) {
            return answer("101", "没有权限查看该版块").toString();
        }
        boolean byReply = "1".equals(req.param("time_state", "1"));
        boolean essence = "1".equals(req.param("essence_state", "0"));
        String classId = req.param("class_id", "0");
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject p : allPosts(s)) {
            if (str(board, "id").equals(str(p, "forum_id")) && published(p)
                    && (!essence || "1".equals(str(p, "essence_state")))
                    && ("0".equals(classId) || classId.equals(str(p, "class_id")))) {
                posts.add(p);
            }
        }
        posts.sort(Comparator.comparing((JsonObject p) -> "1".equals(str(p, "top_state")) ? 0 : 1)
                .thenComparing(p -> sortTime(p, byReply), Comparator.reverseOrder())
                .thenComparing(p -> Integer.parseInt(id(p)), Comparator.reverseOrder()));
        return page(s, posts, req, userId).toString();
    }

    /** The user's own posts (any audit state), newest first. */
    static String userPosts(StubServer s, StubServer.Request req) {
        String userId = req.param("userId", "");
        if (user(s, userId) == null) {
            return answer("0", "请先登录").toString();
        }
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject p : allPosts(s)) {
            if (userId.equals(author(p))) {
                posts.add(p);
            }
        }
        posts.sort(Comparator.comparing((JsonObject p) -> str(p, "create_time"), Comparator.reverseOrder())
                .thenComparing(p -> Integer.parseInt(id(p)), Comparator.reverseOrder()));
        return page(s, posts, req, userId).toString();
    }

    private static JsonObject ban(StubServer s, String userId) {
        for (JsonObject b : snapshot(s, "forum_bans")) {
            if (userId.equals(str(b, "userId"))) {
                return b;
            }
        }
        return null;
    }

    /** speech_state 0: the user may post (after the real-name check); 1 with the reason when banned. */
    static String speechState(StubServer s, StubServer.Request req) {
        String userId = req.param("userId", "");
        if (user(s, userId) == null) {
            JsonObject o = answer("0", "请先登录");
            o.addProperty("speech_state", 1);
            return o.toString();
        }
        JsonObject ban = ban(s, userId);
        JsonObject o = answer("1", ban == null ? "success" : str(ban, "msg"));
        o.addProperty("speech_state", ban == null ? 0 : 1);
        return o.toString();
    }

    /**
     * Stores a new post (tid empty) or the author's edit of one. The content's photos, labels and videos become
     * markers of the stored text with their lists, as the post page reads them.
     */
    static String addPost(StubServer s, StubServer.Request req) {
        String userId = req.param("userId", "");
        if (user(s, userId) == null) {
            return answer("0", "请先登录").toString();
        }
        JsonObject ban = ban(s, userId);
        if (ban != null) {
            return answer("0", str(ban, "msg")).toString();
        }
        JsonObject board = board(s, req.param("forum_id", ""), isGame(req));
        if (board == null) {
            return answer("0", "版块不存在").toString();
        }
        String title = req.param("post_name", "").trim();
        String content = req.param("post_content", "");
        if (title.isEmpty() || content.trim().isEmpty()) {
            return answer("0", "标题和内容不能为空").toString();
        }
        String boardId = str(board, "id");
        String classId = req.param("class_id", "");
        JsonArray classes = classes(s, boardId);
        if (classes.size() > 0) {
            boolean known = false;
            for (JsonElement c : classes) {
                known |= classId.equals(str(c.getAsJsonObject(), "class_id"));
            }
            if (!known) {
                return answer("0", "请选择帖子分类").toString();
            }
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        List<JsonObject> posts = s.collection("forum_posts");
        synchronized (posts) {
            JsonObject post = null;
            String tid = req.param("tid", "");
            if (!tid.isEmpty()) {
                for (JsonObject p : allPosts(s)) {
                    if (tid.equals(id(p))) {
                        post = p;
                    }
                }
                if (post == null || !userId.equals(author(post))) {
                    return answer("0", "只能编辑自己的帖子").toString();
                }
            } else {
                int max = 0;
                for (JsonObject p : allPosts(s)) {
                    max = Math.max(max, Integer.parseInt(id(p)));
                }
                post = new JsonObject();
                post.addProperty("id", String.valueOf(max + 1));
                post.addProperty("target_id", String.valueOf(max + 1));
                post.addProperty("state", "2");
                post.addProperty("bamen_user_id", userId);
                post.addProperty("user_id", userId);
                post.addProperty("praise_num", 0);
                post.addProperty("create_time", now);
                post.addProperty("browse_num", "0");
                post.addProperty("comment_num", "0");
                post.addProperty("bamen_dou_num", 0);
                post.addProperty("top_state", "0");
                post.addProperty("essence_state", "0");
                post.addProperty("lock_state", "0");
                post.addProperty("audit_state", "1");
                posts.add(post);
            }
            post.addProperty("forum_id", boardId);
            post.addProperty("forum_name", str(board, "forum_name"));
            post.addProperty("class_id", classId);
            post.addProperty("post_name", title);
            post.addProperty("title", title);
            post.addProperty("last_reply_time", now);
            storeContent(s, post, content);
        }
        return answer("1", req.param("tid", "").isEmpty() ? "发帖成功" : "编辑成功").toString();
    }

    private static String attr(String tag, String name) {
        Matcher m = Pattern.compile("[\\s\"]" + name + "=\"([^\"]*)\"").matcher(" " + tag);
        // the editor writes attribute values HTML-escaped
        return m.find() ? m.group(1).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&#39;", "'").replace("&amp;", "&") : "";
    }

    /** A game's label with the game's card data (from the task centre's app list); other labels get empty card data. */
    private static void labelCard(StubServer s, JsonObject app) {
        app.addProperty("downloadCount", "0");
        app.addProperty("sysflag", "0");
        if (app.get("status").getAsInt() != 0) {
            return;
        }
        for (JsonObject a : snapshot(s, "taskCenterApps")) {
            JsonObject game = a.getAsJsonObject("app");
            if (game != null && str(app, "app_id").equals(str(game, "id"))) {
                JsonObject pkg = a.has("androidPackage") ? a.getAsJsonObject("androidPackage") : new JsonObject();
                app.addProperty("icon", str(game, "icon"));
                app.addProperty("sysflag", "1");
                app.addProperty("sizeName", str(pkg, "sizeStr"));
                app.addProperty("packageName", str(pkg, "packageName"));
                app.addProperty("version", str(pkg, "version"));
                if (a.has("appCount") && a.getAsJsonObject("appCount").has("downloadNum")) {
                    app.addProperty("downloadCount", str(a.getAsJsonObject("appCount"), "downloadNum"));
                }
            }
        }
    }

    private static void storeContent(StubServer s, JsonObject post, String html) {
        JsonArray images = new JsonArray();
        JsonArray apps = new JsonArray();
        JsonArray videos = new JsonArray();
        StringBuffer text = new StringBuffer();
        Matcher m = IMG.matcher(html);
        while (m.find()) {
            String tag = m.group();
            String type = attr(tag, "data-type").trim();
            String marker = "";
            if ("bbcode-img".equals(type)) {
                JsonObject img = new JsonObject();
                img.addProperty("b_img_url", attr(tag, "src"));
                img.addProperty("original_url", attr(tag, "src"));
                Matcher wh = Pattern.compile("w_(-?[0-9]+)@h_(-?[0-9]+)").matcher(attr(tag, "wh"));
                boolean sized = wh.find();
                img.addProperty("width", sized ? wh.group(1) : "0");
                img.addProperty("height", sized ? wh.group(2) : "0");
                marker = "<!--IMG" + images.size() + "-->";
                images.add(img);
            } else if (type.startsWith("bbcode-")) {
                String kind = type.substring("bbcode-".length());
                int status = "app".equals(kind) ? 0 : "user".equals(kind) ? 1 : 2;
                JsonObject app = new JsonObject();
                app.addProperty("status", status);
                app.addProperty("app_id", attr(tag, "data-" + kind + "-id"));
                app.addProperty("name", attr(tag, "data-" + kind + "-name"));
                labelCard(s, app);
                marker = "<!--APP" + apps.size() + "-->";
                apps.add(app);
            }
            m.appendReplacement(text, Matcher.quoteReplacement(marker));
        }
        m.appendTail(text);
        StringBuffer out = new StringBuffer();
        Matcher v = VIDEO.matcher(text.toString());
        while (v.find()) {
            JsonObject video = new JsonObject();
            video.addProperty("b_video_url", attr(v.group(), "src"));
            video.addProperty("b_img_url", attr(v.group(), "poster"));
            video.addProperty("b_video_name", attr(v.group(), "data-type").replaceFirst("^bbcode-video_title_", ""));
            v.appendReplacement(out, Matcher.quoteReplacement("<!--A" + videos.size() + "-->"));
            videos.add(video);
        }
        v.appendTail(out);
        post.addProperty("post_content", out.toString());
        String intro = out.toString().replaceAll("<!--(IMG|APP|A)[0-9]+-->", "").replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ").replace("&nbsp", " ").trim();
        post.addProperty("post_content_introduction", intro.length() > 100 ? intro.substring(0, 100) : intro);
        post.addProperty("introduction", intro.length() > 100 ? intro.substring(0, 100) : intro);
        post.add("list_b_img", images);
        post.add("list_b_app", apps);
        post.add("list_b_video", videos);
    }

    /** The counts waiting for audit in the board: only its moderators may ask. */
    static String checkNum(StubServer s, StubServer.Request req) {
        String userId = req.param("userId", "");
        JsonObject board = board(s, req.param("forum_id", ""), false);
        if (board == null || !contains(board, "admins", userId)) {
            return answer("0", "没有审核权限").toString();
        }
        String id = str(board, "id");
        JsonObject data = new JsonObject();
        data.addProperty("postNum", waiting(s, "forum_posts", id));
        data.addProperty("commentNum", waiting(s, "forum_comments", id));
        data.addProperty("replyCommentNum", waiting(s, "forum_reply_comments", id));
        JsonObject o = answer("1", "success");
        o.add("data", data);
        return o.toString();
    }

    private static int waiting(StubServer s, String collection, String forumId) {
        int n = 0;
        for (JsonObject o : snapshot(s, collection)) {
            // the board pages' posts keep their board as b_forum_id
            if ((forumId.equals(str(o, "forum_id")) || forumId.equals(str(o, "b_forum_id"))) && "0".equals(str(o, "audit_state"))) {
                n++;
            }
        }
        return n;
    }

    static String checkGif(StubServer s) {
        List<JsonObject> limits = snapshot(s, "forum_upload_limits");
        if (limits.isEmpty()) {
            return answer("0", "no limits").toString();
        }
        JsonObject o = limits.get(0).deepCopy();
        o.addProperty("state", 1);
        o.addProperty("msg", "success");
        return o.toString();
    }

    static String classList(StubServer s, StubServer.Request req) {
        JsonObject o = answer("1", "success");
        o.add("data", classes(s, req.param("forum_id", "")));
        return o.toString();
    }


    private static JsonObject post(StubServer s, String id) {
        for (JsonObject p : allPosts(s)) {
            if (!id.isEmpty() && id.equals(id(p))) {
                return p;
            }
        }
        return null;
    }

    /** The author and the board's moderators may manage (delete) a post. */
    private static boolean mayManage(StubServer s, JsonObject post, String userId) {
        JsonObject board = board(s, str(post, "forum_id"), false);
        return userId.equals(author(post)) || contains(board, "admins", userId);
    }

    private static boolean collected(StubServer s, String userId, String postId) {
        for (JsonObject c : snapshot(s, "forum_collects")) {
            if (userId.equals(str(c, "userId")) && postId.equals(str(c, "post_id"))) {
                return true;
            }
        }
        return false;
    }

    /** One published post (or the author's own waiting one) with the viewer's states; the view is counted. */
    static String postDetail(StubServer s, StubServer.Request req) {
        String userId = req.param("userId", "");
        String id = req.param("post_id", "");
        JsonObject post = post(s, id);
        if (post == null || (!published(post) && !userId.equals(author(post)))) {
            return answer("0", "帖子不存在或已删除").toString();
        }
        synchronized (s.collection("forum_posts")) {
            post.addProperty("browse_num", String.valueOf(Integer.parseInt("0" + str(post, "browse_num")) + 1));
        }
        JsonObject data = postJson(s, post, userId);
        data.addProperty("collect_state", collected(s, userId, id) ? "1" : "0");
        data.addProperty("manage_state", mayManage(s, post, userId) ? "1" : "0");
        data.addProperty("user_state", userId.equals(author(post)) ? "1" : "0");
        data.addProperty("share_url", StubServer.baseUrl() + "share/post/" + id);
        JsonObject o = answer("1", "success");
        o.add("data", data);
        return o.toString();
    }

    /** Keeps (type 1) or drops (type 0) the post in the user's collection. */
    static String collectPost(StubServer s, StubServer.Request req) {
        String userId = req.param("userId", "");
        String id = req.param("post_id", "");
        if (user(s, userId) == null) {
            return msg(0, "请先登录");
        }
        if (post(s, id) == null) {
            return msg(0, "帖子不存在或已删除");
        }
        boolean keep = "1".equals(req.param("type", ""));
        List<JsonObject> collects = s.collection("forum_collects");
        synchronized (collects) {
            collects.removeIf(c -> userId.equals(str(c, "userId")) && id.equals(str(c, "post_id")));
            if (keep) {
                JsonObject c = new JsonObject();
                c.addProperty("userId", userId);
                c.addProperty("post_id", id);
                collects.add(c);
            }
        }
        return msg(1, keep ? "收藏成功" : "已取消收藏");
    }

    /** Deletes the post: only its author or the board's moderator. */
    static String deletePost(StubServer s, StubServer.Request req) {
        String userId = req.param("userId", "");
        JsonObject post = post(s, req.param("post_id", ""));
        if (post == null) {
            return msg(0, "帖子不存在或已删除");
        }
        if (!mayManage(s, post, userId)) {
            return msg(0, "没有删除权限");
        }
        s.collection("forum_posts").remove(post);
        return msg(1, "删除成功");
    }

    private static String msg(int state, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("msg", msg);
        return o.toString();
    }

    /** The boards the user may post in ("is_game" 1 for a game's board). */
    static String chooseBorads(StubServer s, StubServer.Request req) {
        String userId = req.param("userId", "");
        JsonArray data = new JsonArray();
        for (JsonObject b : snapshot(s, "forum_boards")) {
            if (!mayRead(b, userId)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", str(b, "id"));
            o.addProperty("forum_name", str(b, "forum_name"));
            o.addProperty("forum_introduction", str(b, "forum_introduction"));
            o.addProperty("head_img_url", str(b, "head_img_url"));
            o.addProperty("is_game", b.has("game_app_id") ? "1" : "0");
            data.add(o);
        }
        JsonObject o = answer("1", "success");
        o.addProperty("size", data.size());
        o.add("data", data);
        return o.toString();
    }

    /** The games (the task centre's app list) whose name holds keyword, a page of them, as post labels. */
    static String searchApps(StubServer s, StubServer.Request req) {
        String keyword = req.param("keyword", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : snapshot(s, "taskCenterApps")) {
            JsonObject app = a.getAsJsonObject("app");
            if (app != null && str(app, "name").contains(keyword)) {
                found.add(a);
            }
        }
        int start = Math.max(0, req.intParam("page_start", 0));
        int size = Math.max(1, req.intParam("page_size", 20));
        JsonArray data = new JsonArray();
        for (int i = start; i < Math.min(found.size(), start + size); i++) {
            JsonObject app = found.get(i).getAsJsonObject("app");
            JsonObject pkg = found.get(i).has("androidPackage") ? found.get(i).getAsJsonObject("androidPackage") : new JsonObject();
            JsonObject count = found.get(i).has("appCount") ? found.get(i).getAsJsonObject("appCount") : new JsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("app_id", str(app, "id"));
            o.addProperty("name", str(app, "name"));
            o.addProperty("icon", str(app, "icon"));
            o.addProperty("status", 0);
            o.addProperty("sysflag", "1");
            o.addProperty("sizeName", str(pkg, "sizeStr"));
            o.addProperty("packageName", str(pkg, "packageName"));
            o.addProperty("version", str(pkg, "version"));
            o.addProperty("downloadCount", count.has("downloadNum") ? str(count, "downloadNum") : "0");
            data.add(o);
        }
        JsonObject o = answer("1", "success");
        o.add("data", data);
        return o.toString();
    }

    /** Temporary credentials (one hour) for the logged-in userId, kept with the video uploads' STS tokens (gv_sts). */
    static String uploadInfo(StubServer s, StubServer.Request req) {
        String userId = req.param("userId", "");
        if (user(s, userId) == null) {
            return answer("0", "请先登录").toString();
        }
        long expires = System.currentTimeMillis() + 3600_000L;
        String token = java.util.UUID.randomUUID().toString();
        JsonObject sts = new JsonObject();
        sts.addProperty("user_id", userId);
        sts.addProperty("token", token);
        sts.addProperty("expires", expires);
        s.collection("gv_sts").add(sts);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        JsonObject data = new JsonObject();
        data.addProperty("AccessKeyId", "STS." + userId);
        data.addProperty("AccessKeySecret", Integer.toHexString((token + userId).hashCode()));
        data.addProperty("SecurityToken", token);
        data.addProperty("Expiration", iso.format(new Date(expires)));
        return s.ok(data);
    }

    /**
     * The forum bucket (path style, or at the root of its own domain): PUT keeps an object and needs a live security
     * token; GET answers the kept object's bytes (the bucket is public-read).
     */
    static String forumOss(StubServer s, StubServer.Request req) {
        String key = req.path.startsWith(FORUM_BUCKET + "/") ? req.path.substring(FORUM_BUCKET.length() + 1) : req.path;
        if (!"PUT".equals(req.method)) {
            for (JsonObject o : snapshot(s, "forum_oss_objects")) {
                if (key.equals(str(o, "key"))) {
                    req.reply = java.util.Base64.getDecoder().decode(str(o, "data"));
                    return "";
                }
            }
            // A missing key answers the forum's JSON envelope with state "0" in this stub, unlike
            // OSS, which answers a NoSuchKey error with HTTP status 404.
            return answer("0", "NoSuchKey").toString();
        }
        String token = "";
        for (java.util.Map.Entry<String, String> h : req.headers.entrySet()) {
            if (h.getKey().equalsIgnoreCase("x-oss-security-token")) {
                token = h.getValue();
            }
        }
        JsonObject sts = null;
        for (JsonObject t : snapshot(s, "gv_sts")) {
            if (!token.isEmpty() && token.equals(str(t, "token"))) {
                sts = t;
            }
        }
        // This stub checks only that the security token was issued and has not expired; OSS also
        // verifies the request's signature, which is computed with the access key secret.
        if (sts == null || sts.get("expires").getAsLong() < System.currentTimeMillis()) {
            // an error status, so the OSS SDK reports the upload failed
            throw new IllegalStateException("AccessDenied");
        }
        List<JsonObject> objects = s.collection("forum_oss_objects");
        synchronized (objects) {
            objects.removeIf(o -> key.equals(str(o, "key")));
            JsonObject o = new JsonObject();
            o.addProperty("key", key);
            o.addProperty("size", req.raw.length);
            o.addProperty("user_id", str(sts, "user_id"));
            o.addProperty("data", java.util.Base64.getEncoder().encodeToString(req.raw));
            objects.add(o);
        }
        return "";
    }
}
