package com.torvenix.stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the task-centre endpoints (api/task-center/...) the app's BmTaskCenterModule calls.
 * Every request must carry a valid access sign (headers) and parameter sign ("sign"), computed with
 * the settings' ACCESS_ID/ACCESS_SECRET; answers come from the in-memory store.
 */
public final class TaskCenterRoutes {

    static final String ACCESS_ID = "local-access-id";
    static final String ACCESS_SECRET = "local-access-secret";

    private TaskCenterRoutes() {
    }

    public static void register(StubServer s) {
        if (s.collection("taskCenterApps").isEmpty()) {
            s.seed("/com/torvenix/stubserver/seed-base-utils.json");
        }
        // One page (pageNum from 1, pageSize) of the apps listed under dataId.
        s.route("api/task-center/common/list", req -> {
            String bad = checkSigns(s, req);
            if (bad != null) {
                return bad;
            }
            String dataId = req.param("dataId", "");
            List<JsonObject> apps = new java.util.ArrayList<>();
            for (JsonObject o : s.collection("taskCenterApps")) {
                if (dataId.equals(o.get("dataId").getAsString())) {
                    apps.add(o.has("vipGiftBags") ? withVipGiftBags(s, o, DetailRoutes.sessionUser(s, req)) : o);
                }
            }
            int size = Math.max(1, req.intParam("pageSize", 10));
            int from = (Math.max(1, req.intParam("pageNum", 1)) - 1) * size;
            return s.ok(apps.subList(Math.min(from, apps.size()), Math.min(from + size, apps.size())));
        });
        if (s.collection("newUserWelfare").isEmpty()) {
            s.seed("/com/torvenix/stubserver/seed-welfare.json");
        }
        // The new-user welfare stored under the requested activityCode.
        s.route("api/task-center/new-user/welfare", req -> {
            String bad = checkSigns(s, req);
            if (bad != null) {
                return bad;
            }
            String code = req.param("activityCode", "");
            for (JsonObject o : s.collection("newUserWelfare")) {
                if (code.equals(str(o, "activityCode"))) {
                    return s.ok(o);
                }
            }
            return s.fail(0, "活动不存在");
        });
        // Claims the welfare's gift for one of the free games (dataId 3190/3194): once per signed-in user and activity.
        s.route("api/task-center/gift-bag/receive", req -> {
            String bad = checkSigns(s, req);
            if (bad != null) {
                return bad;
            }
            long userId = DetailRoutes.sessionUser(s, req);
            if (userId <= 0) {
                return s.fail(0, "请先登录");
            }
            String code = req.param("activityCode", "");
            JsonObject welfare = null;
            for (JsonObject o : s.collection("newUserWelfare")) {
                if (code.equals(str(o, "activityCode"))) {
                    welfare = o;
                }
            }
            JsonObject game = null;
            for (JsonObject o : s.collection("taskCenterApps")) {
                if (("3190".equals(str(o, "dataId")) || "3194".equals(str(o, "dataId")))
                        && req.param("appId", "").equals(str(o.getAsJsonObject("app"), "id"))) {
                    game = o.getAsJsonObject("app");
                }
            }
            if (welfare == null || game == null) {
                return s.fail(0, "活动不存在");
            }
            List<JsonObject> claims = s.collection("freeGameClaims");
            synchronized (claims) {
                for (JsonObject c : claims) {
                    if (userId == c.get("userId").getAsLong() && code.equals(str(c, "activityCode"))) {
                        return s.fail(0, "您已领取过新人福利");
                    }
                }
                JsonObject gift = new JsonObject();
                gift.addProperty("name", str(welfare.getAsJsonObject("giftBagGoods"), "name"));
                gift.addProperty("cdk", "BM" + str(game, "id") + String.format("%06d", new SecureRandom().nextInt(1000000)));
                gift.addProperty("instructions", "进入《" + str(game, "name") + "》充值页面输入兑换码使用");
                JsonObject claim = gift.deepCopy();
                claim.addProperty("userId", userId);
                claim.addProperty("activityCode", code);
                claim.addProperty("appId", str(game, "id"));
                claims.add(claim);
                return s.ok(gift);
            }
        });
        // Real-name verification: the name and a valid id number (check digit as SdkRoutes checks it) are stored for the user.
        s.route("api/task-center/real-name/auth", req -> {
            String bad = checkSigns(s, req);
            if (bad != null) {
                return bad;
            }
            String name = req.param("realName", "").trim();
            String idCard = req.param("idCard", "");
            if (name.isEmpty() || !SdkRoutes.validIdCard(idCard.toUpperCase(java.util.Locale.US))) {
                return s.fail(0, "身份信息有误");
            }
            JsonObject record = new JsonObject();
            record.addProperty("userId", req.param("userId", ""));
            record.addProperty("moduleCode", req.param("moduleCode", ""));
            record.addProperty("realName", name);
            record.addProperty("idCard", idCard);
            s.collection("realNames").add(record);
            JsonObject user = LoginRoutes.find(s, "userId", req.param("userId", ""));
            if (user != null) {
                user.addProperty("realNameAuthentication", 1);
            }
            return s.ok(null);
        });
        s.route("api/task-center/home/ball", req -> firstOfKind(s, req, "ball"));
        s.route("api/task-center/home/float-ball", req -> firstOfKind(s, req, "float"));
        // The user's days signed in a row (0 once a day is missed) and the beans today's sign-in gives (0 once signed today).
        s.route("api/task-center/sign/info", req -> {
            String bad = checkSigns(s, req);
            if (bad != null) {
                return bad;
            }
            JsonObject sign = byUser(s, "signs", req);
            String today = java.time.LocalDate.now().toString();
            String last = sign == null ? "" : str(sign, "lastSignDate");
            boolean going = today.equals(last) || java.time.LocalDate.now().minusDays(1).toString().equals(last);
            int days = going ? sign.get("continueSignDay").getAsInt() : 0;
            JsonObject info = new JsonObject();
            info.addProperty("continueSignDay", days);
            info.addProperty("pointAmount", today.equals(last) ? 0 : signBeans(s, days + 1));
            return s.ok(info);
        });
        // Today's sign-in of the session's user: counts the days in a row and adds that day's beans; once a day.
        s.route("api/task-center/sign/in", req -> {
            String bad = checkSigns(s, req);
            if (bad != null) {
                return bad;
            }
            JsonObject user = LoginRoutes.userOf(s, req);
            if (user == null) {
                return s.fail(401, "登录已失效，请重新登录");
            }
            List<JsonObject> signs = s.collection("signs");
            synchronized (signs) {
                JsonObject sign = byUser(s, "signs", req);
                if (sign == null) {
                    sign = new JsonObject();
                    sign.addProperty("userId", str(user, "userId"));
                    sign.addProperty("continueSignDay", 0);
                    sign.addProperty("beans", 0);
                    signs.add(sign);
                }
                String today = java.time.LocalDate.now().toString();
                String last = str(sign, "lastSignDate");
                if (today.equals(last)) {
                    return s.fail(0, "今天已经签到过了");
                }
                int days = java.time.LocalDate.now().minusDays(1).toString().equals(last) ? sign.get("continueSignDay").getAsInt() + 1 : 1;
                int beans = signBeans(s, days);
                sign.addProperty("continueSignDay", days);
                sign.addProperty("lastSignDate", today);
                sign.addProperty("beans", sign.get("beans").getAsInt() + beans);
                JsonObject content = new JsonObject();
                content.addProperty("continueSignDay", days);
                content.addProperty("pointAmount", beans);
                return s.ok(content);
            }
        });
        // Task rewards of the user: isReceive 0 while the user holds unclaimed (weekly/monthly card) values, else 1.
        s.route("api/task-center/task/receive-info", req -> {
            String bad = checkSigns(s, req);
            if (bad != null) {
                return bad;
            }
            JsonObject info = byUser(s, "taskRewards", req);
            info = info == null ? new JsonObject() : info.deepCopy();
            if (!info.has("unclaimedValues")) {
                info.add("unclaimedValues", new com.google.gson.JsonArray());
            }
            info.addProperty("isReceive", info.getAsJsonArray("unclaimedValues").size() == 0 ? 1 : 0);
            return s.ok(info);
        });
        s.route("api/task-center/zero-yuan/tabs", req -> {
            String bad = checkSigns(s, req);
            if (bad != null) {
                return bad;
            }
            // type 0 the 0元 zone's tabs (stored without type), 1 the 1元 zone's
            int type = req.intParam("type", 0);
            List<JsonObject> tabs = new java.util.ArrayList<>();
            for (JsonObject o : s.collection("zeroYuanTabs")) {
                if ((o.has("type") ? o.get("type").getAsInt() : 0) == type) {
                    tabs.add(o);
                }
            }
            JsonObject status = new JsonObject();
            status.addProperty("showOrHide", tabs.isEmpty() ? 0 : 1);
            status.add("dataList", s.gson.toJsonTree(tabs));
            return s.ok(status);
        });
        // The user's rebate gifts of a game; readFlag is true while some gift was not marked read.
        s.route("api/task-center/rebate/unread", req -> {
            String bad = checkSigns(s, req);
            if (bad != null) {
                return bad;
            }
            String userId = req.param("userId", "");
            String gameId = req.param("gameId", "");
            List<JsonObject> gifts = new java.util.ArrayList<>();
            for (JsonObject g : s.collection("rebateGifts")) {
                if (userId.equals(g.get("userId").getAsString()) && gameId.equals(g.get("gameId").getAsString())) {
                    gifts.add(g);
                }
            }
            boolean read = false;
            for (JsonObject m : s.collection("read-mark")) {
                if (userId.equals(str(m, "userId")) && gameId.equals(str(m, "gameId"))) {
                    read = true;
                }
            }
            JsonObject notice = new JsonObject();
            notice.addProperty("readFlag", !gifts.isEmpty() && !read);
            notice.add("rebatePropsVos", s.gson.toJsonTree(gifts));
            return s.ok(notice);
        });
        s.route("api/task-center/sms/send", req -> {
            String bad = checkSigns(s, req);
            if (bad != null) {
                return bad;
            }
            String phone = req.param("phone", "");
            if (!phone.matches("1\\d{10}")) {
                return s.fail(0, "手机号格式不正确");
            }
            JsonObject code = new JsonObject();
            code.addProperty("phone", phone);
            code.addProperty("code", String.format("%06d", new SecureRandom().nextInt(1000000)));
            s.collection("smsCodes").add(code);
            return s.ok(null);
        });
        s.route("api/task-center/sms/check", req -> {
            String bad = checkSigns(s, req);
            if (bad != null) {
                return bad;
            }
            String phone = req.param("phone", "");
            String last = null;
            for (JsonObject o : s.collection("smsCodes")) {
                if (phone.equals(o.get("phone").getAsString())) {
                    last = o.get("code").getAsString();
                }
            }
            return last != null && last.equals(req.param("code", "")) ? s.ok(null) : s.fail(0, "验证码错误");
        });
        // Binds the phone to the logged-in user (session userId + token) when the code is the last one sent to it.
        s.route("api/task-center/sms/bind", req -> {
            String bad = checkSigns(s, req);
            if (bad != null) {
                return bad;
            }
            String phone = req.param("phone", "");
            String last = null;
            for (JsonObject o : s.collection("smsCodes")) {
                if (phone.equals(o.get("phone").getAsString())) {
                    last = o.get("code").getAsString();
                }
            }
            if (last == null || !last.equals(req.param("code", ""))) {
                return s.fail(0, "验证码错误");
            }
            for (JsonObject user : s.collection("sessions")) {
                if (req.param("userId", "").equals(str(user, "userId")) && req.param("token", "").equals(str(user, "token"))) {
                    user.addProperty("phone", phone);
                    LoginRoutes.find(s, "userId", str(user, "userId")).addProperty("phone", phone);
                    JsonObject content = new JsonObject();
                    content.addProperty("phone", phone);
                    return s.ok(content);
                }
            }
            return s.fail(401, "登录已失效，请重新登录");
        });
        s.route("api/task-center/cloud/save", req -> {
            String bad = checkSigns(s, req);
            if (bad != null) {
                return bad;
            }
            // A known id of the same user covers that archive; otherwise a new archive takes the next id.
            List<JsonObject> archives = s.collection("cloudArchives");
            synchronized (archives) {
                JsonObject archive = null;
                long next = 1;
                for (JsonObject a : archives) {
                    next = Math.max(next, a.get("id").getAsLong() + 1);
                    if (a.get("id").getAsString().equals(req.param("id", "")) && str(a, "userId").equals(req.param("userId", ""))) {
                        archive = a;
                    }
                }
                if (archive == null) {
                    archive = new JsonObject();
                    archive.addProperty("id", next);
                    archives.add(archive);
                }
                for (Map.Entry<String, String> e : req.params.entrySet()) {
                    if (!"sign".equals(e.getKey()) && !"id".equals(e.getKey())) {
                        archive.addProperty(e.getKey(), e.getValue());
                    }
                }
                archive.addProperty("uploadDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                return s.ok(archive);
            }
        });
        for (String path : new String[]{"api/task-center/app/ask-update", "api/task-center/rebate/read-mark",
                "api/task-center/red-point/cancel", "api/task-center/mod/report"}) {
            s.route(path, req -> {
                String bad = checkSigns(s, req);
                if (bad != null) {
                    return bad;
                }
                JsonObject record = new JsonObject();
                for (Map.Entry<String, String> e : req.params.entrySet()) {
                    record.addProperty(e.getKey(), e.getValue());
                }
                s.collection(path.substring(path.lastIndexOf('/') + 1)).add(record);
                return s.ok(null);
            });
        }
    }

    private static String firstOfKind(StubServer s, StubServer.Request req, String kind) throws Exception {
        String bad = checkSigns(s, req);
        if (bad != null) {
            return bad;
        }
        for (JsonObject o : s.collection("homeBalls")) {
            if (kind.equals(str(o, "kind"))) {
                return s.ok(o);
            }
        }
        return s.fail(0, "暂无活动");
    }

    /** The beans of the day-th day in a row: the stored rule of the largest day not after it. */
    private static int signBeans(StubServer s, int day) {
        int beans = 0;
        for (JsonObject rule : s.collection("signRules")) {
            if (rule.get("day").getAsInt() <= day) {
                beans = rule.get("pointAmount").getAsInt();
            }
        }
        return beans;
    }

    private static JsonObject byUser(StubServer s, String collection, StubServer.Request req) {
        String userId = req.param("userId", "");
        for (JsonObject o : s.collection(collection)) {
            if (userId.equals(str(o, "userId"))) {
                return o;
            }
        }
        return null;
    }

    /**
     * The app's VIP gift bags for the user: condition 1 (may buy) once the user's VIP level reaches the bag's
     * vipLevel, else 0 (upgrade first); receiveStatus 1 once the user holds a paid order of the bag.
     */
    private static JsonObject withVipGiftBags(StubServer s, JsonObject app, long userId) {
        JsonObject copy = app.deepCopy();
        int level = userId > 0 ? UserRoutes.level(s, UserRoutes.vipValue(s, userId)) : 0;
        for (com.google.gson.JsonElement e : copy.getAsJsonArray("vipGiftBags")) {
            JsonObject bag = e.getAsJsonObject();
            int needed = bag.get("vipLevel").getAsInt();
            bag.addProperty("condition", level >= needed ? 1 : 0);
            bag.addProperty("text", level >= needed ? "VIP" + needed + "专享，可购买" : "VIP" + needed + "及以上可购买，去升级");
            bag.addProperty("receiveStatus", 0);
            for (JsonObject order : s.collection("giftOrders")) {
                if (userId > 0 && order.get("userId").getAsLong() == userId && order.get("giftBagId").getAsInt() == bag.get("id").getAsInt()
                        && order.get("payStatus").getAsInt() == 1) {
                    bag.addProperty("receiveStatus", 1);
                    bag.addProperty("cdk", str(order, "cdk"));
                }
            }
        }
        return copy;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The failure answer when a sign is missing or wrong; null when both signs hold. */
    static String checkSigns(StubServer s, StubServer.Request req) throws Exception {
        String ts = header(req, "Access-Timestamp");
        String accessSign = md5(md5("bamen" + ACCESS_ID + ":/" + req.path + ":" + ts) + ACCESS_SECRET);
        if (!accessSign.equals(header(req, "Access-Sign"))) {
            return s.fail(401, "access sign error");
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(req.params).entrySet()) {
            if ("sign".equals(e.getKey()) || e.getValue() == null || e.getValue().isEmpty()) {
                continue;
            }
            sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        String sign = md5(sb + "&key=" + ACCESS_SECRET);
        return sign.equals(req.params.get("sign")) ? null : s.fail(402, "sign error");
    }

    private static String header(StubServer.Request req, String name) {
        for (Map.Entry<String, String> e : req.headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return "";
    }

    static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
