/*
 * Stand-in backend endpoints of the game detail part: app detail (a new game's appointment state and count) and its
 * surround data (rating from stored comments, favourite, gift and trade counts, open servers, guess-you-like games,
 * players' shared archives), favourites, share info, new-game appointments, gift bags (list, receive, mine,
 * one-yuan bought, unpaid VIP bag orders and their pay state), a game's exclusive vouchers (list, receive one, receive all) and the card wallet, the coin balance, the classification pages (tabs,
 * child categories, paged game lists), comments, rebates, limited-time tasks,
 * reports, game search, a game's trade commodities, package files and download reports. Answers are computed from the store (seed-detail.json)
 * and the request; the user is the session of the request's token.
 */
package com.torvenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class DetailRoutes {

    private DetailRoutes() {
    }

    public static void register(StubServer s) {
        s.seed("/com/torvenix/stubserver/seed-detail.json");

        s.route("api/app/details", req -> {
            JsonObject app = app(s, req.intParam("appId", 0));
            if (app == null || !app.has("newAppSubscription")) {
                return app == null ? s.fail(20401010, "游戏不存在或已下架") : s.ok(app);
            }
            // A new game's appointment: this user's state (1 reserved) and the number of users who reserved it.
            JsonObject copy = app.deepCopy();
            long userId = sessionUser(s, req);
            int users = 0;
            int state = 0;
            for (JsonObject o : snapshot(s.collection("appointments"))) {
                if (str(o, "appId").equals(String.valueOf(req.intParam("appId", 0)))) {
                    users++;
                    state |= num(o, "userId") == userId ? 1 : 0;
                }
            }
            copy.getAsJsonObject("newAppSubscription").addProperty("state", state);
            copy.getAsJsonObject("newAppSubscription").addProperty("subscriptionUsers", users);
            return s.ok(copy);
        });

        s.route("api/app/surround", req -> {
            int appId = req.intParam("appId", 0);
            JsonObject app = app(s, appId);
            if (app == null) {
                return s.fail(20401010, "游戏不存在或已下架");
            }
            long userId = sessionUser(s, req);
            JsonObject surround = new JsonObject();
            surround.addProperty("appId", appId);
            int count = 0;
            int total = 0;
            for (JsonObject c : snapshot(s.collection("appComments"))) {
                if (num(c, "appId") == appId) {
                    count++;
                    total += num(c, "score");
                }
            }
            JsonObject stats = new JsonObject();
            stats.addProperty("averageScore", count == 0 ? 0 : Math.round(total * 10.0 / count) / 10.0);
            stats.addProperty("totalCount", count);
            surround.add("targetStatistics", stats);
            surround.addProperty("commentReplyCount", count);
            int gifts = 0;
            for (JsonObject g : snapshot(s.collection("giftBags"))) {
                if (num(g, "appId") == appId) {
                    gifts++;
                }
            }
            surround.addProperty("giftBagNum", gifts);
            surround.addProperty("transactionNum", num(app, "transactionNum"));
            surround.addProperty("favorite", userId > 0 && findFavorite(s, userId, appId) != null);
            surround.add("taskInfoVos", new JsonArray());
            // The game's open-server entries.
            JsonArray kaiFuList = new JsonArray();
            for (JsonObject k : snapshot(s.collection("kaifus"))) {
                if (num(k, "appId") == appId) {
                    kaiFuList.add(k);
                }
            }
            if (kaiFuList.size() > 0) {
                JsonObject kaiFu = new JsonObject();
                kaiFu.add("kaiFuList", kaiFuList);
                surround.add("surroundKaiFuVo", kaiFu);
            }
            // Guess-you-like: the other stored games sharing a category with this one.
            JsonArray interest = new JsonArray();
            for (JsonObject a : snapshot(s.collection("detailApps"))) {
                boolean same = false;
                for (JsonElement id : a.has("classifyIds") && app.has("classifyIds") ? a.getAsJsonArray("classifyIds") : new JsonArray()) {
                    same |= a != app && app.getAsJsonArray("classifyIds").contains(id);
                }
                if (same) {
                    JsonObject item = new JsonObject();
                    item.add("app", a.get("app"));
                    interest.add(item);
                }
            }
            surround.add("interestAppList", interest);
            // The players' shared archives of the game: their number, the newest one's title and sharer.
            JsonObject newest = null;
            int shares = 0;
            for (JsonObject o : snapshot(s.collection("cloudShares"))) {
                if (num(o, "appId") == appId && !"0".equals(str(o, "status"))) {
                    shares++;
                    newest = newest == null || num(o, "id") > num(newest, "id") ? o : newest;
                }
            }
            JsonObject archiveShare = new JsonObject();
            archiveShare.addProperty("shareExist", shares > 0 ? 1 : 0);
            archiveShare.addProperty("shareNum", shares);
            if (newest != null) {
                archiveShare.add("title", newest.get("title"));
                archiveShare.add("userName", newest.get("nickname"));
            }
            surround.add("userArchiveShareVo", archiveShare);
            return s.ok(surround);
        });

        // A package's file, found by its stored download address (a detail game's or a short video's): a small
        // stand-in body (package and version repeated to 32 KB) sent with its length; an address no package has fails.
        s.route("pkg/*", req -> {
            for (JsonObject a : snapshot(s.collection("detailApps"))) {
                JsonObject p = a.getAsJsonObject("androidPackage");
                if (p != null && str(p, "downloadUrl").endsWith("/" + req.path)) {
                    return packageBody(str(p, "packageName"), str(p, "version"));
                }
            }
            for (JsonObject v : snapshot(s.collection("gv_videos"))) {
                if (str(v, "download_url").endsWith("/" + req.path)) {
                    return packageBody(str(v, "package_name"), str(v, "version_code"));
                }
            }
            throw new java.io.FileNotFoundException(req.path);
        });

        // A download report (reportFlag 1 started, 2 downloaded, 3 installed, 4 retried, 5 not installed, 6 opened
        // at once) of a stored game is kept; a finished download counts one more download of the game.
        s.route("api/task-center/app/download-report", req -> {
            JsonObject app = app(s, req.intParam("appId", 0));
            if (app == null) {
                return s.fail(0, "游戏不存在");
            }
            JsonObject report = new JsonObject();
            report.addProperty("appId", req.intParam("appId", 0));
            report.addProperty("reportFlag", req.intParam("reportFlag", 0));
            report.addProperty("userId", req.param("userId", "0"));
            s.collection("downloadReports").add(report);
            if (req.intParam("reportFlag", 0) == 2) {
                JsonObject count = app.getAsJsonObject("appCount");
                synchronized (count) {
                    count.addProperty("downloadNum", num(count, "downloadNum") + 1);
                }
            }
            return s.ok(null);
        });

        s.route("api/app/favorite/add", req -> {
            long userId = sessionUser(s, req);
            int appId = req.intParam("appId", 0);
            if (userId <= 0) {
                return s.fail(0, "请先登录");
            }
            if (app(s, appId) == null) {
                return s.fail(0, "游戏不存在");
            }
            List<JsonObject> favorites = s.collection("favorites");
            synchronized (favorites) {
                if (findFavorite(s, userId, appId) != null) {
                    return s.fail(0, "已收藏");
                }
                JsonObject f = new JsonObject();
                f.addProperty("userId", userId);
                f.addProperty("appId", appId);
                favorites.add(f);
            }
            return s.ok(null);
        });

        s.route("api/app/favorite/cancel", req -> {
            long userId = sessionUser(s, req);
            if (userId <= 0) {
                return s.fail(0, "请先登录");
            }
            JsonObject f = findFavorite(s, userId, req.intParam("appId", 0));
            if (f == null) {
                return s.fail(0, "未收藏");
            }
            s.collection("favorites").remove(f);
            return s.ok(null);
        });

        s.route("api/share/info", req -> {
            JsonObject share = find(s.collection("shareConfigs"), "target", req.param("target", ""));
            return share == null ? s.fail(0, "暂无分享信息") : s.ok(share);
        });

        s.route("api/app/subscription/add", req -> appointment(s, req, true));
        s.route("api/app/subscription/cancel", req -> appointment(s, req, false));

        // Gift bags of a game of one category (giftType: general, recharge, vip), each with the code this user already holds (cdk) or none.
        s.route("api/gift-bag/list", req -> {
            long userId = sessionUser(s, req);
            JsonArray list = new JsonArray();
            for (JsonObject bag : snapshot(s.collection("giftBags"))) {
                if (num(bag, "appId") == req.intParam("appId", 0) && req.param("giftType", "general").equals(str(bag, "giftType"))) {
                    list.add(giftItem(s, bag, userId));
                }
            }
            return s.ok(list);
        });

        // Takes the bag's next unused code for this user; unlimited bags (type 1) hand out a code per user.
        s.route("api/gift-bag/receive", req -> {
            long userId = sessionUser(s, req);
            if (userId <= 0) {
                return s.fail(0, "请先登录");
            }
            JsonObject bag = find(s.collection("giftBags"), "id", req.param("id", ""));
            if (bag == null) {
                return s.fail(0, "礼包不存在");
            }
            if ("vip".equals(str(bag, "giftType"))) {
                return s.fail(0, "VIP礼包需购买");
            }
            synchronized (s.collection("giftReceipts")) {
                if (receiptCode(s, num(bag, "id"), userId) != null) {
                    return s.fail(0, "您已领取过该礼包");
                }
                String code;
                if (num(bag, "type") == 1) {
                    code = "GIFT-" + num(bag, "id") + "-" + userId;
                } else {
                    JsonArray codes = bag.getAsJsonArray("codes");
                    if (num(bag, "remainNum") <= 0 || codes.size() == 0) {
                        return s.fail(0, "礼包已领完");
                    }
                    code = codes.remove(0).getAsString();
                    bag.addProperty("remainNum", num(bag, "remainNum") - 1);
                }
                JsonObject receipt = new JsonObject();
                receipt.addProperty("giftBagId", num(bag, "id"));
                receipt.addProperty("userId", userId);
                receipt.addProperty("cdk", code);
                s.collection("giftReceipts").add(receipt);
            }
            return s.ok(giftItem(s, bag, userId));
        });

        // type 1: bags this user received; type 0: bags still open to this user.
        s.route("api/gift-bag/mine", req -> {
            long userId = sessionUser(s, req);
            if (userId <= 0) {
                return s.fail(0, "请先登录");
            }
            boolean received = req.intParam("type", 0) == 1;
            JsonArray list = new JsonArray();
            for (JsonObject bag : snapshot(s.collection("giftBags"))) {
                boolean mine = receiptCode(s, num(bag, "id"), userId) != null;
                boolean open = num(bag, "type") == 1 || (num(bag, "type") == 0 && num(bag, "remainNum") > 0);
                if (received ? mine : (!mine && open)) {
                    list.add(giftItem(s, bag, userId));
                }
            }
            return s.ok(page(list, req));
        });

        // The bag bought with a one-yuan order; an unpaid or unknown order answers 22501040.
        s.route("api/gift-bag/one-yuan/bought", req -> {
            long userId = sessionUser(s, req);
            JsonObject order = find(s.collection("giftOrders"), "bmbOrderNo", req.param("bmbOrderNo", ""));
            if (order == null || num(order, "userId") != userId || num(order, "payStatus") != 1) {
                return s.fail(22501040, "订单未支付");
            }
            JsonObject bag = find(s.collection("giftBags"), "id", String.valueOf(num(order, "giftBagId")));
            JsonObject content = new JsonObject();
            content.add("appInfo", app(s, num(bag, "appId")));
            content.add("name", bag.get("name"));
            content.add("introduction", bag.get("introduction"));
            content.add("validEndTimeStr", bag.get("validityStr"));
            content.add("remark", bag.get("remark"));
            content.addProperty("cdk", order.has("cdk") ? order.get("cdk").getAsString() : "");
            return s.ok(content);
        });

        // A VIP gift bag's pay order (the detail's 会员礼包, or a 1元专区 bag of a task-centre app): stored unpaid for the
        // user and bag at the bag's price, its order numbers answered. Nothing here marks an order paid.
        s.route("api/task-center/gift-bag/order", req -> {
            long userId = sessionUser(s, req);
            String bagId = req.param("giftBagId", "");
            JsonObject bag = find(s.collection("giftBags"), "id", bagId);
            if (bag == null || !"vip".equals(str(bag, "giftType"))) {
                bag = null;
                for (JsonObject app : snapshot(s.collection("taskCenterApps"))) {
                    for (JsonElement e : app.has("vipGiftBags") ? app.getAsJsonArray("vipGiftBags") : new JsonArray()) {
                        bag = bagId.equals(str(e.getAsJsonObject(), "id")) ? e.getAsJsonObject() : bag;
                    }
                }
            }
            if (userId <= 0) {
                return s.fail(0, "请先登录");
            } else if (bag == null || longParam(req, "amount", -1) != num(bag, "price")) {
                return s.fail(0, "礼包不存在或金额有误");
            }
            List<JsonObject> orders = s.collection("giftOrders");
            JsonObject order = new JsonObject();
            synchronized (orders) {
                order.addProperty("bmbOrderNo", String.format("BMB-%04d", orders.size() + 1));
                order.addProperty("orderNo", String.format("PAY-%04d", orders.size() + 1));
                order.addProperty("userId", userId);
                order.addProperty("giftBagId", num(bag, "id"));
                order.addProperty("amount", num(bag, "price"));
                order.addProperty("payStatus", 0);
                orders.add(order);
            }
            return s.ok(order);
        });
        // A pay order's state (payStatus 1 paid, 0 not), answered only to the order's user.
        s.route("taurus/api/sdk/queryOrder", req -> {
            JsonObject order = find(s.collection("giftOrders"), "orderNo", req.param("orderNo", ""));
            if (order == null || num(order, "userId") != sessionUser(s, req)) {
                return s.fail(0, "订单不存在");
            }
            JsonObject content = new JsonObject();
            content.add("orderNo", order.get("orderNo"));
            content.add("payStatus", order.get("payStatus"));
            return s.ok(content);
        });

        // Vouchers of a game (appId is the trade game id), with this user's receive status.
        s.route("api/taurus/v2/voucher/app/exclusive-list", req -> vouchers(s, req, sessionUser(s, req)));
        s.route("api/taurus/v2/voucher/without-login/app/exclusive-list", req -> vouchers(s, req, -1));
        s.route("api/taurus/v1/voucher/app/receive", req -> {
            long userId = sessionUser(s, req);
            if (userId <= 0) {
                return s.fail(0, "请先登录");
            }
            JsonObject voucher = find(s.collection("appVouchers"), "id", req.param("id", ""));
            if (voucher == null) {
                return s.fail(0, "代金券不存在");
            }
            if (received(s, num(voucher, "id"), userId)) {
                return s.fail(0, "已领取");
            }
            receive(s, num(voucher, "id"), userId);
            return s.ok(null);
        });
        s.route("api/taurus/v1/voucher/app/receive-whole", req -> {
            long userId = sessionUser(s, req);
            if (userId <= 0) {
                return s.fail(0, "请先登录");
            }
            int taken = 0;
            for (JsonObject v : snapshot(s.collection("appVouchers"))) {
                if (num(v, "appId") == req.intParam("appId", 0) && !received(s, num(v, "id"), userId)) {
                    receive(s, num(v, "id"), userId);
                    taken++;
                }
            }
            return taken == 0 ? s.fail(0, "没有可领取的代金券") : s.ok(null);
        });

        // The card wallet's vouchers: those this user received, newest first, paged in a page object.
        s.route("taurus/api/cardVoucher/voucherList", req -> {
            long userId = sessionUser(s, req);
            if (userId <= 0) {
                return s.fail(0, "请先登录");
            }
            JsonArray mine = new JsonArray();
            for (JsonObject r : snapshot(s.collection("voucherReceipts"))) {
                if (num(r, "userId") == userId) {
                    JsonObject v = find(s.collection("appVouchers"), "id", String.valueOf(num(r, "voucherId")));
                    if (v != null) {
                        JsonArray newestFirst = new JsonArray();
                        newestFirst.add(v);
                        newestFirst.addAll(mine);
                        mine = newestFirst;
                    }
                }
            }
            JsonObject pageInfo = new JsonObject();
            pageInfo.addProperty("pageNum", Math.max(1, req.intParam("pageNum", 1)));
            pageInfo.addProperty("pageSize", Math.max(1, req.intParam("pageSize", 10)));
            pageInfo.addProperty("total", mine.size());
            pageInfo.add("list", page(mine, req));
            return s.ok(pageInfo);
        });

        // The user's bamen coin balance.
        s.route("taurus/api/user/getUserExtend", req -> {
            long userId = sessionUser(s, req);
            if (userId <= 0) {
                return s.fail(0, "请先登录");
            }
            JsonObject wallet = find(s.collection("userWallets"), "userId", String.valueOf(userId));
            JsonObject content = new JsonObject();
            content.addProperty("bmbAmount", wallet == null ? 0 : wallet.get("bmbAmount").getAsLong());
            return s.ok(content);
        });

        // Limited-time tasks whose end time ("yyyy-MM-dd HH:mm") has not passed.
        s.route("api/task-center/limit-task/list", req -> {
            String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(new java.util.Date());
            JsonArray list = new JsonArray();
            for (JsonObject t : snapshot(s.collection("limitTasks"))) {
                if (str(t, "endTime").compareTo(now) > 0) {
                    list.add(t);
                }
            }
            return s.ok(list);
        });

        // A report needs a target and a reason; it is stored for review.
        s.route("api/report/add", req -> {
            long userId = sessionUser(s, req);
            if (userId <= 0) {
                return s.fail(0, "请先登录");
            }
            if (req.param("targetId", "0").equals("0") || req.param("reason", "").isEmpty()) {
                return s.fail(0, "请选择举报原因");
            }
            JsonObject report = new JsonObject();
            report.addProperty("userId", userId);
            report.addProperty("targetId", req.param("targetId", ""));
            report.addProperty("targetUserId", req.param("targetUserId", ""));
            report.addProperty("reason", req.param("reason", ""));
            report.addProperty("content", req.param("content", ""));
            s.collection("reports").add(report);
            return s.ok(null);
        });

        // Games whose name contains the keyword, paged.
        s.route("api/app/search", req -> {
            String keyword = req.param("keyword", "").trim();
            JsonArray list = new JsonArray();
            for (JsonObject a : snapshot(s.collection("detailApps"))) {
                if (!keyword.isEmpty() && str(a.getAsJsonObject("app"), "name").contains(keyword)) {
                    list.add(a);
                }
            }
            return s.ok(page(list, req));
        });

        // A game's commodities still on sale (status 1), paged; without a gameId, those of every game.
        s.route("api/trade/commodity/list", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : snapshot(s.collection("tradeCommodities"))) {
                int gameId = req.intParam("gameId", 0);
                if ((gameId == 0 || num(c, "gameId") == gameId) && num(c, "status") == 1) {
                    list.add(c);
                }
            }
            return s.ok(page(list, req));
        });

        s.route("api/classify/tabs", req -> {
            JsonArray tabs = new JsonArray();
            for (JsonObject t : snapshot(s.collection("classifyTabs"))) {
                if (req.param("code", "").equals(str(t, "pageCode"))) {
                    tabs.add(t);
                }
            }
            return s.ok(tabs);
        });

        s.route("api/classify/children", req -> s.ok(children(s, req.intParam("id", 0))));

        // Games of a category (dataId), optionally within a package size range, hottest or newest first, paged.
        // An order tag's dataId names its own data set: its page's games in the tag's order.
        s.route("api/classify/apps", req -> {
            int dataId = req.intParam("dataId", 0);
            String filter = req.param("filter", "");
            for (JsonObject tag : snapshot(s.collection("classifyNodes"))) {
                for (JsonObject page : snapshot(s.collection("classifyNodes"))) {
                    if (num(tag, "level") == 3 && num(tag, "dataId") == dataId && num(page, "id") == num(tag, "parentId")) {
                        dataId = num(page, "dataId");
                        filter = str(tag, "filter");
                    }
                }
            }
            long from = longParam(req, "packageSizeStart", 0);
            long to = longParam(req, "packageSizeEnd", Long.MAX_VALUE);
            List<JsonObject> apps = new ArrayList<>();
            for (JsonObject a : snapshot(s.collection("detailApps"))) {
                long size = a.getAsJsonObject("androidPackage").get("size").getAsLong();
                boolean inCategory = false;
                for (JsonElement id : a.getAsJsonArray("classifyIds")) {
                    inCategory |= id.getAsInt() == dataId;
                }
                if (inCategory && size >= from && size <= to) {
                    apps.add(a);
                }
            }
            if ("new".equals(filter)) {
                apps.sort(Comparator.comparing((JsonObject a) -> str(a, "onShelfTime")).reversed());
            } else {
                apps.sort(Comparator.comparingInt((JsonObject a) -> a.getAsJsonObject("appCount").get("heatNumber").getAsInt()).reversed());
            }
            JsonArray list = new JsonArray();
            apps.forEach(list::add);
            return s.ok(page(list, req));
        });

        // A game's comments, newest first, paged.
        s.route("api/app/comment/list", req -> {
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject c : snapshot(s.collection("appComments"))) {
                if (num(c, "appId") == req.intParam("appId", 0)) {
                    comments.add(0, c);
                }
            }
            JsonArray list = new JsonArray();
            comments.forEach(list::add);
            return s.ok(page(list, req));
        });

        // A logged-in user's comment: score 1-10 and some text; the user's nickname comes from the stored users.
        s.route("api/app/comment/add", req -> {
            long userId = sessionUser(s, req);
            if (userId <= 0) {
                return s.fail(0, "请先登录");
            }
            int score = req.intParam("score", 0);
            String content = req.param("content", "").trim();
            if (score < 1 || score > 10) {
                return s.fail(0, "请先评分");
            }
            if (content.isEmpty()) {
                return s.fail(0, "评论内容不能为空");
            }
            if (app(s, req.intParam("appId", 0)) == null) {
                return s.fail(0, "游戏不存在");
            }
            JsonObject user = find(s.collection("users"), "userId", String.valueOf(userId));
            List<JsonObject> comments = s.collection("appComments");
            JsonObject c = new JsonObject();
            synchronized (comments) {
                c.addProperty("id", comments.size() + 1);
                c.addProperty("appId", req.intParam("appId", 0));
                c.addProperty("userId", userId);
                c.addProperty("nickname", user == null ? "八门用户" : str(user, "nickname"));
                c.addProperty("score", score);
                c.addProperty("content", content);
                c.addProperty("createTimeStr", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(new java.util.Date()));
                comments.add(c);
            }
            return s.ok(c);
        });

        // Games with a recharge or auto rebate, with their highest rebate as the hint.
        s.route("api/rebate/apps", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : snapshot(s.collection("detailApps"))) {
                JsonObject detail = a.getAsJsonObject("appDetail");
                if (detail != null && (num(detail, "existRechargeRebated") == 1 || num(detail, "existAutoRebated") == 1)) {
                    JsonObject item = new JsonObject();
                    item.add("app", a.get("app"));
                    item.addProperty("rebateHint", "最高返利" + str(detail, "highestRebate"));
                    list.add(item);
                }
            }
            return s.ok(list);
        });

        s.route("api/rebate/record", req -> {
            long userId = sessionUser(s, req);
            if (userId <= 0) {
                return s.fail(0, "请先登录");
            }
            JsonArray list = new JsonArray();
            for (JsonObject r : snapshot(s.collection("rebateRecords"))) {
                if (num(r, "userId") == userId) {
                    list.add(r);
                }
            }
            return s.ok(page(list, req));
        });
    }

    /** The user id of the session whose token the request carries (param "token" or header Authorization), or -1. */
    static long sessionUser(StubServer s, StubServer.Request req) {
        String token = req.param("token", req.headers.getOrDefault("Authorization", ""));
        for (JsonObject session : snapshot(s.collection("sessions"))) {
            if (!token.isEmpty() && token.equals(str(session, "token"))) {
                return session.get("userId").getAsLong();
            }
        }
        return -1;
    }

    private static String appointment(StubServer s, StubServer.Request req, boolean add) {
        long userId = sessionUser(s, req);
        if (userId <= 0) {
            return s.fail(0, "请先登录");
        }
        String appId = req.param("appId", "");
        List<JsonObject> subs = s.collection("appointments");
        synchronized (subs) {
            JsonObject existing = null;
            for (JsonObject o : subs) {
                if (appId.equals(str(o, "appId")) && num(o, "userId") == userId) {
                    existing = o;
                }
            }
            if (add) {
                if (existing != null) {
                    return s.fail(0, "已预约");
                }
                JsonObject o = new JsonObject();
                o.addProperty("appId", appId);
                o.addProperty("userId", userId);
                subs.add(o);
            } else {
                if (existing == null) {
                    return s.fail(0, "未预约");
                }
                subs.remove(existing);
            }
        }
        return s.ok(null);
    }

    private static JsonObject giftItem(StubServer s, JsonObject bag, long userId) {
        JsonObject giftBag = bag.deepCopy();
        giftBag.remove("codes");
        JsonObject item = new JsonObject();
        item.add("giftBag", giftBag);
        String cdk = userId > 0 ? receiptCode(s, num(bag, "id"), userId) : null;
        if (cdk != null) {
            item.addProperty("cdk", cdk);
        }
        return item;
    }

    private static String receiptCode(StubServer s, int giftBagId, long userId) {
        for (JsonObject r : snapshot(s.collection("giftReceipts"))) {
            if (num(r, "giftBagId") == giftBagId && num(r, "userId") == userId) {
                return str(r, "cdk");
            }
        }
        return null;
    }

    private static String vouchers(StubServer s, StubServer.Request req, long userId) {
        int appId = req.intParam("appId", 0);
        JsonArray list = new JsonArray();
        for (JsonObject v : snapshot(s.collection("appVouchers"))) {
            if (num(v, "appId") == appId) {
                JsonObject item = v.deepCopy();
                item.addProperty("receiveStatus", userId > 0 && received(s, num(v, "id"), userId) ? 1 : 0);
                list.add(item);
            }
        }
        JsonObject content = new JsonObject();
        content.add("appExclusives", list);
        JsonObject activity = find(s.collection("voucherActivities"), "appId", String.valueOf(appId));
        if (activity != null) {
            content.add("activityContent", activity.get("activityContent"));
        }
        return s.ok(content);
    }

    private static boolean received(StubServer s, int voucherId, long userId) {
        for (JsonObject r : snapshot(s.collection("voucherReceipts"))) {
            if (num(r, "voucherId") == voucherId && num(r, "userId") == userId) {
                return true;
            }
        }
        return false;
    }

    private static void receive(StubServer s, int voucherId, long userId) {
        JsonObject r = new JsonObject();
        r.addProperty("voucherId", voucherId);
        r.addProperty("userId", userId);
        s.collection("voucherReceipts").add(r);
    }

    /** The child categories of parentId, each with its own children as subTab. */
    private static JsonArray children(StubServer s, int parentId) {
        JsonArray list = new JsonArray();
        for (JsonObject n : snapshot(s.collection("classifyNodes"))) {
            if (num(n, "parentId") == parentId) {
                JsonObject item = n.deepCopy();
                JsonArray sub = children(s, num(n, "id"));
                if (sub.size() > 0) {
                    item.add("subTab", sub);
                }
                list.add(item);
            }
        }
        return list;
    }

    private static JsonObject app(StubServer s, int appId) {
        for (JsonObject a : snapshot(s.collection("detailApps"))) {
            if (a.getAsJsonObject("app").get("id").getAsInt() == appId) {
                return a;
            }
        }
        return null;
    }

    private static JsonObject findFavorite(StubServer s, long userId, int appId) {
        for (JsonObject f : snapshot(s.collection("favorites"))) {
            if (num(f, "userId") == userId && num(f, "appId") == appId) {
                return f;
            }
        }
        return null;
    }

    /** pageNum (from 1) and pageSize (default 10) slice the list. */
    private static JsonArray page(JsonArray all, StubServer.Request req) {
        int pageNum = Math.max(1, req.intParam("pageNum", 1));
        int pageSize = Math.max(1, req.intParam("pageSize", 10));
        JsonArray out = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < all.size() && i < pageNum * pageSize; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static long longParam(StubServer.Request req, String name, long def) {
        try {
            return Long.parseLong(req.param(name, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A package file's stand-in body: the package and its version repeated to 32 KB. */
    private static String packageBody(String packageName, String version) {
        StringBuilder body = new StringBuilder();
        while (body.length() < 32 * 1024) {
            body.append(packageName).append(' ').append(version).append('\n');
        }
        return body.toString();
    }

    private static List<JsonObject> snapshot(List<JsonObject> list) {
        synchronized (list) {
            return new ArrayList<>(list);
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

    private static int num(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : 0;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
