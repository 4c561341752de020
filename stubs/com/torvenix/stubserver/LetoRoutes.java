/*
 * Stand-in for the backends the mini-game modules and the data collection call (part of the
 * backend stand-in, see StubServer): the data-collection API, which takes only requests signed the
 * way ReqLogInterceptor signs them, the mini-game reward endpoint and the coin API of the coin
 * dialogs (and of a game's coin reward for a third-party user), and a game's share page. Uploads, rewards and coins are kept in the store; answers are
 * computed from the store and the request.
 */
package com.torvenix.stubserver;

import com.google.gson.JsonObject;
import com.torvenix.resource.Provider;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;

public final class LetoRoutes {

    private LetoRoutes() {
    }

    public static void register(final StubServer s) {
        s.seed("/com/torvenix/stubserver/seed-leto.json");
        registerCoins(s);

        // Data collection: answers {"state":"1","sys_big_data":<uploads of this user>} or state "0".
        s.route("collect/userinfo", req -> {
            JsonObject answer = new JsonObject();
            if (!signed(req)) {
                answer.addProperty("state", "0");
                answer.addProperty("sys_big_data", "sign error");
                return answer.toString();
            }
            JsonObject record = new JsonObject();
            for (String key : new String[]{"type", "user_id", "data", "time"}) {
                record.addProperty(key, req.param(key, ""));
            }
            record.addProperty("channel", req.headers.getOrDefault("Channel", ""));
            List<JsonObject> records = s.collection("collect_records");
            records.add(record);
            int count = 0;
            synchronized (records) {
                for (JsonObject r : records) {
                    if (r.get("user_id").getAsString().equals(req.param("user_id", ""))) {
                        count++;
                    }
                }
            }
            answer.addProperty("state", "1");
            answer.addProperty("sys_big_data", String.valueOf(count));
            return answer.toString();
        });

        // A game's share page: the game's entry in the SDK's game list.
        s.route("leto/share", req -> {
            JsonObject game = SdkRoutes.find(s.collection("sdk_games"), "appId", req.param("app_id", ""));
            return game == null ? s.fail(404, "no such game") : s.ok(game);
        });

        // Mini-game reward: adds the amount to the user's total for the game, within the game's
        // daily limit from the seed.
        s.route("sdk/game/reward", req -> {
            JsonObject data = SdkRoutes.data(req);
            String appId = SdkRoutes.str(data, "app_id");
            String user = SdkRoutes.str(data, "mobile");
            int amount = data.has("amount") ? data.get("amount").getAsInt() : 0;
            JsonObject rule = SdkRoutes.find(s.collection("leto_reward_rules"), "app_id", appId);
            if (rule == null) {
                return SdkRoutes.sdkFail(1004, "no such game");
            }
            if (amount <= 0 || user.isEmpty()) {
                return SdkRoutes.sdkFail(1101, "bad amount or user");
            }
            List<JsonObject> rewards = s.collection("leto_rewards");
            int total = 0;
            synchronized (rewards) {
                for (JsonObject r : rewards) {
                    if (appId.equals(SdkRoutes.str(r, "app_id")) && user.equals(SdkRoutes.str(r, "mobile"))) {
                        total += r.get("amount").getAsInt();
                    }
                }
            }
            if (total + amount > rule.get("limit").getAsInt()) {
                return SdkRoutes.sdkFail(1102, "reward limit reached");
            }
            JsonObject reward = new JsonObject();
            reward.addProperty("app_id", appId);
            reward.addProperty("mobile", user);
            reward.addProperty("amount", amount);
            rewards.add(reward);
            JsonObject out = new JsonObject();
            out.addProperty("amount", amount);
            out.addProperty("total", total + amount);
            return SdkRoutes.sdkOk(out);
        });
    }

    /** Coins the user got today (store entries carry the day). */
    private static int todayCoins(List<JsonObject> coins, String user, String day) {
        int total = 0;
        synchronized (coins) {
            for (JsonObject c : coins) {
                if (user.equals(SdkRoutes.str(c, "mobile")) && day.equals(SdkRoutes.str(c, "day"))) {
                    total += c.get("coin").getAsInt();
                }
            }
        }
        return total;
    }

    private static int allCoins(List<JsonObject> coins, String user) {
        int total = 0;
        synchronized (coins) {
            for (JsonObject c : coins) {
                if (user.equals(SdkRoutes.str(c, "mobile"))) {
                    total += c.get("coin").getAsInt();
                }
            }
        }
        return total;
    }

