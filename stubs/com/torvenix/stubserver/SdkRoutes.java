/*
 * Stand-in for the SDK backends the game-centre SDK code calls (the mini-game/ad SDK server, the
 * HTTP ad networks it reaches through it, anti-addiction, SMS login, the ADX library's server).
 * Answers come from the seeded store (seed-sdk.json) and the request: ads are served only when the
 * store holds one for the asked network and position (else the network's own "no fill"), ID cards
 * are checked by their checksum, SMS codes are made, stored and checked at login. The mini-game
 * coin and reward endpoints are LetoRoutes'.
 */
package com.torvenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public final class SdkRoutes {
    private static final Random RANDOM = new Random();

    private SdkRoutes() {
    }

    public static void register(final StubServer s) {
        s.seed("/com/torvenix/stubserver/seed-sdk.json");
        registerAdx(s);
        LetoRoutes.register(s);

        // ---- HTTP ad networks (each answers in its own format) ----
        s.route("sdk/ad/joomob", req -> {
            JsonObject data = data(req);
            JsonObject ad = findAd(s, "joomob", str(data, "appid"), str(data, "slotid"));
            JsonObject o = new JsonObject();
            if (ad == null) {
                o.addProperty("res", 1);
                o.addProperty("msg", "无广告填充");
            } else {
                o.addProperty("res", 0);
                o.add("ad", ad);
            }
            return o.toString();
        });
        s.route("sdk/ad/hytech", req -> {
            JsonObject data = data(req);
            JsonObject ad = findAd(s, "hytech", str(data, "pos_id"), "video");
            JsonObject o = new JsonObject();
            o.addProperty("code", ad == null ? 1 : 0);
            o.addProperty("msg", ad == null ? "no fill" : "ok");
            JsonArray ads = new JsonArray();
            if (ad != null) {
                ads.add(ad);
            }
            o.add("ads", ads);
            return o.toString();
        });
        s.route("sdk/ad/lightning", req -> {
            JsonObject data = data(req);
            JsonObject o = new JsonObject();
            if (str(data, "app_key").isEmpty() || str(data, "slot_id").isEmpty()) {
                o.addProperty("code", 400);
                return o.toString();
            }
            JsonObject ad = findAd(s, "lightning", str(data, "slot_id"), "video");
            o.addProperty("code", ad == null ? 204 : 0);
            JsonArray bid = new JsonArray();
            if (ad != null) {
                JsonObject b = new JsonObject();
                b.add("admnative", ad);
                bid.add(b);
            }
            o.add("bid", bid);
            return o.toString();
        });
        s.route("sdk/ad/adview", req -> {
            JsonObject o = new JsonObject();
            JsonObject ad = findAd(s, "adview", req.param("posId", ""), null);
            o.addProperty("res", ad == null ? 0 : 1);
            JsonArray list = new JsonArray();
            if (ad != null) {
                list.add(ad);
            }
            o.add("ad", list);
            return o.toString();
        });
        s.route("sdk/ad/yike", req -> {
            // auth = upper-case md5(requestId + token) of the slot whose id starts the requestId
            String requestId = req.param("requestId", "");
            String auth = req.param("auth", "");
            JsonObject o = new JsonObject();
            for (JsonObject slot : s.collection("sdk_yike_slots")) {
                String pos = str(slot, "pos_id");
                if (requestId.startsWith(pos) && md5(requestId + str(slot, "token")).equalsIgnoreCase(auth)) {
                    JsonObject ad = findAd(s, "yike", pos, null);
                    o.addProperty("code", ad == null ? 1 : 0);
                    JsonArray ads = new JsonArray();
                    if (ad != null) {
                        ads.add(ad);
                    }
                    o.add("ads", ads);
                    return o.toString();
                }
            }
            o.addProperty("code", 401);
            o.addProperty("msg", "auth failed");
            return o.toString();
        });

        // ---- SDK backend: ad policy and the SDK's own ads ----
        s.route("sdk/ad/policy", req -> {
            String appId = req.param("app_id", "");
            for (JsonObject p : s.collection("sdk_ad_policies")) {
                if (appId.equals(str(p, "app_id"))) {
                    JsonObject policy = p.getAsJsonObject("policy").deepCopy();
                    // sources that sign with a token (Yike) are reached at this server
                    for (String kind : new String[]{"banner", "video", "interstitial", "feed"}) {
                        if (policy.has(kind)) {
                            for (JsonElement c : policy.getAsJsonArray(kind)) {
                                JsonObject cfg = c.getAsJsonObject();
                                if (cfg.has("bannerToken") || cfg.has("videoToken")) {
                                    c.getAsJsonObject().addProperty("url", StubServer.baseUrl() + "sdk/ad/yike");
                                }
                            }
                        }
                    }
                    return sdkOk(policy);
                }
            }
            return sdkFail(1004, "no ad policy for app " + appId);
        });
        s.route("sdk/ad/default_video", req -> {
            JsonObject ad = findAd(s, "default", str(data(req), "app_id"), "video");
            if (ad == null) {
                return sdkFail(1004, "no ad");
            }
            JsonObject result = new JsonObject();
            result.addProperty("res", 1);
            JsonArray list = new JsonArray();
            list.add(ad);
            result.add("ad", list);
            return sdkOk(result);
        });
        s.route("sdk/ad/integral_wall", req -> {
            String channel = req.param("channel_id", "");
            JsonArray tasks = new JsonArray();
            for (JsonObject t : s.collection("sdk_integral_tasks")) {
                if (channel.equals(str(t, "channel_id"))) {
                    tasks.add(t);
                }
            }
            return sdkOk(tasks);
        });
        for (final String dot : new String[]{"expose", "click", "apk"}) {
            s.route("sdk/ad/dot/" + dot, req -> {
                JsonObject d = new JsonObject();
                d.addProperty("dot", dot);
                for (java.util.Map.Entry<String, String> e : req.params.entrySet()) {
                    d.addProperty(e.getKey(), e.getValue());
                }
                s.collection("sdk_ad_dots").add(d);
                return sdkOk(null);
            });
        }
        s.route("sdk/statistic/log", req -> {
            JsonObject log = data(req);
            s.collection("sdk_statistic_logs").add(log);
            return sdkOk(null);
        });
        s.route("sdk/game/info", req -> {
            String appId = str(data(req), "app_id");
            for (JsonObject g : s.collection("sdk_games")) {
                if (appId.equals(str(g, "appId")) || appId.equals(str(g, "id"))) {
                    return sdkOk(g);
                }
            }
            return sdkFail(1004, "no such game");
        });
        s.route("sdk/game/list", req -> sdkOk(s.collection("sdk_games")));

        // ---- anti-addiction ----
        s.route("sdk/fcm/certification", req -> {
            JsonObject data = data(req);
            if (!signed(req)) {
                return sdkFail(403, "bad sign");
            }
            JsonObject c = new JsonObject();
            JsonObject card = find(s.collection("sdk_fcm_idcards"), "mobile", str(data, "mobile"));
            c.addProperty("is_have_idcard", card == null ? 0 : 1);
            if (card != null) {
                c.addProperty("idcard", str(card, "idcard"));
                c.addProperty("age", age(str(card, "idcard")));
            }
            return sdkOk(c);
        });
        s.route("sdk/fcm/idcard", req -> {
            JsonObject data = data(req);
            if (!signed(req)) {
                return sdkFail(403, "bad sign");
            }
            String idcard = str(data, "idcard").toUpperCase(Locale.US);
            String name = str(data, "realname");
            if (name.isEmpty()) {
                return sdkFail(1001, "请填写真实姓名");
            }
            if (!validIdCard(idcard)) {
                return sdkFail(1001, "身份证号码不正确");
            }
            JsonObject card = new JsonObject();
            card.addProperty("mobile", str(data, "mobile"));
            card.addProperty("realname", name);
            card.addProperty("idcard", idcard);
            List<JsonObject> cards = s.collection("sdk_fcm_idcards");
            cards.remove(find(cards, "mobile", str(data, "mobile")));
            cards.add(card);
            JsonObject answer = new JsonObject();
            answer.addProperty("idcard", idcard);
            answer.addProperty("realname", name);
            int age = age(idcard);
            answer.addProperty("age", age);
            answer.addProperty("is_adult", age >= 18 ? 1 : 0);
            return sdkOk(answer);
        });
        s.route("sdk/fcm/config", req -> {
            List<JsonObject> configs = s.collection("sdk_fcm_config");
            if (configs.isEmpty()) {
                return sdkFail(1004, "no config");
            }
            JsonObject config = configs.get(0).deepCopy();
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            boolean holiday = false;
            if (config.has("holidays")) {
                for (JsonElement d : config.getAsJsonArray("holidays")) {
                    holiday |= today.equals(d.getAsString());
                }
                config.remove("holidays");
            }
            config.addProperty("is_holiday", holiday ? 1 : 0);
            return sdkOk(config);
        });

        // ---- SMS login ----
        s.route("sdk/user/sms_code", req -> {
            JsonObject data = data(req);
            if (!signed(req)) {
                return sdkFail(403, "bad sign");
            }
            String mobile = str(data, "mobile");
            if (!mobile.matches("1\\d{10}")) {
                return sdkFail(1002, "手机号码不正确");
            }
            JsonObject sms = new JsonObject();
            sms.addProperty("mobile", mobile);
            sms.addProperty("smstype", str(data, "smstype"));
            sms.addProperty("code", String.format(Locale.US, "%06d", RANDOM.nextInt(1000000)));
            List<JsonObject> codes = s.collection("sdk_sms");
            codes.remove(find(codes, "mobile", mobile));
            codes.add(sms);
            JsonObject answer = new JsonObject();
            answer.addProperty("mobile", mobile);
            answer.addProperty("wait_seconds", 60);
            return sdkOk(answer);
        });
        s.route("sdk/user/login", req -> {
            JsonObject data = data(req);
            if (!signed(req)) {
                return sdkFail(403, "bad sign");
            }
            String mobile = str(data, "mobile");
            JsonObject sms = find(s.collection("sdk_sms"), "mobile", mobile);
            if (sms == null || !str(sms, "code").equals(str(data, "smscode"))
                    || !str(sms, "smstype").equals(str(data, "smstype"))) {
                return sdkFail(1003, "验证码错误");
            }
            s.collection("sdk_sms").remove(sms);
            List<JsonObject> users = s.collection("sdk_users");
            JsonObject user = find(users, "mobile", mobile);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("mem_id", String.valueOf(100000 + users.size()));
                user.addProperty("mobile", mobile);
                users.add(user);
            }
            user.addProperty("user_token", UUID.randomUUID().toString().replace("-", ""));
            return sdkOk(user);
        });
    }

    /** The ADX library's server: app config, splash and video ads ({"code":0,"data":..}). */
    private static void registerAdx(final StubServer s) {
        s.route("api/spread/sdk/config", req -> {
            JsonObject app = find(s.collection("adx_apps"), "appId", req.param("appId", ""));
            if (app == null || !str(app, "pkgName").equals(req.param("pkgName", ""))) {
                return adx(1001, "app not registered", null);
            }
            return adx(0, "ok", app);
        });
        s.route("api/spread/detail", req -> adxAd(s, req, "flash"));
        s.route("api/spread/report", req -> {
            JsonObject report = new JsonObject();
            for (java.util.Map.Entry<String, String> e : req.params.entrySet()) {
                report.addProperty(e.getKey(), e.getValue());
            }
            report.addProperty("ua", req.headers.getOrDefault("User-agent", ""));
            s.collection("adx_reports").add(report);
            return adx(0, "ok", null);
        });
        s.route("pull/list", req -> adxAd(s, req, "video"));
    }

    private static String adxAd(StubServer s, StubServer.Request req, String adType) {
        String appId = req.param("appId", "");
        if (find(s.collection("adx_apps"), "appId", appId) == null) {
            return adx(1001, "app not registered", null);
        }
        for (JsonObject ad : s.collection("adx_ads")) {
            if (appId.equals(str(ad, "appId")) && adType.equals(str(ad, "adType"))) {
                JsonObject answer = ad.deepCopy();
                answer.addProperty("requestId", req.param("requestId", ""));
                return adx(0, "ok", answer);
            }
        }
        return adx(2001, "no fill", null);
    }

    private static String adx(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o.toString();
    }

    /** The SDK backend's envelope. */
    static String sdkOk(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "success");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : new com.google.gson.Gson().toJsonTree(data));
        return o.toString();
    }

    static String sdkFail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o.toString();
    }

    /** The request's JSON body: the "data" field (SDK requests) or the whole JSON body. */
    static JsonObject data(StubServer.Request req) {
        String data = req.params.get("data");
        if (data == null && req.body.trim().startsWith("{")) {
            data = req.body;
        }
        try {
            return data == null ? new JsonObject() : JsonParser.parseString(data).getAsJsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    /** A signed request carries sign = md5(data + authkey). */
    static boolean signed(StubServer.Request req) {
        String authkey = req.params.get("authkey");
        return authkey != null && md5(req.param("data", "") + authkey).equals(req.param("sign", ""));
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static JsonObject find(List<JsonObject> list, String key, String value) {
        synchronized (list) {
            for (JsonObject o : list) {
                if (value.equals(str(o, key))) {
                    return o;
                }
            }
        }
        return null;
    }

    /** The stored ad of a network for a position (and slot, when given); null = no fill. */
    static JsonObject findAd(StubServer s, String network, String posId, String slot) {
        for (JsonObject a : s.collection("sdk_ads")) {
            if (network.equals(str(a, "network")) && posId.equals(str(a, "pos_id"))
                    && (slot == null || slot.equals(str(a, "slot")))) {
                return a.getAsJsonObject("ad");
            }
        }
        return null;
    }

    /** GB 11643: 17 digits, a birth date, and the ISO 7064 MOD 11-2 check character. */
    static boolean validIdCard(String id) {
        if (!id.matches("[1-9]\\d{16}[0-9X]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
            return false;
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.US);
            f.setLenient(false);
            return f.parse(id.substring(6, 14)).before(new Date());
        } catch (Exception e) {
            return false;
        }
    }

    static int age(String id) {
        if (id.length() != 18) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int y = Integer.parseInt(id.substring(6, 10));
        int md = Integer.parseInt(id.substring(10, 14));
        int age = now.get(Calendar.YEAR) - y;
        if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < md) {
            age--;
        }
        return age;
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
