/*
 * Stand-in backend endpoints the main screen (MainActivity / MainPresenter) calls besides the shell's adverts and
 * version check: push client id, newbie-welfare receive status, returning-user rewards, comment limit, system notice,
 * switches, VIP upgrade message, single config. Answers are computed from the store (seed-shell-main.json) and the request.
 */
package com.torvenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public final class MainRoutes {

    private MainRoutes() {
    }

    public static void register(StubServer s) {
        s.seed("/com/torvenix/stubserver/seed-shell-main.json");

        // One client id per user (the last one sent wins).
        s.route("api/user/push/clientId", req -> {
            String userId = req.param("userId", "");
            String clientId = req.param("getuiClientId", "");
            if (clientId.isEmpty()) {
                return s.fail(0, "getuiClientId 为空");
            }
            List<JsonObject> clients = s.collection("pushClients");
            synchronized (clients) {
                clients.removeIf(c -> userId.equals(str(c, "userId")));
                JsonObject c = new JsonObject();
                c.addProperty("userId", userId);
                c.addProperty("getuiClientId", clientId);
                c.addProperty("packageName", req.param("packageName", ""));
                clients.add(c);
            }
            return s.ok(null);
        });

        // 1 while the activity runs and this user has no receipt for it yet.
        s.route("api/activity/receiveStatus", req -> {
            String code = req.param("activityCode", "");
            if (find(s.collection("activities"), "activityCode", code) == null) {
                return s.fail(0, "活动不存在");
            }
            String userId = req.param("userId", "");
            boolean received = false;
            for (JsonObject r : snapshot(s.collection("activityReceipts"))) {
                if (code.equals(str(r, "activityCode")) && userId.equals(str(r, "userId"))) {
                    received = true;
                }
            }
            JsonObject content = new JsonObject();
            content.addProperty("receiveStatus", received ? 0 : 1);
            return s.ok(content);
        });

        // The rewards of the returning-user activity named by activityCode, for a signed-in user stored as returning under that activity only.
        s.route("api/activity/recurringUser", req -> {
            String code = req.param("activityCode", "");
            long userId = DetailRoutes.sessionUser(s, req);
            boolean returning = false;
            for (JsonObject u : snapshot(s.collection("recurringUsers"))) {
                returning |= userId > 0 && String.valueOf(userId).equals(str(u, "userId")) && code.equals(str(u, "activityCode"));
            }
            if (!returning) {
                return s.fail(0, "不是回归用户");
            }
            JsonArray reward = new JsonArray();
            for (JsonObject r : snapshot(s.collection("recurringRewards"))) {
                if (code.equals(str(r, "activityCode"))) {
                    reward.add(r);
                }
            }
            JsonObject content = new JsonObject();
            content.add("reward", reward);
            return s.ok(content);
        });

        s.route("api/bbs/commentLimit", req -> {
            JsonObject limit = find(s.collection("commentLimits"), "userId", req.param("userId", ""));
            return s.ok(limit == null ? new JsonObject() : limit);
        });

        // The first notice for this channel (or for every channel).
        s.route("api/system/abnormality", req -> {
            String channel = req.param("channel", "");
            for (JsonObject n : snapshot(s.collection("systemNotices"))) {
                String c = str(n, "channel");
                if (c.isEmpty() || c.equals(channel)) {
                    return s.ok(n);
                }
            }
            return s.fail(0, "无异常提示");
        });

        // Switches named in keyword (comma separated), each as {status, content}.
        s.route("api/switch/common", req -> {
            JsonObject content = new JsonObject();
            for (String key : req.param("keyword", "").split(",")) {
                JsonObject sw = find(s.collection("switches"), "key", key.trim());
                if (sw != null) {
                    content.add(key.trim(), sw);
                }
            }
            return s.ok(content);
        });

        // The user's latest VIP upgrade message; read = 1 when there is none unread.
        s.route("msg/userVipUpgradeMessage/unreadSum", req -> {
            String userId = req.param("userId", "");
            JsonObject latest = null;
            for (JsonObject m : snapshot(s.collection("vipUpgradeMessages"))) {
                if (userId.isEmpty() || userId.equals(str(m, "userId"))) {
                    latest = m;
                }
            }
            JsonObject content = new JsonObject();
            content.addProperty("read", latest == null ? 1 : latest.get("read").getAsInt());
            content.addProperty("vipLevel", latest == null ? 0 : latest.get("vipLevel").getAsInt());
            return s.ok(content);
        });

        s.route("api/config/single", req -> {
            JsonObject config = find(s.collection("singleConfigs"), "activityCode", req.param("activityCode", ""));
            return config == null ? s.fail(0, "无此配置") : s.ok(config);
        });
    }

    private static List<JsonObject> snapshot(List<JsonObject> list) {
        synchronized (list) {
            return new java.util.ArrayList<>(list);
        }
    }

    private static JsonObject find(List<JsonObject> list, String field, String value) {
        for (JsonObject o : snapshot(list)) {
            if (value.equals(str(o, field))) {
                return o;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
