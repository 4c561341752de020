/*
 * Stand-in backend endpoints for the forum's list screens (part forumlist): the recommend page
 * (pinned notices, recommended posts; the find tab's resources page shows them too), a board
 * moderator's audit queues (a page of waiting posts, comments or replies; pass or reject of one
 * item, which takes it out of the queue), the reply pickers (the user's published posts, posts by
 * title, followed users; users by nick are FindtabRoutes' search_user), and a comment with its
 * published replies. Answers use the forum envelope {"state":..,"msg":..,"data":..} and are
 * computed from the store (boards and the board posts in "forum_posts" (ForumpostRoutes), users of
 * seed-login.json, and seed-forumlist.json) and the request.
 */
package com.torvenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class ForumlistRoutes {

    private static final String SEARCH_LENGTH = "搜索内容不能小于2个字符或者大于15个字符";
    /** The audit queue of each type: 1 posts, 2 comments, 3 replies to comments. */
    private static final String[] QUEUES = {"forum_posts", "forum_comments", "forum_reply_comments"};

    private ForumlistRoutes() {
    }

    public static void register(StubServer s) {
        s.seed("/com/torvenix/stubserver/seed-forumlist.json");
        s.route("bbs_four/recommend_notices", req -> notices(s));
        s.route("bbs_four/selected_post_list", req -> selectedPosts(s, req));
        s.route("bbs_four/check_list", req -> checkList(s, req));
        s.route("bbs_four/check_content", req -> checkContent(s, req));
        s.route("bbs_four/user_post_list", req -> userPostList(s, req));
        s.route("bbs_four/search_reply_post", req -> searchPost(s, req));
        s.route("bbs_four/user_attention_list", req -> attentionList(s, req));
        s.route("bbs_four/comment_info", req -> commentInfo(s, req));
        s.route("bbs_four/reply_comments", req -> replyComments(s, req));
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

    private static String list(JsonArray data) {
        JsonObject o = answer("1", "success");
        o.add("data", data);
        return o.toString();
    }

    /** The rows from page_start (a row offset), page_max of them. */
    private static <T> List<T> slice(List<T> all, int start, int max) {
        int from = Math.max(0, Math.min(start, all.size()));
        return all.subList(from, Math.min(all.size(), from + Math.max(0, max)));
    }

    private static JsonObject user(StubServer s, String userId) {
        for (JsonObject u : snapshot(s, "users")) {
            if (!userId.isEmpty() && userId.equals(str(u, "userId"))) {
                return u;
            }
        }
        return null;
    }

    private static JsonObject post(StubServer s, String id) {
        for (JsonObject p : snapshot(s, "forum_posts")) {
            if (id.equals(ForumpostRoutes.id(p))) {
                return p;
            }
        }
        return null;
    }

    private static boolean published(JsonObject post) {
        return post != null && "1".equals(str(post, "audit_state"));
    }

    private static boolean searchable(String text) {
        return text.length() >= 2 && text.length() <= 15;
    }

    /** The pinned notices in their sort order. */
    static String notices(StubServer s) {
        List<JsonObject> all = snapshot(s, "recommend_notices");
        all.sort(Comparator.comparingInt(n -> n.get("sort").getAsInt()));
        JsonArray data = new JsonArray();
        for (JsonObject n : all) {
            JsonObject item = new JsonObject();
            item.addProperty("b_notice_name", str(n, "b_notice_name"));
            item.addProperty("b_post_id", str(n, "b_post_id"));
            data.add(item);
        }
        return list(data);
    }

    /** The recommended posts that are published, in their sort order, one page of them with their authors. */
    static String selectedPosts(StubServer s, StubServer.Request req) {
        List<JsonObject> picks = snapshot(s, "recommend_posts");
        picks.sort(Comparator.comparingInt(p -> p.get("sort").getAsInt()));
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject pick : picks) {
            JsonObject post = post(s, str(pick, "post_id"));
            if (published(post)) {
                posts.add(post);
            }
        }
        JsonArray page = new JsonArray();
        for (JsonObject post : slice(posts, req.intParam("page_start", 0), req.intParam("page_max", 10))) {
            JsonObject item = post.has("b_forum_id") ? ForumpostRoutes.postJson(s, post, req.param("userId", "")) : post.deepCopy();
            if (!item.has("user_nick")) {
                JsonObject author = user(s, authorOf(post));
                item.addProperty("user_nick", author == null ? "" : str(author, "nickname"));
                item.addProperty("new_head_url", author == null ? "" : str(author, "avatar"));
            }
            page.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("selected_post_list_size", page.size());
        data.add("selected_post_list", page);
        JsonObject o = answer("1", page.size() == 0 ? "暂无数据" : "success");
        o.add("data", data);
        return o.toString();
    }

    /** The board named by forum_id when userId moderates it, else null. */
    private static JsonObject moderated(StubServer s, String forumId, String userId) {
        JsonObject board = ForumpostRoutes.board(s, forumId, false);
        if (board == null || !board.has("admins")) {
            return null;
        }
        for (JsonElement e : board.getAsJsonArray("admins")) {
            if (userId.equals(e.getAsString())) {
                return board;
            }
        }
        return null;
    }

    /** A post keeps its board and author as b_forum_id/b_user_id, a comment or reply as forum_id/bamen_user_id. */
    private static String boardOf(JsonObject o) {
        return o.has("b_forum_id") ? str(o, "b_forum_id") : str(o, "forum_id");
    }

    private static String authorOf(JsonObject o) {
        return o.has("b_user_id") ? str(o, "b_user_id") : ForumpostRoutes.author(o);
    }

    private static String queue(String type) {
        int t = "2".equals(type) ? 1 : "3".equals(type) ? 2 : "1".equals(type) ? 0 : -1;
        return t < 0 ? null : QUEUES[t];
    }

    /** A page of the board's waiting items of one type, oldest first; only its moderators may ask. */
    static String checkList(StubServer s, StubServer.Request req) {
        String type = req.param("type", "");
        String queue = queue(type);
        JsonObject board = moderated(s, req.param("forum_id", ""), req.param("userId", ""));
        if (queue == null || board == null) {
            return answer("0", "没有审核权限").toString();
        }
        List<JsonObject> waiting = new ArrayList<>();
        for (JsonObject o : snapshot(s, queue)) {
            if (str(board, "id").equals(boardOf(o)) && "0".equals(str(o, "audit_state"))) {
                waiting.add(o);
            }
        }
        waiting.sort(Comparator.comparing(o -> str(o, "create_time")));
        JsonArray data = new JsonArray();
        for (JsonObject o : slice(waiting, req.intParam("page_start", 0), req.intParam("page_max", 10))) {
            JsonObject item = new JsonObject();
            String userId = authorOf(o);
            JsonObject author = user(s, userId);
            item.addProperty("id", str(o, "id"));
            item.addProperty("b_user_id", userId);
            item.addProperty("user_nick", author == null ? "" : str(author, "nickname"));
            item.addProperty("head_url", author == null ? "" : str(author, "avatar"));
            item.addProperty("new_head_url", author == null ? "" : str(author, "avatar"));
            item.addProperty("create_time", str(o, "create_time"));
            item.addProperty("post_name", "1".equals(type) ? str(o, "post_name") : str(o, "content"));
            item.addProperty("b_comment_id", "3".equals(type) ? str(o, "comment_id") : "2".equals(type) ? str(o, "id") : "");
            data.add(item);
        }
        return list(data);
    }

    /**
     * A moderator's decision on one waiting item: state "0" passes it (published), "1" rejects it
     * (removed), as the audit list's dialog sends them (通过 "0", 不通过 "1"). Either way it leaves
     * the queue.
     */
    static String checkContent(StubServer s, StubServer.Request req) {
        String queue = queue(req.param("type", ""));
        String id = req.param("id", "");
        String state = req.param("state", "");
        if (queue == null || !("1".equals(state) || "0".equals(state))) {
            return "{\"state\":0,\"msg\":\"参数错误\"}";
        }
        List<JsonObject> items = s.collection(queue);
        synchronized (items) {
            for (JsonObject o : items) {
                if (!id.equals(str(o, "id")) || !"0".equals(str(o, "audit_state"))) {
                    continue;
                }
                if (moderated(s, boardOf(o), req.param("userId", "")) == null) {
                    return "{\"state\":0,\"msg\":\"没有审核权限\"}";
                }
                if ("0".equals(state)) {
                    o.addProperty("audit_state", "1");
                } else {
                    items.remove(o);
                }
                return "0".equals(state) ? "{\"state\":1,\"msg\":\"审核通过\"}" : "{\"state\":1,\"msg\":\"已驳回\"}";
            }
        }
        return "{\"state\":0,\"msg\":\"内容不存在或已审核\"}";
    }

    private static JsonArray pickerPosts(StubServer s, List<JsonObject> posts, StubServer.Request req) {
        posts.sort(Comparator.comparing((JsonObject p) -> str(p, "create_time")).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject p : slice(posts, req.intParam("page_start", 0), req.intParam("page_max", 10))) {
            JsonObject author = user(s, authorOf(p));
            JsonObject item = new JsonObject();
            item.addProperty("post_id", ForumpostRoutes.id(p));
            item.addProperty("post_name", ForumpostRoutes.title(p));
            item.addProperty("post_forum_name", p.has("b_forum_name") ? str(p, "b_forum_name") : str(p, "forum_name"));
            item.addProperty("post_user_name", author == null ? str(p, "user_nick") : str(author, "nickname"));
            item.addProperty("post_create_time", str(p, "create_time"));
            data.add(item);
        }
        return data;
    }

    /** The user's published posts (list_state "2"), newest first. */
    static String userPostList(StubServer s, StubServer.Request req) {
        String userId = req.param("user_id", "");
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject p : snapshot(s, "forum_posts")) {
            if (userId.equals(authorOf(p)) && published(p)) {
                posts.add(p);
            }
        }
        return list(pickerPosts(s, posts, req));
    }

    /** Published posts whose title holds query_content (2 to 15 characters), newest first. */
    static String searchPost(StubServer s, StubServer.Request req) {
        String query = req.param("query_content", "").trim();
        if (!searchable(query)) {
            return answer("0", SEARCH_LENGTH).toString();
        }
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject p : snapshot(s, "forum_posts")) {
            if (published(p) && ForumpostRoutes.title(p).contains(query)) {
                posts.add(p);
            }
        }
        return list(pickerPosts(s, posts, req));
    }

    private static JsonObject pickerUser(JsonObject u) {
        JsonObject item = new JsonObject();
        item.addProperty("user_id", str(u, "userId"));
        item.addProperty("user_nick", str(u, "nickname"));
        item.addProperty("user_head_url", str(u, "avatar"));
        return item;
    }

    /** The users user_id follows, in follow order; page_start is a row offset. */
    static String attentionList(StubServer s, StubServer.Request req) {
        String userId = req.param("user_id", "");
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject f : snapshot(s, "forum_follows")) {
            JsonObject u = userId.equals(str(f, "user_id")) ? user(s, str(f, "target_id")) : null;
            if (u != null) {
                users.add(u);
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject u : slice(users, req.intParam("page_start", 0), req.intParam("page_max", 10))) {
            data.add(pickerUser(u));
        }
        return list(data);
    }

    private static void author(StubServer s, JsonObject item, String userId) {
        JsonObject u = user(s, userId);
        item.addProperty("bamen_user_id", userId);
        item.addProperty("user_nick", u == null ? "" : str(u, "nickname"));
        item.addProperty("new_head_url", u == null ? "" : str(u, "avatar"));
    }

    /** A comment with its post; one still waiting for audit only for its board's moderators. */
    static String commentInfo(StubServer s, StubServer.Request req) {
        String id = req.param("b_comment_id", "");
        for (JsonObject c : snapshot(s, "forum_comments")) {
            if (!id.equals(str(c, "id"))) {
                continue;
            }
            if (!"1".equals(str(c, "audit_state")) && moderated(s, boardOf(c), req.param("userId", "")) == null) {
                break;
            }
            // the comment as the pages read it (ForumreadRoutes): floor, likes, replies, "1" waiting / "2" published
            JsonObject data = ForumreadRoutes.commentJson(s, c, ForumreadRoutes.floorOf(s, c), req.param("userId", ""));
            JsonObject o = answer("1", "success");
            o.add("data", data);
            return o.toString();
        }
        return answer("0", "回帖不存在").toString();
    }

    /** A page of the comment's published replies, oldest first (newest first for asc "desc"). */
    static String replyComments(StubServer s, StubServer.Request req) {
        String id = req.param("b_comment_id", "");
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject r : snapshot(s, "forum_reply_comments")) {
            if (id.equals(str(r, "comment_id")) && "1".equals(str(r, "audit_state"))) {
                replies.add(r);
            }
        }
        replies.sort(Comparator.comparing(r -> str(r, "create_time")));
        if ("desc".equals(req.param("asc", "asc"))) {
            java.util.Collections.reverse(replies);
        }
        int start = req.intParam("page_start", 0);
        JsonArray data = new JsonArray();
        for (JsonObject r : slice(replies, start, req.intParam("page_max", 10))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", str(r, "id"));
            item.addProperty("b_comment_id", id);
            author(s, item, str(r, "bamen_user_id"));
            item.addProperty("reply_comments_content", str(r, "content"));
            item.addProperty("create_time", str(r, "create_time"));
            item.addProperty("user_state", str(r, "bamen_user_id").equals(req.param("userId", "")) ? "1" : "0");
            data.add(item);
        }
        JsonObject o = answer("1", "success");
        o.addProperty("page_start", start);
        o.addProperty("size", data.size());
        o.addProperty("total_size", String.valueOf(replies.size()));
        o.add("data", data);
        return o.toString();
    }
}
