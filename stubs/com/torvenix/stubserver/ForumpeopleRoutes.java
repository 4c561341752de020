package com.torvenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in for the forum's people endpoints (part forumpeople): a user's forum page (head, worn frame
 * and titles, counts), their posts, replies and kept posts, the dress-up lists and wearing (only what
 * the user owns), the post and user search, and writing a reply. Works on the forum store of
 * ForumpostRoutes/ForumlistRoutes (forum_posts, forum_comments, forum_collects) and seed-forumpeople.json
 * (forum_adornments, forum_adornments_owned, forum_adornments_worn).
 */
public class ForumpeopleRoutes {

    public static void register(StubServer s) {
        s.seed("/com/torvenix/stubserver/seed-forumpeople.json");
        s.route("bbs_four/user_center", req -> userCenter(s, req));
        s.route("bbs_four/user_posts", req -> userPosts(s, req));
        s.route("bbs_four/user_replies", req -> userReplies(s, req));
        s.route("bbs_four/user_collections", req -> userCollections(s, req));
        s.route("bbs_four/personalities", req -> personalities(s, req));
        s.route("bbs_four/user_choice_personalities", req -> choose(s, req));
        s.route("bbs_four/search_topic", req -> searchPosts(s, req));
        s.route("bbs_four/search_user_info", req -> searchUsers(s, req));
        s.route("bbs_four/add_comment", req -> addComment(s, req));
    }

    private static String str(JsonObject o, String key) {
        return ForumpostRoutes.str(o, key);
    }

