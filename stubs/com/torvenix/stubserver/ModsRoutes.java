/*
 * Stand-in backend endpoints of the account-trading part (part mods): upload info for the logged-in user, the
 * user's games with recyclable sub-accounts (sorted, filtered, searched, paged), a game's sub-accounts, a
 * sub-account's recycling value, recycling it (refused for a sub-account that is not the user's, frozen or
 * already recycled) and the recycle records; for the MOD plug-in its plug-in list and blacklist (signed requests
 * only) and the speed-up ball's records (save-app answers a new record's id, keep adds usage seconds to a known
 * record). Answers are computed from the store seeded by seed-mods.json and
 * from the request; the user is the one whose session token the request carries.
 */
package com.torvenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public final class ModsRoutes {

    private ModsRoutes() {
    }

    public static void register(StubServer s) {
        s.seed("/com/torvenix/stubserver/seed-mods.json");
        s.route("api/at/upload/info", req -> uploadInfo(s, req));
        s.route("api/at/game/list", req -> games(s, req, false));
        s.route("api/at/game/search", req -> games(s, req, true));
        s.route("api/at/trumpet/list", req -> {
            long user = DetailRoutes.sessionUser(s, req);
            if (user <= 0) {
                return s.fail(401, "登录已失效，请重新登录");
            }
            int gameId = req.intParam("gameId", 0);
            JsonArray list = new JsonArray();
            for (JsonObject t : snapshot(s.collection("atTrumpets"))) {
                if (num(t, "userId") == user && num(t, "gameId") == gameId && !t.has("recycled")) {
                    list.add(trumpet(t));
                }
            }
            return s.ok(list);
        });
        s.route("api/at/trumpet/value", req -> {
            long user = DetailRoutes.sessionUser(s, req);
            if (user <= 0) {
                return s.fail(401, "登录已失效，请重新登录");
            }
            JsonObject t = recyclable(s, user, req.intParam("childUserId", 0));
            if (t == null) {
                return s.fail(0, "该小号不可回收");
            }
            JsonObject value = new JsonObject();
            value.addProperty("amount", num(t, "amount"));
            return s.ok(value);
        });
        s.route("api/at/trumpet/recycle", req -> {
            long user = DetailRoutes.sessionUser(s, req);
            if (user <= 0) {
                return s.fail(401, "登录已失效，请重新登录");
            }
            List<JsonObject> trumpets = s.collection("atTrumpets");
            synchronized (trumpets) {
                JsonObject t = recyclable(s, user, req.intParam("childUserId", 0));
                if (t == null) {
                    return s.fail(0, "该小号不可回收");
                }
                t.addProperty("recycled", true);
                JsonObject record = new JsonObject();
                record.addProperty("userId", user);
                record.addProperty("childUserId", num(t, "childUserId"));
                record.addProperty("childName", t.get("name").getAsString());
                record.addProperty("gameName", gameName(s, num(t, "gameId")));
                record.addProperty("amount", num(t, "amount"));
                record.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
                s.collection("atRecycleRecords").add(0, record);
            }
            return s.ok(null);
        });
        s.route("api/at/recycle/record", req -> {
            long user = DetailRoutes.sessionUser(s, req);
            if (user <= 0) {
                return s.fail(401, "登录已失效，请重新登录");
            }
            JsonArray list = new JsonArray();
            for (JsonObject r : snapshot(s.collection("atRecycleRecords"))) {
                if (num(r, "userId") == user) {
                    list.add(r);
                }
            }
            return s.ok(page(list, req));
        });
        // The commodity page the 交易 tab's rows open: the stored commodity's name, price, game and server.
        s.route("h5/transaction/commodity.html", req -> {
            for (JsonObject c : snapshot(s.collection("tradeCommodities"))) {
                if (req.param("id", "").equals(c.get("id").getAsString())) {
                    return "<html><head><meta charset=\"utf-8\"><title>商品详情</title></head><body><h3>" + c.get("title").getAsString()
                            + "</h3><p>价格：￥" + String.format(Locale.CHINA, "%.2f", num(c, "price") / 100.0) + "</p><p>游戏："
                            + gameName(s, num(c, "gameId")) + "</p><p>区服：" + c.get("serverName").getAsString() + "</p>"
                            + (num(c, "status") == 1 ? "" : "<p>已下架</p>") + "</body></html>";
                }
            }
            return "<html><head><meta charset=\"utf-8\"></head><body><p>商品不存在</p></body></html>";
        });
        s.route("api/platform/v1/mod/plugins", req -> signedList(s, req, "modPlugins"));
        s.route("api/platform/v1/mod/blacklist", req -> signedList(s, req, "modBlacklist"));
        s.route("api/platform/v1/speed-float-ball/save-app", req -> {
            if (!LetoRoutes.signed(req)) {
                return s.fail(401, "access sign error");
            }
            List<JsonObject> balls = s.collection("speedFloatBalls");
            JsonObject record = new JsonObject();
            synchronized (balls) {
                long next = 1;
                for (JsonObject b : balls) {
                    next = Math.max(next, num(b, "id") + 1);
                }
                record.addProperty("id", next);
                for (String field : new String[]{"platformId", "productId", "statisticsNo", "terminal", "appId"}) {
                    record.addProperty(field, req.param(field, ""));
                }
                record.addProperty("usageTime", 0);
                balls.add(record);
            }
            JsonObject content = new JsonObject();
            content.add("id", record.get("id"));
            return s.ok(content);
        });
        s.route("api/platform/v1/speed-float-ball/keep", req -> {
            if (!LetoRoutes.signed(req)) {
                return s.fail(401, "access sign error");
            }
            int usage = req.intParam("usageTime", 0);
            List<JsonObject> balls = s.collection("speedFloatBalls");
            synchronized (balls) {
                for (JsonObject b : balls) {
                    if (num(b, "id") == req.intParam("id", 0) && usage > 0) {
                        b.addProperty("usageTime", num(b, "usageTime") + usage);
                        return s.ok(null);
                    }
                }
            }
            return s.fail(0, "记录不存在");
        });
    }

    /** A stored list for the MOD plug-in, answered only to a request signed as PluginHttpUtils signs it. */
    private static String signedList(StubServer s, StubServer.Request req, String collection) throws Exception {
        if (!LetoRoutes.signed(req)) {
            return s.fail(401, "access sign error");
        }
        JsonArray list = new JsonArray();
        snapshot(s.collection(collection)).forEach(list::add);
        return s.ok(list);
    }

    /** The user's sub-account by id when it is available and not yet recycled, else null. */
    private static JsonObject recyclable(StubServer s, long user, int childUserId) {
        for (JsonObject t : snapshot(s.collection("atTrumpets"))) {
            if (num(t, "childUserId") == childUserId) {
                return num(t, "userId") == user && num(t, "availableness") == 1 && !t.has("recycled") ? t : null;
            }
        }
        return null;
    }

    private static JsonObject trumpet(JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("childUserId", num(t, "childUserId"));
        o.addProperty("name", t.get("name").getAsString());
        o.addProperty("availableness", num(t, "availableness"));
        return o;
    }

    private static String gameName(StubServer s, long gameId) {
        for (JsonObject g : snapshot(s.collection("atGames"))) {
            if (num(g, "gameId") == gameId) {
                return g.get("gameName").getAsString();
            }
        }
        return "";
    }

    /**
     * The games the user played: bindGameId is the game's id when the user holds a recyclable sub-account in it.
     * The list takes gameStatus (2 all, 1 on sale, 0 off) and recycle (2 all, 1 good: value of 10 yuan or more,
     * 0 poor) and sorts by sortList[0].field descending; the search matches searchKeyword in the name.
     */
    private static String games(StubServer s, StubServer.Request req, boolean search) {
        long user = DetailRoutes.sessionUser(s, req);
        if (user <= 0) {
            return s.fail(401, "登录已失效，请重新登录");
        }
        String keyword = req.param("searchKeyword", "");
        int gameStatus = req.intParam("gameStatus", 2);
        int recycle = req.intParam("recycle", 2);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject g : snapshot(s.collection("atGames"))) {
            if (search && !g.get("gameName").getAsString().contains(keyword)) {
                continue;
            }
            JsonObject o = g.deepCopy();
            long best = -1;
            for (JsonObject t : snapshot(s.collection("atTrumpets"))) {
                if (num(t, "userId") == user && num(t, "gameId") == num(g, "gameId")) {
                    best = Math.max(best, t.has("recycled") || num(t, "availableness") != 1 ? 0 : num(t, "amount"));
                }
            }
            if (best < 0) {
                continue;
            }
            if (!search && gameStatus != 2 && (num(g, "state") == 2 ? 1 : 0) != gameStatus) {
                continue;
            }
            if (!search && recycle != 2 && (best >= 1000 ? 1 : 0) != recycle) {
                continue;
            }
            o.addProperty("bindGameId", best > 0 ? num(g, "gameId") : 0);
            hits.add(o);
        }
        String field = req.param("sortList[0].field", "tgu.total_recharge").replace("tgu.", "");
        String key = "last_login_time".equals(field) ? "lastLoginTime" : "totalRecharge";
        hits.sort(Comparator.comparingLong((JsonObject o) -> num(o, key)).reversed());
        JsonArray all = new JsonArray();
        hits.forEach(all::add);
        return s.ok(page(all, req));
    }

    private static String uploadInfo(StubServer s, StubServer.Request req) {
        long user = DetailRoutes.sessionUser(s, req);
        if (user <= 0) {
            return s.fail(401, "登录已失效，请重新登录");
        }
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject info = new JsonObject();
        info.addProperty("imagesBucket", "bm-images");
        info.addProperty("imagesUploadPath", req.param("role", "USER").toLowerCase(Locale.ROOT) + "/" + req.param("prefix", String.valueOf(user)));
        info.addProperty("accessKeyId", "STS." + user);
        info.addProperty("accessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        info.addProperty("securityToken", UUID.randomUUID().toString());
        info.addProperty("expiration", iso.format(new Date(System.currentTimeMillis() + 3600_000L)));
        return s.ok(info);
    }

    private static JsonArray page(JsonArray all, StubServer.Request req) {
        int pageNum = Math.max(1, req.intParam("pageNum", 1));
        int pageSize = Math.max(1, req.intParam("pageSize", 10));
        JsonArray out = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < all.size() && i < pageNum * pageSize; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static long num(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsLong() : 0;
    }

    private static List<JsonObject> snapshot(List<JsonObject> list) {
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }
}
