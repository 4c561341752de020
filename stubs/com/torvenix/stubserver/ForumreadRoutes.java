/*
 * Stand-in backend endpoints for a post's and a comment's pages (part forumread): a post's comments (by floor,
 * either order, or the author's only) with their first replies, its god replies, liking a comment, writing and
 * editing a reply or comment, deleting a comment or reply (its author or the board's moderator), making a god
 * reply (moderators), rewards in beans (the giver's balance and the largest reward checked; records listed) and
 * complaints (stored; a reason is needed). Answers use the forum envelope {"state":..,"msg":..,"data":..} and
 * are computed from the store: the posts of ForumpostRoutes, the comments and replies of seed-forumlist.json
 * and seed-forumread.json (beans, reward presets, complaint reasons), the users of seed-login.json.
 * Comments and replies keep audit_state "1" once published, "0" while waiting; the pages read them as
 * "2" (published) and "1" (waiting).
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

public final class ForumreadRoutes {

    /** The most one reward may give. */
    private static final int MAX_DOU = 500;

    private ForumreadRoutes() {
    }

    public static void register(StubServer s) {
        s.seed("/com/torvenix/stubserver/seed-forumread.json");
        s.route("bbs_four/post_comments", req -> postComments(s, req, false));
        s.route("bbs_four/hot_comments", req -> postComments(s, req, true));
        s.route("bbs_four/upvote_comment", req -> upvote(s, req));
        s.route("bbs_four/add_reply_comment", req -> addReply(s, req));
        s.route("bbs_four/del_comment", req -> delete(s, req));
        s.route("bbs_four/hot_comment", req -> hot(s, req));
        s.route("bbs_four/reward_records", req -> rewardRecords(s, req));
        s.route("bbs_four/reward_infos", req -> rewardInfos(s, req));
        s.route("bbs_four/give_reward", req -> giveReward(s, req));
        s.route("bbs_four/complaint_info", req -> complaintInfo(s, req));
        s.route("bbs_four/add_complaint", req -> addComplaint(s, req));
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

    private static String msg(String state, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("msg", msg);
        return o.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static JsonObject find(StubServer s, String name, String id) {
        for (JsonObject o : snapshot(s, name)) {
            if (!id.isEmpty() && id.equals(str(o, "id"))) {
                return o;
            }
        }
        return null;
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

    private static String boardOf(StubServer s, JsonObject item) {
        if (!str(item, "forum_id").isEmpty()) {
            return str(item, "forum_id");
        }
        JsonObject post = post(s, str(item, "post_id"));
        return post == null ? "" : str(post, "forum_id").isEmpty() ? str(post, "b_forum_id") : str(post, "forum_id");
    }

    private static boolean moderates(StubServer s, String forumId, String userId) {
        JsonObject board = ForumpostRoutes.board(s, forumId, false);
        if (board == null || !board.has("admins")) {
            return false;
        }
        for (JsonElement e : board.getAsJsonArray("admins")) {
            if (userId.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static String nextId(StubServer s, String name, int from) {
        int max = from;
        for (JsonObject o : snapshot(s, name)) {
            try {
                max = Math.max(max, Integer.parseInt(str(o, "id")));
            } catch (NumberFormatException ignored) {
                // ids of other shapes don't count
            }
        }
        return String.valueOf(max + 1);
    }

    private static void author(StubServer s, JsonObject item, String userId, String viewer) {
        JsonObject u = user(s, userId);
        item.addProperty("bamen_user_id", userId);
        item.addProperty("user_nick", u == null ? "" : str(u, "nickname"));
        item.addProperty("new_head_url", u == null ? "" : str(u, "avatar"));
        item.addProperty("user_state", userId.equals(viewer) ? "1" : "0");
    }

    private static List<JsonObject> replies(StubServer s, String commentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : snapshot(s, "forum_reply_comments")) {
            if (commentId.equals(str(r, "comment_id")) && "1".equals(str(r, "audit_state"))) {
                list.add(r);
            }
        }
        list.sort(Comparator.comparing(r -> str(r, "create_time")));
        return list;
    }

    private static int count(StubServer s, String name, String key, String value, String userKey, String user) {
        int n = 0;
        for (JsonObject o : snapshot(s, name)) {
            if (value.equals(str(o, key)) && (userKey == null || user.equals(str(o, userKey)))) {
                n++;
            }
        }
        return n;
    }

    static JsonObject replyJson(StubServer s, JsonObject r, String viewer) {
        JsonObject item = new JsonObject();
        item.addProperty("id", str(r, "id"));
        item.addProperty("b_comment_id", str(r, "comment_id"));
        author(s, item, str(r, "bamen_user_id"), viewer);
        item.addProperty("reply_comments_content", str(r, "content"));
        item.addProperty("create_time", str(r, "create_time"));
        JsonObject to = user(s, str(r, "by_user_id"));
        item.addProperty("by_type", to == null ? "1" : "2");
        item.addProperty("by_user_nick", to == null ? "" : str(to, "nickname"));
        boolean mayDelete = viewer.equals(str(r, "bamen_user_id")) || moderates(s, boardOf(s, r), viewer);
        item.addProperty("deleting_permissions", mayDelete ? "1" : "0");
        return item;
    }

    /** A comment as the pages read it: floor, likes, first two replies, its reply count and audit state. */
    static JsonObject commentJson(StubServer s, JsonObject c, int floor, String viewer) {
        JsonObject item = new JsonObject();
        String id = str(c, "id");
        JsonObject post = post(s, str(c, "post_id"));
        item.addProperty("id", id);
        item.addProperty("b_post_id", str(c, "post_id"));
        item.addProperty("b_post_name", post == null ? "" : ForumpostRoutes.title(post));
        author(s, item, str(c, "bamen_user_id"), viewer);
        item.addProperty("comment_user_content", str(c, "content"));
        item.addProperty("create_time", str(c, "create_time"));
        item.addProperty("floor", String.valueOf(floor));
        item.addProperty("hot_state", "1".equals(str(c, "hot_state")) ? "1" : "0");
        item.addProperty("audit_state", "1".equals(str(c, "audit_state")) ? "2" : "1");
        item.addProperty("upvote_num", count(s, "forum_comment_upvotes", "comment_id", id, null, null));
        item.addProperty("upvote_state", count(s, "forum_comment_upvotes", "comment_id", id, "userId", viewer) > 0 ? "1" : "0");
        List<JsonObject> replies = replies(s, id);
        item.addProperty("comment_num", replies.size());
        JsonArray first = new JsonArray();
        for (JsonObject r : replies.subList(0, Math.min(2, replies.size()))) {
            first.add(replyJson(s, r, viewer));
        }
        item.add("list_b_reply_comments", first);
        item.addProperty("list_b_reply_comments_size", first.size());
        return item;
    }

    /** The comment's floor: the post is floor 1, its comments follow in the order they were written. */
    static int floorOf(StubServer s, JsonObject c) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : snapshot(s, "forum_comments")) {
            if (str(c, "post_id").equals(str(o, "post_id"))) {
                all.add(o);
            }
        }
        all.sort(Comparator.comparing(o -> str(o, "create_time")));
        return all.indexOf(c) + 2;
    }

    /** The post's comments by floor (oldest first), published or, for the board's moderators, waiting too. */
    private static List<JsonObject> comments(StubServer s, String postId, String viewer) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : snapshot(s, "forum_comments")) {
            if (postId.equals(str(c, "post_id"))
                    && ("1".equals(str(c, "audit_state")) || moderates(s, boardOf(s, c), viewer))) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparing(c -> str(c, "create_time")));
        return list;
    }

    /** A page of a post's comments (asc/desc, onlyauthor "1": the post author's), or its god replies. */
    static String postComments(StubServer s, StubServer.Request req, boolean hot) {
        String viewer = req.param("userId", "");
        String postId = req.param("post_id", "");
        JsonObject post = post(s, postId);
        if (post == null) {
            return msg("0", "帖子不存在或已删除");
        }
        List<JsonObject> all = comments(s, postId, viewer);
        List<JsonObject> rows = new ArrayList<>();
        List<Integer> floors = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            JsonObject c = all.get(i);
            if (hot ? "1".equals(str(c, "hot_state")) && "1".equals(str(c, "audit_state"))
                    : !"1".equals(req.param("onlyauthor", "0")) || ForumpostRoutes.author(post).equals(str(c, "bamen_user_id"))) {
                rows.add(c);
                floors.add(i + 2);
            }
        }
        if ("desc".equals(req.param("asc", "asc"))) {
            java.util.Collections.reverse(rows);
            java.util.Collections.reverse(floors);
        }
        int start = Math.max(0, Math.min(req.intParam("page_start", 0), rows.size()));
        int end = hot ? rows.size() : Math.min(rows.size(), start + Math.max(0, req.intParam("page_max", 20)));
        JsonArray data = new JsonArray();
        for (int i = start; i < end; i++) {
            data.add(commentJson(s, rows.get(i), floors.get(i), viewer));
        }
        JsonObject o = new JsonObject();
        o.addProperty("state", "1");
        o.addProperty("msg", rows.isEmpty() ? "暂无回帖" : "success");
        o.addProperty("page_start", start);
        o.addProperty("size", data.size());
        o.addProperty("total_size", String.valueOf(rows.size()));
        o.add("data", data);
        return o.toString();
    }

    /** Likes (state "1") or unlikes a published comment, once per user. */
    static String upvote(StubServer s, StubServer.Request req) {
        String userId = req.param("userId", "");
        String id = req.param("b_comment_id", "");
        if (user(s, userId) == null) {
            return msg("0", "请先登录");
        }
        if (find(s, "forum_comments", id) == null) {
            return msg("0", "回帖不存在");
        }
        List<JsonObject> ups = s.collection("forum_comment_upvotes");
        synchronized (ups) {
            ups.removeIf(u -> userId.equals(str(u, "userId")) && id.equals(str(u, "comment_id")));
            if ("1".equals(req.param("state", ""))) {
                JsonObject u = new JsonObject();
                u.addProperty("userId", userId);
                u.addProperty("comment_id", id);
                ups.add(u);
            }
        }
        return msg("1", "success");
    }

    /** Stores a reply to a published comment (published at once), or the author's new text (edit_type/edit_id). */
    static String addReply(StubServer s, StubServer.Request req) {
        String userId = req.param("userId", "");
        String content = req.param("content", "").trim();
        if (user(s, userId) == null) {
            return msg("0", "请先登录");
        }
        if (content.isEmpty()) {
            return msg("0", "请输入回复内容");
        }
        String editType = req.param("edit_type", "");
        if (!editType.isEmpty()) {
            JsonObject item = find(s, "1".equals(editType) ? "forum_comments" : "forum_reply_comments", req.param("edit_id", ""));
            if (item == null || !userId.equals(str(item, "bamen_user_id"))) {
                return msg("0", "只能编辑自己的内容");
            }
            synchronized (s.collection("forum_comments")) {
                item.addProperty("content", content);
            }
            return msg("1", "编辑成功");
        }
        JsonObject comment = find(s, "forum_comments", req.param("b_comment_id", ""));
        if (comment == null || !"1".equals(str(comment, "audit_state"))) {
            return msg("0", "回帖不存在");
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", nextId(s, "forum_reply_comments", 900));
        r.addProperty("forum_id", boardOf(s, comment));
        r.addProperty("post_id", str(comment, "post_id"));
        r.addProperty("comment_id", str(comment, "id"));
        r.addProperty("bamen_user_id", userId);
        r.addProperty("by_user_id", req.param("by_user_id", ""));
        r.addProperty("content", content);
        r.addProperty("create_time", now());
        r.addProperty("audit_state", "1");
        s.collection("forum_reply_comments").add(r);
        return msg("1", "回复成功");
    }

    /** Deletes a comment with its replies (type "1") or a reply (type "2"): its author or the board's moderator. */
    static String delete(StubServer s, StubServer.Request req) {
        String userId = req.param("userId", "");
        boolean comment = "1".equals(req.param("type", ""));
        String name = comment ? "forum_comments" : "forum_reply_comments";
        JsonObject item = find(s, name, req.param(comment ? "b_comment_id" : "b_reply_comments_id", ""));
        if (item == null) {
            return msg("0", "内容不存在或已删除");
        }
        if (!userId.equals(str(item, "bamen_user_id")) && !moderates(s, boardOf(s, item), userId)) {
            return msg("0", "没有删除权限");
        }
        s.collection(name).remove(item);
        if (comment) {
            List<JsonObject> replies = s.collection("forum_reply_comments");
            synchronized (replies) {
                replies.removeIf(r -> str(item, "id").equals(str(r, "comment_id")));
            }
        }
        return msg("1", "删除成功");
    }

    /** A moderator makes a published comment a god reply (hot_state "1") or takes it back. */
    static String hot(StubServer s, StubServer.Request req) {
        JsonObject c = find(s, "forum_comments", req.param("b_comment_id", ""));
        if (c == null) {
            return msg("0", "回帖不存在");
        }
        if (!moderates(s, boardOf(s, c), req.param("userId", ""))) {
            return msg("0", "没有管理权限");
        }
        boolean hot = "1".equals(req.param("hot_state", ""));
        synchronized (s.collection("forum_comments")) {
            c.addProperty("hot_state", hot ? "1" : "0");
        }
        return msg("1", hot ? "已设为神回复" : "已取消神回复");
    }

    /** The owner of a rewarded post (type "1"), comment ("2") or reply ("3"), or "" when it is gone. */
    private static String owner(StubServer s, String type, String id) {
        if ("1".equals(type)) {
            JsonObject post = post(s, id);
            return post == null ? "" : ForumpostRoutes.author(post);
        }
        JsonObject item = find(s, "2".equals(type) ? "forum_comments" : "forum_reply_comments", id);
        return item == null ? "" : str(item, "bamen_user_id");
    }

    private static List<JsonObject> records(StubServer s, String type, String id) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : snapshot(s, "forum_rewards")) {
            if (type.equals(str(r, "reward_type")) && id.equals(str(r, "b_foreign_id"))) {
                list.add(r);
            }
        }
        list.sort(Comparator.comparing((JsonObject r) -> str(r, "create_time")).reversed());
        return list;
    }

    private static JsonObject recordJson(StubServer s, JsonObject r) {
        JsonObject item = new JsonObject();
        author(s, item, str(r, "userId"), "");
        item.remove("user_state");
        item.addProperty("bamen_dou_num", Integer.parseInt(str(r, "bamen_dou_num")));
        item.addProperty("reward_words", str(r, "reward_words"));
        item.addProperty("create_time", str(r, "create_time"));
        return item;
    }

    private static JsonObject beans(StubServer s, String userId) {
        for (JsonObject b : snapshot(s, "forum_beans")) {
            if (userId.equals(str(b, "userId"))) {
                return b;
            }
        }
        JsonObject b = new JsonObject();
        b.addProperty("userId", userId);
        b.addProperty("dou", 0);
        s.collection("forum_beans").add(b);
        return b;
    }

    /** A page of the rewards of a post/comment/reply, newest first; size is how many there are. */
    static String rewardRecords(StubServer s, StubServer.Request req) {
        List<JsonObject> all = records(s, req.param("reward_type", ""), req.param("b_foreign_id", ""));
        int start = Math.max(0, Math.min(req.intParam("page_start", 0), all.size()));
        JsonArray data = new JsonArray();
        for (JsonObject r : all.subList(start, Math.min(all.size(), start + Math.max(0, req.intParam("page_max", 10))))) {
            data.add(recordJson(s, r));
        }
        JsonObject o = new JsonObject();
        o.addProperty("state", "1");
        o.addProperty("msg", "success");
        o.addProperty("size", all.size());
        o.add("data", data);
        return o.toString();
    }

    /** The reward page: the owner, the giver's beans, the presets and the latest three rewards. */
    static String rewardInfos(StubServer s, StubServer.Request req) {
        String type = req.param("reward_type", "");
        String id = req.param("b_foreign_id", "");
        String owner = owner(s, type, id);
        if (owner.isEmpty()) {
            return msg("0", "内容不存在或已删除");
        }
        JsonObject data = new JsonObject();
        JsonObject center = new JsonObject();
        JsonObject u = user(s, owner);
        center.addProperty("ba_men_id", owner);
        center.addProperty("user_nick", u == null ? "" : str(u, "nickname"));
        center.addProperty("new_head_url", u == null ? "" : str(u, "avatar"));
        data.add("userCenterData", center);
        List<JsonObject> records = records(s, type, id);
        data.addProperty("reward_user_num", records.size());
        data.addProperty("lastBamenDouNum", beans(s, req.param("userId", "")).get("dou").getAsInt());
        data.addProperty("max_dou", MAX_DOU);
        JsonArray presets = new JsonArray();
        for (JsonObject p : snapshot(s, "forum_reward_presets")) {
            presets.add(p);
        }
        data.add("list_b_reward_default_dou", presets);
        JsonArray latest = new JsonArray();
        for (JsonObject r : records.subList(0, Math.min(3, records.size()))) {
            latest.add(recordJson(s, r));
        }
        data.add("list_Show_reward_record_short", latest);
        data.addProperty("size_list_Show_reward_record_short", latest.size());
        JsonObject o = new JsonObject();
        o.addProperty("state", "1");
        o.addProperty("msg", "success");
        o.add("data", data);
        return o.toString();
    }

    /** Gives beans to the owner: not to oneself, not more than MAX_DOU, not more than the giver has. */
    static String giveReward(StubServer s, StubServer.Request req) {
        String userId = req.param("userId", "");
        String type = req.param("reward_type", "");
        String id = req.param("b_foreign_id", "");
        if (user(s, userId) == null) {
            return msg("0", "请先登录");
        }
        String owner = owner(s, type, id);
        if (owner.isEmpty()) {
            return msg("0", "内容不存在或已删除");
        }
        if (owner.equals(userId)) {
            return msg("0", "不能打赏您自己！");
        }
        int dou;
        try {
            dou = Integer.parseInt(req.param("bamen_dou_num", ""));
        } catch (NumberFormatException e) {
            return msg("0", "请选择或输入八门豆！");
        }
        if (dou <= 0 || dou > MAX_DOU) {
            return msg("0", "打赏金额不能超过：" + MAX_DOU);
        }
        List<JsonObject> beans = s.collection("forum_beans");
        int left;
        synchronized (beans) {
            JsonObject mine = beans(s, userId);
            int have = mine.get("dou").getAsInt();
            if (have < dou) {
                return msg("0", "您没有那么多的八门豆！");
            }
            left = have - dou;
            mine.addProperty("dou", left);
            JsonObject theirs = beans(s, owner);
            theirs.addProperty("dou", theirs.get("dou").getAsInt() + dou);
        }
        JsonObject r = new JsonObject();
        r.addProperty("reward_type", type);
        r.addProperty("b_foreign_id", id);
        r.addProperty("userId", userId);
        r.addProperty("reward_user_id", owner);
        r.addProperty("bamen_dou_num", String.valueOf(dou));
        r.addProperty("reward_words", req.param("reward_words", ""));
        r.addProperty("create_time", now());
        s.collection("forum_rewards").add(r);
        JsonObject o = new JsonObject();
        o.addProperty("state", "1");
        o.addProperty("msg", "打赏成功");
        o.addProperty("lastBamenDouNum", left);
        return o.toString();
    }

    /** What a complaint is about: a post (flag "0"), comment ("1") or reply ("2"), with the reasons. */
    static String complaintInfo(StubServer s, StubServer.Request req) {
        String flag = req.param("flag", "");
        String id = req.param("b_id", "");
        JsonObject data = new JsonObject();
        String author;
        if ("0".equals(flag)) {
            JsonObject post = post(s, id);
            if (post == null) {
                return msg("0", "帖子不存在或已删除");
            }
            author = ForumpostRoutes.author(post);
            data.addProperty("post_name", ForumpostRoutes.title(post));
            data.addProperty("post_content_introduction", str(post, "post_content_introduction"));
            if (post.has("list_b_img")) {
                data.add("list_b_img", post.get("list_b_img"));
            }
        } else {
            JsonObject item = find(s, "1".equals(flag) ? "forum_comments" : "forum_reply_comments", id);
            if (item == null || !("1".equals(flag) || "2".equals(flag))) {
                return msg("0", "内容不存在或已删除");
            }
            author = str(item, "bamen_user_id");
            data.addProperty("1".equals(flag) ? "comment_user_content" : "reply_comments_content", str(item, "content"));
        }
        JsonObject u = user(s, author);
        data.addProperty("b_user_id", author);
        data.addProperty("user_nick", u == null ? "" : str(u, "nickname"));
        data.addProperty("new_head_url", u == null ? "" : str(u, "avatar"));
        JsonArray options = new JsonArray();
        for (JsonObject p : snapshot(s, "forum_complaint_options")) {
            options.add(p);
        }
        data.add("list_complaint_options", options);
        JsonObject o = new JsonObject();
        o.addProperty("state", "1");
        o.addProperty("msg", "success");
        o.add("data", data);
        return o.toString();
    }

    /** Stores a complaint; a reason (option_content) is needed. */
    static String addComplaint(StubServer s, StubServer.Request req) {
        String userId = req.param("userId", "");
        if (user(s, userId) == null) {
            return "{\"state\":0,\"msg\":\"请先登录\"}";
        }
        if (req.param("option_content", "").trim().isEmpty()) {
            return "{\"state\":0,\"msg\":\"请选择投诉原因\"}";
        }
        JsonObject c = new JsonObject();
        for (String key : new String[]{"flag", "b_id", "by_user_id", "option_id", "option_content", "content"}) {
            c.addProperty(key, req.param(key, ""));
        }
        c.addProperty("userId", userId);
        c.addProperty("create_time", now());
        s.collection("forum_complaints").add(c);
        return "{\"state\":1,\"msg\":\"投诉成功\"}";
    }
}