    private static List<JsonObject> snapshot(StubServer s, String name) {
        List<JsonObject> list = s.collection(name);
        synchronized (list) {
            return new ArrayList<>(list);
        }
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

    /** The user a page shows: b_user_id, or the caller. */
    private static String target(StubServer.Request req) {
        String b = req.param("b_user_id", "");
        return b.isEmpty() ? req.param("userId", "") : b;
    }

    private static boolean published(JsonObject o) {
        return !"0".equals(str(o, "audit_state"));
    }

    private static JsonObject page(List<JsonObject> items, StubServer.Request req) {
        int start = Math.max(0, req.intParam("page_start", 0));
        int size = Math.max(1, req.intParam("page_size", 10));
        JsonArray data = new JsonArray();
        for (int i = start; i < Math.min(items.size(), start + size); i++) {
            data.add(items.get(i));
        }
        JsonObject o = answer("1", "success");
        o.addProperty("size", data.size());
        o.addProperty("total_size", String.valueOf(items.size()));
        o.add("data", data);
        return o;
    }

    private static JsonObject adornment(StubServer s, String id) {
        for (JsonObject a : snapshot(s, "forum_adornments")) {
            if (id.equals(str(a, "id"))) {
                return a;
            }
        }
        return null;
    }

    private static boolean owns(StubServer s, String userId, String id) {
        for (JsonObject o : snapshot(s, "forum_adornments_owned")) {
            if (userId.equals(str(o, "user_id")) && id.equals(str(o, "id"))) {
                return true;
            }
        }
        return false;
    }

    /** The ids of what the user wears of a type ("1" head frames, "0" titles). */
    private static List<String> worn(StubServer s, String userId, String type) {
        List<String> ids = new ArrayList<>();
        for (JsonObject w : snapshot(s, "forum_adornments_worn")) {
            if (userId.equals(str(w, "user_id")) && type.equals(str(w, "type"))) {
                for (String id : str(w, "ids").split(",")) {
                    if (!id.isEmpty()) {
                        ids.add(id);
                    }
                }
            }
        }
        return ids;
    }

    private static List<JsonObject> posts(StubServer s, String author, boolean own) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : ForumpostRoutes.allPosts(s)) {
            if (author.equals(ForumpostRoutes.author(p)) && (own || published(p))) {
                out.add(p);
            }
        }
        out.sort(Comparator.comparing((JsonObject p) -> str(p, "create_time"), Comparator.reverseOrder()));
        return out;
    }

    private static List<JsonObject> replies(StubServer s, String author, boolean own) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : snapshot(s, "forum_comments")) {
            if (author.equals(str(c, "bamen_user_id")) && (own || published(c))) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparing((JsonObject c) -> str(c, "create_time"), Comparator.reverseOrder()));
        return out;
    }

    private static List<JsonObject> kept(StubServer s, String userId) {
        Set<String> ids = new HashSet<>();
        for (JsonObject c : snapshot(s, "forum_collects")) {
            if (userId.equals(str(c, "userId"))) {
                ids.add(str(c, "post_id"));
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : ForumpostRoutes.allPosts(s)) {
            if (ids.contains(ForumpostRoutes.id(p)) && published(p)) {
                out.add(p);
            }
        }
        return out;
    }

    /** A user's head as the forum shows it: nick, picture, worn frame and titles. */
    static JsonObject head(StubServer s, String userId) {
        JsonObject u = user(s, userId);
        JsonObject o = new JsonObject();
        o.addProperty("bamen_user_id", userId);
        o.addProperty("user_nick", u == null ? "" : str(u, "nickname"));
        o.addProperty("new_head_url", u == null ? "" : str(u, "avatar"));
        List<String> frames = worn(s, userId, "1");
        if (!frames.isEmpty()) {
            JsonObject frame = new JsonObject();
            frame.addProperty("url", str(adornment(s, frames.get(0)), "img_url"));
            o.add("user_head_frame", frame);
        }
        JsonArray titles = new JsonArray();
        for (String id : worn(s, userId, "0")) {
            JsonObject t = new JsonObject();
            t.addProperty("id", Integer.parseInt(id));
            t.addProperty("url", str(adornment(s, id), "url"));
            titles.add(t);
        }
        o.add("list_title_img", titles);
        return o;
    }

    static String userCenter(StubServer s, StubServer.Request req) {
        String id = target(req);
        if (user(s, id) == null) {
            return answer("0", req.param("b_user_id", "").isEmpty() ? "请先登录" : "用户不存在").toString();
        }
        boolean own = id.equals(req.param("userId", ""));
        JsonObject data = new JsonObject();
        data.addProperty("post_num", posts(s, id, own).size());
        data.addProperty("reply_num", replies(s, id, own).size());
        data.addProperty("collection_num", kept(s, id).size());
        data.add("userCenterData", head(s, id));
        JsonObject o = answer("1", "success");
        o.add("data", data);
        return o.toString();
    }

    /** The caller's own posts (ForumpostRoutes), or another user's published ones (b_user_id). */
    static String userPosts(StubServer s, StubServer.Request req) {
        String id = target(req);
        String me = req.param("userId", "");
        if (id.equals(me)) {
            return ForumpostRoutes.userPosts(s, req);
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : posts(s, id, false)) {
            list.add(ForumpostRoutes.postJson(s, p, me));
        }
        return page(list, req).toString();
    }

    static String userReplies(StubServer s, StubServer.Request req) {
        String id = target(req);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : replies(s, id, id.equals(req.param("userId", "")))) {
            JsonObject post = null;
            for (JsonObject p : ForumpostRoutes.allPosts(s)) {
                if (str(c, "post_id").equals(ForumpostRoutes.id(p))) {
                    post = p;
                }
            }
            JsonObject who = head(s, id);
            JsonObject item = new JsonObject();
            item.addProperty("post_id", str(c, "post_id"));
            item.addProperty("post_name", post == null ? "" : ForumpostRoutes.title(post));
            item.addProperty("post_audit_state", post == null ? "3" : str(post, "audit_state"));
            item.addProperty("comment_audit_state", str(c, "audit_state"));
            item.addProperty("reply_content", str(c, "content"));
            item.addProperty("reply_time", str(c, "create_time"));
            item.addProperty("user_nick", str(who, "user_nick"));
            item.addProperty("head_url", str(who, "new_head_url"));
            item.addProperty("new_head_url", str(who, "new_head_url"));
            item.add("list_title_img", who.get("list_title_img"));
            list.add(item);
        }
        return page(list, req).toString();
    }

    static String userCollections(StubServer s, StubServer.Request req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : kept(s, target(req))) {
            list.add(ForumpostRoutes.postJson(s, p, req.param("userId", "")));
        }
        return page(list, req).toString();
    }

    /** Head frames (type 1) or titles (type 0): those the caller owns (is_use "1" when worn), then the rest. */
    static String personalities(StubServer s, StubServer.Request req) {
        String userId = req.param("userId", "");
        if (user(s, userId) == null) {
            return answer("0", "请先登录").toString();
        }
        String type = req.param("type", "1");
        List<String> worn = worn(s, userId, type);
        JsonArray have = new JsonArray();
        JsonArray not = new JsonArray();
        for (JsonObject a : snapshot(s, "forum_adornments")) {
            if (!type.equals(str(a, "type"))) {
                continue;
            }
            JsonObject item = a.deepCopy();
            item.addProperty("is_use", worn.contains(str(a, "id")) ? "1" : "0");
            (owns(s, userId, str(a, "id")) ? have : not).add(item);
        }
        JsonObject data = new JsonObject();
        data.add("1".equals(type) ? "haveHeadFrame" : "haveTitle", have);
        data.add("1".equals(type) ? "notHeadFrame" : "notTitle", not);
        JsonObject o = answer("1", "success");
        o.add("data", data);
        return o.toString();
    }

    /** Wears the listed ids of a type (none: takes them off); one the caller doesn't own is refused. */
    static String choose(StubServer s, StubServer.Request req) {
        String userId = req.param("userId", "");
        if (user(s, userId) == null) {
            return answer("0", "请先登录").toString();
        }
        String type = req.param("type", "1");
        String ids = req.param("adornment_ids", "");
        for (String id : ids.split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            JsonObject a = adornment(s, id);
            if (a == null || !type.equals(str(a, "type")) || !owns(s, userId, id)) {
                return answer("0", "尚未拥有该装扮，无法佩戴").toString();
            }
        }
        List<JsonObject> list = s.collection("forum_adornments_worn");
        synchronized (list) {
            list.removeIf(w -> userId.equals(str(w, "user_id")) && type.equals(str(w, "type")));
            JsonObject w = new JsonObject();
            w.addProperty("user_id", userId);
            w.addProperty("type", type);
            w.addProperty("ids", ids);
            list.add(w);
        }
        return answer("1", "佩戴成功").toString();
    }

    /** Published posts whose title or text holds search_content (a board's only with forum_id), newest first. */
    static String searchPosts(StubServer s, StubServer.Request req) {
        String key = req.param("search_content", "").trim();
        if (key.isEmpty()) {
            return answer("0", "请输入要搜索的内容").toString();
        }
        String forumId = req.param("forum_id", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : ForumpostRoutes.allPosts(s)) {
            String text = ForumpostRoutes.title(p) + " " + str(p, "post_content") + " " + str(p, "introduction");
            if (published(p) && text.contains(key) && (forumId.isEmpty() || forumId.equals(str(p, "forum_id")))) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparing((JsonObject p) -> str(p, "create_time"), Comparator.reverseOrder()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : list) {
            out.add(ForumpostRoutes.postJson(s, p, req.param("userId", "")));
        }
        return page(out, req).toString();
    }

    /** Users whose nick holds search_content, in data.list_moderator. */
    static String searchUsers(StubServer s, StubServer.Request req) {
        String key = req.param("search_content", "").trim();
        if (key.isEmpty()) {
            return answer("0", "请输入要搜索的内容").toString();
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject u : snapshot(s, "users")) {
            if (str(u, "nickname").contains(key)) {
                String id = str(u, "userId");
                JsonObject o = head(s, id);
                o.addProperty("user_id", id);
                o.addProperty("head_url", str(u, "avatar"));
                o.addProperty("post_num", String.valueOf(posts(s, id, false).size()));
                o.addProperty("value", str(u, "nickname"));
                found.add(o);
            }
        }
        JsonObject paged = page(found, req);
        JsonObject data = new JsonObject();
        data.add("list_moderator", paged.get("data"));
        paged.add("data", data);
        return paged.toString();
    }

    /** Writes a reply to post_id (or edits the caller's reply comment_id); it is listed at once. */
    static String addComment(StubServer s, StubServer.Request req) {
        String userId = req.param("userId", "");
        if (user(s, userId) == null) {
            return answer("0", "请先登录").toString();
        }
        String content = req.param("comment_content", "");
        if (content.trim().isEmpty()) {
            return answer("0", "请输入内容").toString();
        }
        String postId = req.param("post_id", "");
        JsonObject post = null;
        for (JsonObject p : ForumpostRoutes.allPosts(s)) {
            if (postId.equals(ForumpostRoutes.id(p)) && published(p)) {
                post = p;
            }
        }
        if (post == null) {
            return answer("0", "帖子不存在或已删除").toString();
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        List<JsonObject> comments = s.collection("forum_comments");
        synchronized (comments) {
            String commentId = req.param("comment_id", "");
            if (!commentId.isEmpty()) {
                for (JsonObject c : comments) {
                    if (commentId.equals(str(c, "id")) && userId.equals(str(c, "bamen_user_id"))) {
                        c.addProperty("content", content);
                        return answer("1", "编辑成功").toString();
                    }
                }
                return answer("0", "只能编辑自己的回帖").toString();
            }
            int max = 0;
            for (JsonObject c : comments) {
                max = Math.max(max, Integer.parseInt("0" + str(c, "id")));
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(max + 1));
            c.addProperty("forum_id", str(post, "forum_id"));
            c.addProperty("post_id", postId);
            c.addProperty("bamen_user_id", userId);
            c.addProperty("content", content);
            c.addProperty("create_time", now);
            c.addProperty("audit_state", "1");
            comments.add(c);
        }
        return answer("1", "回帖成功").toString();
    }
}
