/*
 * Stand-in backend endpoint for the find tab's community page (the "版块" tab): the stored boards
 * (seed-forumpost.json's forum_boards) a user may read, in two sections, game boards and the others, each board
 * with the number of its stored posts.
 */
package com.torvenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public final class CommunityRoutes {

    private CommunityRoutes() {
    }

    public static void register(StubServer s) {
        s.route("bbs_four/show_model_data", req -> showModelData(s, req));
        s.route("bbs_four/aggregate_forums", req -> aggregateForums(s, req));
    }

    /** The boards of one section ("1" game boards, "0" the others), three to a row. */
    static String aggregateForums(StubServer s, StubServer.Request req) {
        String id = req.param("aggregate_id", "");
        JsonArray data = new JsonArray();
        for (JsonElement e : JsonParser.parseString(showModelData(s, req)).getAsJsonObject().getAsJsonArray("show_modelData_list")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                data = e.getAsJsonObject().getAsJsonArray("model_data_list");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("state", "1");
        o.addProperty("msg", "");
        o.addProperty("size", data.size());
        o.addProperty("column", 3);
        o.add("data", data);
        return o.toString();
    }

    static String showModelData(StubServer s, StubServer.Request req) {
        String userId = req.param("userId", "");
        List<JsonObject> boards;
        synchronized (s.collection("forum_boards")) {
            boards = new ArrayList<>(s.collection("forum_boards"));
        }
        List<JsonObject> posts;
        synchronized (s.collection("forum_posts")) {
            posts = new ArrayList<>(s.collection("forum_posts"));
        }
        JsonArray sections = new JsonArray();
        String[][] kinds = {{"1", "游戏版块"}, {"0", "综合版块"}};
        for (String[] kind : kinds) {
            JsonArray list = new JsonArray();
            for (JsonObject b : boards) {
                boolean member = !b.has("members") || b.getAsJsonArray("members").toString().contains("\"" + userId + "\"");
                if (member && kind[0].equals(b.has("game_app_id") ? "1" : "0")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", ForumpostRoutes.str(b, "id"));
                    o.addProperty("forum_name", ForumpostRoutes.str(b, "forum_name"));
                    o.addProperty("forum_introduction", ForumpostRoutes.str(b, "forum_introduction"));
                    o.addProperty("head_img_url", ForumpostRoutes.str(b, "head_img_url"));
                    o.addProperty("is_game", kind[0]);
                    o.addProperty("forum_all_speak_num", String.valueOf(posts.stream()
                            .filter(p -> ForumpostRoutes.str(b, "id").equals(p.has("forum_id") ? ForumpostRoutes.str(p, "forum_id") : ForumpostRoutes.str(p, "b_forum_id"))).count()));
                    list.add(o);
                }
            }
            if (list.size() > 0) {
                JsonObject section = new JsonObject();
                section.addProperty("fun_type", kind[0]);
                section.addProperty("show_order", String.valueOf(sections.size() + 1));
                section.addProperty("id", kind[0]);
                section.addProperty("comm_name", kind[1]);
                section.addProperty("model_data_list_size", list.size());
                section.add("model_data_list", list);
                sections.add(section);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("state", "1");
        o.addProperty("msg", "");
        o.add("show_modelData_list", sections);
        return o.toString();
    }
}