    static void registerCoins(final StubServer s) {
        // Coins of the coin dialogs: added within the daily limit from the seed (else code 1103).
        s.route("sdk/coin/add", req -> {
            JsonObject data = SdkRoutes.data(req);
            if (data.has("guid")) {
                return thirdUserCoin(s, data);
            }
            String user = SdkRoutes.str(data, "mobile");
            int coin = data.has("coin") ? data.get("coin").getAsInt() : 0;
            if (user.isEmpty() || coin <= 0) {
                return SdkRoutes.sdkFail(1101, "bad coin or user");
            }
            String day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
            List<JsonObject> coins = s.collection("leto_coins");
            JsonObject rule = s.collection("leto_coin_rules").isEmpty() ? null : s.collection("leto_coin_rules").get(0);
            int limit = rule == null ? Integer.MAX_VALUE : rule.get("daily_limit").getAsInt();
            if (todayCoins(coins, user, day) + coin > limit) {
                return SdkRoutes.sdkFail(1103, "coin limit reached today");
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("mobile", user);
            entry.addProperty("app_id", SdkRoutes.str(data, "app_id"));
            entry.addProperty("scene", SdkRoutes.str(data, "scene"));
            entry.addProperty("coin", coin);
            entry.addProperty("day", day);
            coins.add(entry);
            JsonObject out = new JsonObject();
            out.addProperty("add_coins", coin);
            out.addProperty("coins", allCoins(coins, user));
            return SdkRoutes.sdkOk(out);
        });
        s.route("sdk/coin/user", req -> {
            String user = SdkRoutes.str(SdkRoutes.data(req), "mobile");
            String day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
            List<JsonObject> coins = s.collection("leto_coins");
            JsonObject out = new JsonObject();
            out.addProperty("coins", allCoins(coins, user));
            out.addProperty("today_coins", todayCoins(coins, user, day));
            return SdkRoutes.sdkOk(out);
        });
    }

    /**
     * A game's coin reward for a third-party user (CoinRewardApi's "data": gameid, adId, guid, token): the user's
     * guid and token as stored, the game's coins per ad from its reward rule, one reward per ad; answered with
     * code 1000 and data.desc, data.coin.
     */
    private static String thirdUserCoin(StubServer s, JsonObject data) {
        String guid = SdkRoutes.str(data, "guid");
        String gameId = SdkRoutes.str(data, "gameid");
        String adId = SdkRoutes.str(data, "adId");
        JsonObject user = SdkRoutes.find(s.collection("leto_third_users"), "guid", guid);
        if (user == null || !SdkRoutes.str(user, "token").equals(SdkRoutes.str(data, "token"))) {
            return SdkRoutes.sdkFail(1001, "unknown user");
        }
        JsonObject rule = SdkRoutes.find(s.collection("leto_reward_rules"), "app_id", gameId);
        if (rule == null || !rule.has("ad_coin")) {
            return SdkRoutes.sdkFail(1004, "no such game");
        }
        List<JsonObject> coins = s.collection("leto_coins");
        synchronized (coins) {
            for (JsonObject c : coins) {
                if (guid.equals(SdkRoutes.str(c, "mobile")) && gameId.equals(SdkRoutes.str(c, "app_id"))
                        && adId.equals(SdkRoutes.str(c, "ad_id"))) {
                    return SdkRoutes.sdkFail(1102, "ad already rewarded");
                }
            }
        }
        int coin = rule.get("ad_coin").getAsInt();
        JsonObject entry = new JsonObject();
        entry.addProperty("mobile", guid);
        entry.addProperty("app_id", gameId);
        entry.addProperty("ad_id", adId);
        entry.addProperty("coin", coin);
        entry.addProperty("day", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date()));
        coins.add(entry);
        JsonObject out = new JsonObject();
        out.addProperty("desc", "获得" + coin + "金币，共" + allCoins(coins, guid) + "金币");
        out.addProperty("coin", String.valueOf(coin));
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1000);
        answer.addProperty("msg", "success");
        answer.add("data", out);
        return answer.toString();
    }

    /** Checks AccessId, Access-Timestamp and Access-Sign as ReqLogInterceptor makes them. */
    static boolean signed(StubServer.Request req) throws Exception {
        String accessId = Provider.getProperty("ACCESS_ID");
        String timestamp = req.headers.getOrDefault("Access-timestamp", req.headers.get("Access-Timestamp"));
        String sign = req.headers.getOrDefault("Access-sign", req.headers.get("Access-Sign"));
        if (!accessId.equals(req.headers.getOrDefault("Accessid", req.headers.get("AccessId"))) || timestamp == null || sign == null) {
            return false;
        }
        String expected = md5(md5("bamen" + accessId + ":/" + req.path + ":" + timestamp) + Provider.getProperty("ACCESS_SECRET"));
        return expected.equalsIgnoreCase(sign);
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
