/*
 * Stand-in backend endpoints for the "my" tab and the account screens (part user): VIP levels,
 * privileges and grade with their red points (cleared by the task centre's red-point/cancel
 * records), recharge channel switches, the user's collections, played/collected games, shares,
 * comments and gift codes, reading messages, a rebate application's detail, its
 * re-submission and the apply page, VIP gift bags and the VIP check, and head-upload info. Answers are computed from the store (seed-user.json plus
 * the detail part's apps, favourites, comments, gift receipts and rebate records) and the
 * request; VIP purchase and payment are not answered here (they stay unpaid).
 */
package com.torvenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UserRoutes {

    private UserRoutes() {
    }

    public static void register(StubServer s) {
        s.seed("/com/torvenix/stubserver/seed-user.json");
        s.route("taurus/api/vip/allPrivilege", req -> {
            long userId = DetailRoutes.sessionUser(s, req);
            if (userId <= 0) {
                return s.fail(0, "请先登录");
            }
            return s.ok(privilege(s, userId));
        });
        s.route("taurus/api/vip/grade", req -> {
            long userId = DetailRoutes.sessionUser(s, req);
            if (userId <= 0) {
                return s.fail(0, "请先登录");
            }
            int value = vipValue(s, userId);
            JsonObject grade = new JsonObject();
            grade.addProperty("level", level(s, value));
            grade.addProperty("vipValue", value);
            return s.ok(grade);
        });
        // Gift bag counts of a game by category (the detail part's giftBags: general, recharge, vip).
        s.route("api/task-center/gift-bag/count", req -> {
            int appId = req.intParam("appId", 0);
            JsonObject count = new JsonObject();
            for (String type : new String[]{"general", "recharge", "vip"}) {
                int n = 0;
                for (JsonObject bag : snapshot(s, "giftBags")) {
                    if (num(bag, "appId") == appId && type.equals(str(bag, "giftType"))) {
                        n++;
                    }
                }
                count.addProperty(type + "Count", n);
            }
            return s.ok(count);
        });
        // Recharge gift bags of a game: each with the requirement, this user's receive state
        // (1 can receive, 3 received, 2 none left), the codes the user holds and, for rebate bags
        // (type 3), the user's application records and whether another application is open.
        s.route("api/gift-bag/recharge/list", req -> {
            long userId = DetailRoutes.sessionUser(s, req);
            JsonArray list = new JsonArray();
            for (JsonObject bag : snapshot(s, "giftBags")) {
                if (num(bag, "appId") != req.intParam("appId", 0) || !"recharge".equals(str(bag, "giftType"))) {
                    continue;
                }
                JsonObject giftBag = bag.deepCopy();
                giftBag.remove("codes");
                JsonArray cdks = new JsonArray();
                for (JsonObject r : snapshot(s, "giftReceipts")) {
                    if (userId > 0 && num(r, "giftBagId") == num(bag, "id") && num(r, "userId") == userId) {
                        JsonObject cdk = new JsonObject();
                        cdk.addProperty("cdk", str(r, "cdk"));
                        cdk.addProperty("nickname", str(find(s, "users", "userId", String.valueOf(userId)), "nickname"));
                        cdks.add(cdk);
                    }
                }
                JsonArray records = new JsonArray();
                for (JsonObject r : snapshot(s, "rechargeGiftRecords")) {
                    if (userId > 0 && num(r, "giftBagId") == num(bag, "id") && num(r, "userId") == userId) {
                        records.add(r);
                    }
                }
                JsonObject item = new JsonObject();
                item.add("giftBag", giftBag);
                item.addProperty("requireStr", str(bag, "requireStr"));
                item.addProperty("receiveState", cdks.size() > 0 ? 3 : num(bag, "type") != 1 && num(bag, "remainNum") <= 0 ? 2 : 1);
                item.addProperty("applicationAvailableState", records.size() > 0 ? 3 : 1);
                item.add("childUserCdkList", cdks);
                item.add("applicationRecordList", records);
                list.add(item);
            }
            return s.ok(list);
        });
        // VIP gift bags of a game (giftBags of giftType vip), each with the user's paid order (receive 1 and
        // its code); receive on the list is 1 once the user bought one of them. Orders stay unpaid here.
        s.route("api/task-center/gift-bag/vip-list", req -> {
            long userId = DetailRoutes.sessionUser(s, req);
            JsonArray list = new JsonArray();
            int receive = 0;
            for (JsonObject bag : snapshot(s, "giftBags")) {
                if (num(bag, "appId") == req.intParam("appId", 0) && "vip".equals(str(bag, "giftType"))) {
                    JsonObject item = vipBag(s, bag, userId);
                    receive = Math.max(receive, num(item, "receive"));
                    list.add(item);
                }
            }
            JsonObject content = new JsonObject();
            content.addProperty("receive", receive);
            content.add("vipGiftBagVoList", list);
            return s.ok(content);
        });
        s.route("api/task-center/gift-bag/vip-detail", req -> {
            JsonObject bag = find(s, "giftBags", "id", req.param("giftBagId", ""));
            if (bag == null || !"vip".equals(str(bag, "giftType"))) {
                return s.fail(0, "礼包不存在");
            }
            return s.ok(vipBag(s, bag, DetailRoutes.sessionUser(s, req)));
        });
        // Whether the user may buy a VIP gift: condition 1 from VIP1 on, 0 (upgrade first) below it.
        s.route("api/task-center/vip/check", req -> {
            long userId = DetailRoutes.sessionUser(s, req);
            if (userId <= 0) {
                return s.fail(0, "请先登录");
            }
            JsonObject status = new JsonObject();
            status.addProperty("condition", level(s, vipValue(s, userId)) >= 1 ? 1 : 0);
            return s.ok(status);
        });
        s.route("taurus/api/channelSwitch/info", req -> s.ok(snapshot(s, "channelSwitches")));
        s.route("api/user/collection/list", req -> {
            long userId = DetailRoutes.sessionUser(s, req);
            if (userId <= 0) {
                return s.fail(0, "请先登录");
            }
            int type = req.intParam("type", 1);
            JsonArray rows = new JsonArray();
            if (type == 1) {
                rows = favoriteRows(s, userId);
            } else {
                for (JsonObject c : snapshot(s, "userCollections")) {
                    if (num(c, "userId") == userId && num(c, "type") == type) {
                        rows.add(c);
                    }
                }
            }
            return s.ok(page(rows, req));
        });
        s.route("api/user/collection/delete", req -> {
            long userId = DetailRoutes.sessionUser(s, req);
            if (userId <= 0) {
                return s.fail(0, "请先登录");
            }
            int type = req.intParam("type", 1);
            String[] ids = req.param("ids", "").split(",");
            int removed = 0;
            for (String id : ids) {
                List<JsonObject> list = s.collection(type == 1 ? "favorites" : "userCollections");
                synchronized (list) {
                    for (JsonObject c : new ArrayList<>(list)) {
                        boolean match = type == 1 ? str(c, "appId").equals(id) : str(c, "id").equals(id) && num(c, "type") == type;
                        if (num(c, "userId") == userId && match) {
                            list.remove(c);
                            removed++;
                        }
                    }
                }
            }
            return removed == 0 ? s.fail(0, "没有可删除的收藏") : s.ok(removed);
        });
        s.route("api/user/game/list", req -> {
            long userId = DetailRoutes.sessionUser(s, req);
            if (userId <= 0) {
                return s.fail(0, "请先登录");
            }
            if (req.intParam("collect", 0) == 1) {
                return s.ok(page(favoriteRows(s, userId), req));
            }
            JsonArray rows = new JsonArray();
            for (JsonObject p : snapshot(s, "playedGames")) {
                if (num(p, "userId") == userId) {
                    rows.add(appRow(s, num(p, "appId"), "最近游玩 " + str(p, "playTimeStr")));
                }
            }
            return s.ok(page(rows, req));
        });
        s.route("api/user/share/list", req -> {
            long userId = DetailRoutes.sessionUser(s, req);
            if (userId <= 0) {
                return s.fail(0, "请先登录");
            }
            JsonArray rows = new JsonArray();
            for (JsonObject p : snapshot(s, "userShares")) {
                if (num(p, "userId") == userId) {
                    rows.add(appRow(s, num(p, "appId"), "分享于 " + str(p, "timeStr")));
                }
            }
            return s.ok(page(rows, req));
        });
        s.route("api/user/comment/list", req -> {
            long userId = DetailRoutes.sessionUser(s, req);
            if (userId <= 0) {
                return s.fail(0, "请先登录");
            }
            JsonArray rows = new JsonArray();
            for (JsonObject c : snapshot(s, "appComments")) {
                if (num(c, "userId") == userId) {
                    JsonObject row = appRow(s, num(c, "appId"), str(c, "content"));
                    row.addProperty("id", str(c, "id"));
                    rows.add(row);
                }
            }
            return s.ok(page(rows, req));
        });
        s.route("api/user/gift/list", req -> {
            long userId = DetailRoutes.sessionUser(s, req);
            if (userId <= 0) {
                return s.fail(0, "请先登录");
            }
            Map<Integer, JsonObject> byApp = new LinkedHashMap<>();
            for (JsonObject r : snapshot(s, "giftReceipts")) {
                if (num(r, "userId") != userId) {
                    continue;
                }
                JsonObject bag = find(s, "giftBags", "id", str(r, "giftBagId"));
                if (bag == null) {
                    continue;
                }
                JsonObject entry = byApp.computeIfAbsent(num(bag, "appId"), appId -> {
                    JsonObject e = new JsonObject();
                    JsonObject app = find(s, "detailApps", null, String.valueOf(appId));
                    if (app != null) {
                        e.add("app", app.get("app"));
                    }
                    e.add("giftBagVoList", new JsonArray());
                    return e;
                });
                JsonObject giftBag = bag.deepCopy();
                giftBag.remove("codes");
                JsonObject vo = new JsonObject();
                vo.add("giftBag", giftBag);
                vo.addProperty("cdk", str(r, "cdk"));
                entry.getAsJsonArray("giftBagVoList").add(vo);
            }
            JsonArray list = new JsonArray();
            byApp.values().forEach(list::add);
            return s.ok(page(list, req));
        });
        // One message marked read, only by the user it was sent to.
        s.route("msg/read", req -> {
            long userId = req.intParam("userId", -1);
            JsonObject msg = find(s, "userMessages", "id", req.param("messageId", ""));
            if (msg == null || num(msg, "userId") != userId) {
                return s.fail(0, "消息不存在");
            }
            msg.addProperty("readState", 1);
            return s.fail(1, "success");
        });
        s.route("api/rebate/record/detail", req -> {
            long userId = DetailRoutes.sessionUser(s, req);
            JsonObject record = find(s, "rebateRecords", "id", req.param("id", ""));
            if (userId <= 0 || record == null || num(record, "userId") != userId) {
                return s.fail(0, "返利申请不存在");
            }
            return s.ok(recordDetail(s, record));
        });
        // Only a rejected application of the user may be sent again, with role name and server
        // filled in (and the role id where the game needs it); it goes back into review.
        s.route("api/rebate/resubmit", req -> {
            long userId = DetailRoutes.sessionUser(s, req);
            if (userId <= 0) {
                return s.fail(0, "请先登录");
            }
            JsonObject record = find(s, "rebateRecords", "id", req.param("rebateApplicationId", ""));
            if (record == null || num(record, "userId") != userId) {
                return s.fail(0, "返利申请不存在");
            }
            if (num(record, "status") != 2) {
                return s.fail(0, "该申请当前不可重新提交");
            }
            if (req.param("gameRoleName", "").trim().isEmpty() || req.param("gameServiceName", "").trim().isEmpty()) {
                return s.fail(0, "请填写角色名和区服");
            }
            if (needRoleId(s, record) == 1 && req.param("gameRoleId", "").trim().isEmpty()) {
                return s.fail(0, "请填写角色ID");
            }
            synchronized (s.collection("rebateRecords")) {
                record.addProperty("roleName", req.param("gameRoleName", ""));
                record.addProperty("roleId", req.param("gameRoleId", ""));
                record.addProperty("serviceName", req.param("gameServiceName", ""));
                record.addProperty("contact", req.param("contact", ""));
                record.addProperty("propReward", req.param("propReward", ""));
                record.addProperty("status", 0);
                record.addProperty("statusStr", "审核中");
            }
            return s.fail(1, "提交成功");
        });
        // The rebate application page (PageJumpUtil.applyRebateWebview) in its plainest form: the game, role
        // name and server; the form posts to h5/rebate/apply, which stores the user's application for review.
        s.route("h5/rebate/apply.html", req -> applyPage(s, req, ""));
        s.route("h5/rebate/apply", req -> {
            long userId = DetailRoutes.sessionUser(s, req);
            JsonObject app = find(s, "detailApps", null, req.param("appId", ""));
            if (userId <= 0 || app == null) {
                return applyPage(s, req, "请先登录");
            }
            if (req.param("roleName", "").trim().isEmpty() || req.param("serviceName", "").trim().isEmpty()) {
                return applyPage(s, req, "请填写角色名和区服");
            }
            synchronized (s.collection("rebateRecords")) {
                int id = 0;
                for (JsonObject r : s.collection("rebateRecords")) {
                    id = Math.max(id, num(r, "id"));
                }
                JsonObject record = new JsonObject();
                record.addProperty("id", id + 1);
                record.addProperty("userId", userId);
                record.addProperty("appId", num(app.getAsJsonObject("app"), "id"));
                record.addProperty("appName", str(app.getAsJsonObject("app"), "name"));
                record.addProperty("roleName", req.param("roleName", "").trim());
                record.addProperty("serviceName", req.param("serviceName", "").trim());
                record.addProperty("amount", 0);
                record.addProperty("status", 0);
                record.addProperty("statusStr", "审核中");
                record.addProperty("createTimeStr", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
                s.collection("rebateRecords").add(record);
            }
            return "<html><body><p>提交成功，可在申请记录中查看</p></body></html>";
        });
    }

    private static String applyPage(StubServer s, StubServer.Request req, String notice) {
        JsonObject app = find(s, "detailApps", null, req.param("appId", ""));
        return "<html><body><form method=\"post\" action=\"/h5/rebate/apply\"><p>" + notice + "</p>"
                + "<input type=\"hidden\" name=\"token\" value=\"" + req.param("token", "") + "\">"
                + "<input type=\"hidden\" name=\"appId\" value=\"" + req.param("appId", "") + "\">"
                + "<p>游戏：" + str(app == null ? null : app.getAsJsonObject("app"), "name") + "</p>"
                + "<p>角色名：<input name=\"roleName\"></p><p>区服：<input name=\"serviceName\"></p>"
                + "<button type=\"submit\">提交申请</button></form></body></html>";
    }

    /** A VIP gift bag as the task centre lists it, with this user's paid order (receive, cdk). */
    private static JsonObject vipBag(StubServer s, JsonObject bag, long userId) {
        JsonObject item = bag.deepCopy();
        item.remove("codes");
        item.addProperty("receive", 0);
        for (JsonObject order : snapshot(s, "giftOrders")) {
            if (userId > 0 && num(order, "userId") == userId && num(order, "giftBagId") == num(bag, "id") && num(order, "payStatus") == 1) {
                item.addProperty("receive", 1);
                item.addProperty("cdk", str(order, "cdk"));
            }
        }
        return item;
    }

    /** The user's VIP standing with every level and privilege; redPoint 1 until cancelled. */
    static JsonObject privilege(StubServer s, long userId) {
        int value = vipValue(s, userId);
        int level = level(s, value);
        JsonObject extend = new JsonObject();
        extend.addProperty("vipValue", value);
        extend.addProperty("totalRecharge", value);
        extend.addProperty("totalRechargeStr", String.format("%.2f", value / 100.0));
        long beans = 0;
        for (JsonObject w : snapshot(s, "userWallets")) {
            if (num(w, "userId") == userId) {
                beans = w.get("bmbAmount").getAsLong();
            }
        }
        extend.addProperty("bmbAmountStr", String.format("%.2f", beans / 100.0));
        JsonObject vipUser = find(s, "vipUsers", "userId", String.valueOf(userId));
        JsonArray privileges = new JsonArray();
        for (JsonObject p : snapshot(s, "vipPrivileges")) {
            JsonObject item = p.deepCopy();
            item.addProperty("permissionMark", level >= num(p, "level") ? 1 : 0);
            item.addProperty("redPoint", hasRedPoint(s, vipUser, userId, str(p, "code")) ? 1 : 0);
            privileges.add(item);
        }
        JsonArray levels = new JsonArray();
        snapshot(s, "vipLevels").forEach(levels::add);
        JsonObject o = new JsonObject();
        o.add("userExtend", extend);
        o.add("userVipLevels", levels);
        o.add("userVipPrivilegeVo", privileges);
        return o;
    }

    private static boolean hasRedPoint(StubServer s, JsonObject vipUser, long userId, String code) {
        if (vipUser == null || !vipUser.has("redPoints")) {
            return false;
        }
        boolean marked = false;
        for (JsonElement e : vipUser.getAsJsonArray("redPoints")) {
            marked |= code.equals(e.getAsString());
        }
        if (!marked) {
            return false;
        }
        // TaskCenterRoutes stores each red-point/cancel request in the "cancel" collection.
        for (JsonObject c : snapshot(s, "cancel")) {
            if (str(c, "userId").equals(String.valueOf(userId)) && code.equals(str(c, "code"))) {
                return false;
            }
        }
        return true;
    }

    static int vipValue(StubServer s, long userId) {
        JsonObject vipUser = find(s, "vipUsers", "userId", String.valueOf(userId));
        return vipUser == null ? 0 : num(vipUser, "vipValue");
    }

    /** The highest level whose needed amount the value reaches, 0 below the first. */
    static int level(StubServer s, int value) {
        int level = 0;
        for (JsonObject l : snapshot(s, "vipLevels")) {
            if (value >= num(l, "neededAmount")) {
                level = Math.max(level, num(l, "level"));
            }
        }
        return level;
    }

    private static JsonArray favoriteRows(StubServer s, long userId) {
        JsonArray rows = new JsonArray();
        for (JsonObject f : snapshot(s, "favorites")) {
            if (num(f, "userId") == userId) {
                rows.add(appRow(s, num(f, "appId"), null));
            }
        }
        return rows;
    }

    /** A list row for a game: id and appId the app's id, its name, icon and a second line. */
    private static JsonObject appRow(StubServer s, int appId, String subtitle) {
        JsonObject row = new JsonObject();
        row.addProperty("id", String.valueOf(appId));
        row.addProperty("appId", String.valueOf(appId));
        JsonObject a = find(s, "detailApps", null, String.valueOf(appId));
        JsonObject app = a == null ? null : a.getAsJsonObject("app");
        row.addProperty("title", app == null ? "游戏" + appId : str(app, "name"));
        row.addProperty("icon", app == null ? "" : str(app, "icon"));
        row.addProperty("subtitle", subtitle != null ? subtitle : app == null ? "" : str(app, "summary"));
        return row;
    }

    private static JsonObject recordDetail(StubServer s, JsonObject record) {
        JsonObject detail = new JsonObject();
        for (JsonObject a : snapshot(s, "detailApps")) {
            if (str(a.getAsJsonObject("app"), "name").equals(str(record, "appName"))) {
                detail.add("app", a.get("app"));
            }
        }
        JsonObject child = new JsonObject();
        child.addProperty("nickname", record.has("childNickname") ? str(record, "childNickname") : "小号1");
        detail.add("childUserInfo", child);
        JsonObject appDetail = new JsonObject();
        appDetail.addProperty("needRoleId", needRoleId(s, record));
        detail.add("appDetail", appDetail);
        JsonObject application = new JsonObject();
        application.addProperty("id", num(record, "id"));
        application.addProperty("rebateDate", record.has("rebateDate") ? str(record, "rebateDate") : str(record, "createTimeStr"));
        application.addProperty("rebateAmount", num(record, "amount"));
        application.addProperty("gameRoleName", str(record, "roleName"));
        application.addProperty("gameRoleId", str(record, "roleId"));
        application.addProperty("gameServiceName", str(record, "serviceName"));
        application.addProperty("contact", str(record, "contact"));
        application.addProperty("propReward", str(record, "propReward"));
        application.addProperty("contactRequired", num(record, "contactRequired") == 1);
        detail.add("rebateApplication", application);
        return detail;
    }

    /** 1 unless the record says its game needs no role id. */
    private static int needRoleId(StubServer s, JsonObject record) {
        return record.has("needRoleId") ? num(record, "needRoleId") : 1;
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

    private static List<JsonObject> snapshot(StubServer s, String name) {
        List<JsonObject> list = s.collection(name);
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    /** The first item whose field has the value; a null field matches detailApps by app id. */
    private static JsonObject find(StubServer s, String name, String field, String value) {
        for (JsonObject o : snapshot(s, name)) {
            String v = field == null ? str(o.getAsJsonObject("app"), "id") : str(o, field);
            if (value.equals(v)) {
                return o;
            }
        }
        return null;
    }

    private static int num(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : 0;
    }

    private static String str(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
