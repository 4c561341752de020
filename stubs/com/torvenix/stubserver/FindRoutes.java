/*
 * Stand-in backend endpoints for the forum's find tab (part find): the channel titles with the page
 * the tab opens on, and a user's forum permissions (with the audit right of the boards they moderate). Answers use the forum envelope
 * {"state":..,"msg":..,"data":..} and are computed from the store seeded by seed-find.json and from
 * the request.
 */
package com.torvenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class FindRoutes {

    private FindRoutes() {
    }

    public static void register(StubServer s) {
        s.seed("/com/torvenix/stubserver/seed-find.json");
        s.route("bbs_four/tab_index", req -> tabIndex(s));
        s.route("bbs_four/user_permission", req -> userPermission(s, req));
    }

    /** The stored tabs in their sort order, and the configured start page. */
    static String tabIndex(StubServer s) {
        List<JsonObject> tabs;
        synchronized (s.collection("find_tabs")) {
            tabs = new ArrayList<>(s.collection("find_tabs"));
        }
        tabs.sort(Comparator.comparingInt(t -> t.get("sort").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject t : tabs) {
            JsonObject item = new JsonObject();
            item.addProperty("tab_name", t.get("tab_name").getAsString());
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        List<JsonObject> settings = s.collection("find_settings");
        if (!settings.isEmpty()) {
            data.addProperty("location_id", settings.get(0).get("location_id").getAsString());
        }
        JsonObject o = new JsonObject();
        o.addProperty("state", "1");
        o.addProperty("msg", "success");
        o.add("data", data);
        return o.toString();
    }

    /**
     * The permissions stored for the request's userId, with the audit key "4_1_<forumId>_9" of each
     * board (forum_boards) whose admins hold the user; state "0" when the user has none.
     */
    static String userPermission(StubServer s, StubServer.Request req) {
        String userId = req.param("userId", "");
        JsonObject o = new JsonObject();
        JsonObject permissions = new JsonObject();
        synchronized (s.collection("forum_permissions")) {
            for (JsonObject p : s.collection("forum_permissions")) {
                if (userId.equals(p.get("userId").getAsString())) {
                    permissions = p.getAsJsonObject("permissions").deepCopy();
                }
            }
        }
        synchronized (s.collection("forum_boards")) {
            for (JsonObject b : s.collection("forum_boards")) {
                if (b.has("admins") && b.getAsJsonArray("admins").contains(new JsonPrimitive(userId))) {
                    permissions.addProperty("4_1_" + b.get("id").getAsString() + "_9", "1");
                }
            }
        }
        if (permissions.size() > 0) {
            o.addProperty("state", "1");
            o.add("msg", permissions);
            return o.toString();
        }
        o.addProperty("state", "0");
        o.addProperty("msg", "no permission");
        return o.toString();
    }
}
