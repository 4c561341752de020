/*
 * Stand-in backend endpoints for the forum's user pages (part finduser): a user's profile head and
 * following, the posts/videos a user published, liked and replied to, the signed-in user's items in
 * audit, and the signed-in user's earnings (totals, short-video earnings, rewards received and
 * given). Answers use the forum envelope {"state":..,"msg":..,"data":..} and are computed from the
 * store seeded by seed-finduser.json (posts, likes, follows, replies; with the shared "users" and
 * "sessions", and the video pages' "gv_audits", "gv_rewards" and "gv_videos") and from the
 * request: lists are filtered by the requested user and list_state, newest first, sliced by
 * page_start and page_max. A user's liked list ("喜欢") is the posts they liked (forum_praises).
 */
package com.torvenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public final class FinduserRoutes {

    private FinduserRoutes() {
    }

    public static void register(StubServer s) {
        s.seed("/com/torvenix/stubserver/seed-finduser.json");
        s.route("bbs_four/user_home_head", req -> ok(userHead(s, req)));
        s.route("bbs_four/alter_attention", req -> alterAttention(s, req));
        s.route("bbs_four/user_release_data", req -> ok(page(req, posts(s, req, p -> owner(req).equals(str(p, "user_id"))))));
        s.route("bbs_four/user_like_data", req -> ok(page(req, posts(s, req,
                p -> has(s, "forum_praises", owner(req), str(p, "target_id"))))));
        s.route("bbs_four/user_reply_data", req -> ok(page(req, replies(s, req))));
        s.route("bbs_four/user_audit_data", req -> ok(page(req,
                select(s, "gv_audits", a -> req.param("userId", "").equals(str(a, "user_id")), FinduserRoutes::audit))));
        s.route("bbs_four/user_profit_total", req -> earningsTotal(s, req));
        s.route("bbs_four/user_video_profit", req -> withUser(s, req, me -> {
            JsonObject data = new JsonObject();
            data.add("list", page(req, select(s, "video_profits", v -> me.equals(str(v, "user_id")), v -> {
                JsonObject row = new JsonObject();
                row.add("dou_num", v.get("dou_num"));
                row.add("create_time_str", v.get("create_time"));
                return row;
            })));
            return data;
        }));
        s.route("bbs_four/user_reward_income", req -> withUser(s, req, me -> page(req, rewards(s, me, "reward_user_id", "user_id"))));
        s.route("bbs_four/user_reward_expenses", req -> withUser(s, req, me -> page(req, rewards(s, me, "user_id", "reward_user_id"))));
    }

    static String str(JsonObject o, String k) {
        return LoginRoutes.str(o, k);
    }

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

    /** The user whose page is asked for: user_id, else the signed-in userId. */
    static String owner(StubServer.Request req) {
        return req.param("user_id", req.param("userId", ""));
    }

    static boolean has(StubServer s, String collection, String userId, String target) {
        return count(s, collection, o -> userId.equals(str(o, "user_id")) && target.equals(str(o, "target_id"))) > 0;
    }

    static int count(StubServer s, String collection, Predicate<JsonObject> which) {
        return select(s, collection, which, o -> o).size();
    }

    /** Copies of the matching items, newest (create_time) first, each made by the given function. */
    static JsonArray select(StubServer s, String collection, Predicate<JsonObject> which, Function<JsonObject, JsonObject> make) {
        return select(s, collection, "create_time", which, make);
    }

    static JsonArray select(StubServer s, String collection, String time, Predicate<JsonObject> which, Function<JsonObject, JsonObject> make) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (s.collection(collection)) {
            for (JsonObject o : s.collection(collection)) {
                if (which.test(o)) {
                    found.add(o);
                }
            }
        }
        found.sort((a, b) -> str(b, time).compareTo(str(a, time)));
        JsonArray out = new JsonArray();
        for (JsonObject o : found) {
            out.add(make.apply(o.deepCopy()));
        }
        return out;
    }

    /** The slice page_start .. page_start + page_max of the list. */
    static JsonArray page(StubServer.Request req, JsonArray all) {
        int start = Math.max(0, req.intParam("page_start", 0));
        int max = req.intParam("page_max", 10);
        JsonArray out = new JsonArray();
        for (int i = start; i < all.size() && i < start + max; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** A stored user with the forum profile's extras: nickname, head, frame, titles. */
    static JsonObject user(StubServer s, String userId) {
        JsonObject u = new JsonObject();
        u.addProperty("user_id", userId);
        JsonObject account = LoginRoutes.find(s, "userId", userId);
        if (account != null) {
            u.addProperty("user_nick", str(account, "nickname"));
            u.addProperty("user_head_url", str(account, "avatar"));
        }
        synchronized (s.collection("forum_profiles")) {
            for (JsonObject p : s.collection("forum_profiles")) {
                if (userId.equals(str(p, "user_id"))) {
                    for (String k : p.keySet()) {
                        u.add(k, p.get(k));
                    }
                }
            }
        }
        return u;
    }

    /** Posts matching the filter and the list_state ("0" all, "1" videos, "2" posts), with the author and the viewer's praise. */
    static JsonArray posts(StubServer s, StubServer.Request req, Predicate<JsonObject> which) {
        String listState = req.param("list_state", "0");
        String viewer = req.param("userId", "");
        // forum_posts also holds the board pages' posts (ForumlistRoutes: id, post_name, ...); only
        // items with a target_id are feed items.
        return select(s, "forum_posts", p -> p.has("target_id") && which.test(p)
                && ("0".equals(listState) || listState.equals(str(p, "state"))), p -> {
            JsonObject author = user(s, str(p, "user_id"));
            for (String k : author.keySet()) {
                p.add(k, author.get(k));
            }
            p.addProperty("is_praise", has(s, "forum_praises", viewer, str(p, "target_id")) ? "1" : "0");
            return p;
        });
    }

    /** The owner's replies on posts of the list_state, each with the post it answers and that post's author. */
    static JsonArray replies(StubServer s, StubServer.Request req) {
        String listState = req.param("list_state", "0");
        String viewer = req.param("userId", "");
        return select(s, "forum_replies", r -> {
            JsonObject post = post(s, str(r, "target_id"));
            return owner(req).equals(str(r, "user_id")) && post != null
                    && ("0".equals(listState) || listState.equals(str(post, "state")));
        }, r -> {
            JsonObject post = post(s, str(r, "target_id"));
            r.add("state", post.get("state"));
            r.add("title", post.get("title"));
            r.add("forum_name", post.get("forum_name"));
            r.add("user_nick", user(s, str(post, "user_id")).get("user_nick"));
            r.addProperty("is_praise", has(s, "forum_praises", viewer, str(r, "comment_id")) ? "1" : "0");
            return r;
        });
    }

    static JsonObject post(StubServer s, String targetId) {
        JsonArray found = select(s, "forum_posts", p -> targetId.equals(str(p, "target_id")), p -> p);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    static final String[] AUDIT_TIPS = {"待审核", "审核中", "未通过", "已退回"};

    /** A video in audit (as the video pages store it in "gv_audits") as the to-be-published list shows it. */
    static JsonObject audit(JsonObject a) {
        JsonObject o = new JsonObject();
        o.add("audit_id", a.get("id"));
        o.add("target_id", a.get("id"));
        o.addProperty("target_type", "1");
        o.add("title", a.get("title"));
        o.add("forum_id", a.get("app_id"));
        o.add("forum_name", a.get("app_name"));
        o.add("create_time", a.get("create_time"));
        o.add("audit_state", a.get("sys_state"));
        o.add("audit_explain", a.get("sys_state_prompting"));
        String sys = str(a, "sys_state");
        int state = sys.length() == 1 ? "0123".indexOf(sys) : -1;
        o.addProperty("audit_tips", state < 0 ? "" : AUDIT_TIPS[state]);
        JsonObject video = new JsonObject();
        video.add("video_url", a.get("video_url"));
        video.add("video_title", a.get("title"));
        video.add("img_url", a.get("video_cover_img"));
        video.add("img_weight", a.get("width"));
        video.add("img_height", a.get("height"));
        video.addProperty("video_play_length", str(a, "duration"));
        o.add("video_data", video);
        return o;
    }

    /** 0 not followed, 1 followed, 2 mutual: how userId stands to byUserId. */
    static int followState(StubServer s, String userId, String byUserId) {
        if (!has(s, "forum_follows", userId, byUserId)) {
            return 0;
        }
        return has(s, "forum_follows", byUserId, userId) ? 2 : 1;
    }

    static JsonObject userHead(StubServer s, StubServer.Request req) {
        String id = owner(req);
        JsonObject head = user(s, id);
        head.addProperty("follow_state", followState(s, req.param("userId", ""), id));
        head.addProperty("release_num", count(s, "forum_posts", p -> id.equals(str(p, "user_id"))));
        head.addProperty("like_num", count(s, "forum_praises", l -> id.equals(str(l, "user_id")) && post(s, str(l, "target_id")) != null));
        head.addProperty("reply_num", count(s, "forum_replies", r -> id.equals(str(r, "user_id"))));
        head.addProperty("audit_num", count(s, "gv_audits", a -> id.equals(str(a, "user_id"))));
        head.addProperty("follow_num", count(s, "forum_follows", f -> id.equals(str(f, "user_id"))));
        head.addProperty("by_follow_num", count(s, "forum_follows", f -> id.equals(str(f, "target_id"))));
        int praise = 0;
        for (JsonElement p : select(s, "forum_posts", p -> id.equals(str(p, "user_id")), p -> p)) {
            praise += p.getAsJsonObject().get("praise_num").getAsInt();
        }
        head.addProperty("praise_num", praise);
        return head;
    }

    /** flag "1" follows by_user_id, "2" unfollows; data is the new follow state. */
    static String alterAttention(StubServer s, StubServer.Request req) {
        String me = req.param("userId", "");
        String other = req.param("by_user_id", "");
        if (me.isEmpty() || other.isEmpty() || me.equals(other)) {
            return fail("无法关注");
        }
        List<JsonObject> follows = s.collection("forum_follows");
        synchronized (follows) {
            follows.removeIf(f -> me.equals(str(f, "user_id")) && other.equals(str(f, "target_id")));
            if ("1".equals(req.param("flag", ""))) {
                JsonObject f = new JsonObject();
                f.addProperty("user_id", me);
                f.addProperty("target_id", other);
                follows.add(f);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("state", "1");
        o.addProperty("msg", "success");
        o.addProperty("data", String.valueOf(followState(s, me, other)));
        return o.toString();
    }

    /** Answers for the user of the request's token; a missing or unknown token is refused. */
    static String withUser(StubServer s, StubServer.Request req, Function<String, JsonElement> answer) {
        JsonObject u = LoginRoutes.userOf(s, req);
        return u == null ? fail("请先登录") : ok(answer.apply(str(u, "userId")));
    }

    static int sum(JsonArray rows) {
        int total = 0;
        for (JsonElement r : rows) {
            total += r.getAsJsonObject().get("dou_num").getAsInt();
        }
        return total;
    }

    static String earningsTotal(StubServer s, StubServer.Request req) {
        return withUser(s, req, me -> {
            JsonObject data = new JsonObject();
            data.addProperty("video_profit_dou", String.valueOf(sum(select(s, "video_profits", v -> me.equals(str(v, "user_id")), v -> v))));
            data.addProperty("reward_dou", String.valueOf(sum(rewards(s, me, "reward_user_id", "user_id"))));
            return data;
        });
    }

    /**
     * Rewards (those the video pages store in "gv_rewards": giver user_id, receiver reward_user_id)
     * whose mine field is the user, as the earnings rows show them: the other user, the rewarded
     * item (reward_type is the row's state; its title from the short video, else the forum post).
     */
    static JsonArray rewards(StubServer s, String me, String mine, String other) {
        return select(s, "gv_rewards", "reward_time", r -> me.equals(str(r, mine)), r -> {
            JsonObject row = new JsonObject();
            JsonObject u = user(s, str(r, other));
            row.add("user_nick", u.get("user_nick"));
            row.add("user_icon", u.get("user_head_url"));
            row.add("state", r.get("reward_type"));
            row.add("target_id", r.get("foreign_id"));
            row.add("dou_num", r.get("bamen_dou_num"));
            row.add("reward_words", r.get("reward_words"));
            row.add("create_time", r.get("reward_time"));
            String id = str(r, "foreign_id");
            JsonArray video = select(s, "gv_videos", v -> id.equals(str(v, "id")), v -> v);
            JsonObject item = video.size() > 0 ? video.get(0).getAsJsonObject() : post(s, id);
            row.add("title", item == null ? null : item.get("title"));
            return row;
        });
    }
}
