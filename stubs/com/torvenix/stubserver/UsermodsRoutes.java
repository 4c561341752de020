/*
 * Stand-in backend endpoints of part usermods: one-key registration, the real-name status of the
 * logged-in user and the set-account-and-password change (user store shared with LoginRoutes);
 * cloud saves: a game's archive settings ("cloudGames"), the user's archives ("cloudArchives",
 * also written by the task centre's cloud/save) with rename and delete, and the players' shared
 * archives ("cloudShares"); the H5 activity page (game address, share text, share reports) and the
 * WeChat binding (a one-time state, then the code).
 * Answers are computed from the store seeded by seed-usermods.json and from the request.
 */
package com.torvenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import java.security.SecureRandom;

public final class UsermodsRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();

    private UsermodsRoutes() {
    }

    public static void register(StubServer s) {
        s.seed("/com/torvenix/stubserver/seed-usermods.json");
        // A new account with a generated name ("bm" + id) and an 8-character password.
        s.route("v1/api/user/register/oneKeyRegister", req -> {
            JsonObject u = new JsonObject();
            synchronized (s.collection("users")) {
                long id = 1001;
                for (JsonObject o : s.collection("users")) {
                    id = Math.max(id, o.get("userId").getAsLong() + 1);
                }
                StringBuilder password = new StringBuilder();
                String chars = "abcdefghjkmnpqrstuvwxyz23456789";
                for (int i = 0; i < 8; i++) {
                    password.append(chars.charAt(RANDOM.nextInt(chars.length())));
                }
                u.addProperty("userId", id);
                u.addProperty("username", "bm" + id);
                u.addProperty("password", password.toString());
                u.addProperty("phone", "");
                u.addProperty("nickname", "bm" + id);
                u.addProperty("usernameStatus", 0);
                u.addProperty("passwordStatus", 1);
                s.collection("users").add(u);
            }
            JsonObject content = new JsonObject();
            content.add("username", u.get("username"));
            content.add("password", u.get("password"));
            content.addProperty("registerType", "");
            return s.ok(content);
        });
        // 1 when the session's user is verified (in the record, or by a stored real-name entry).
        s.route("v1/api/user/detail/checkUser", req -> {
            JsonObject u = LoginRoutes.userOf(s, req);
            if (u == null) {
                return s.fail(401, "登录已失效，请重新登录");
            }
            int status = u.has("realNameAuthentication") ? u.get("realNameAuthentication").getAsInt() : 0;
            synchronized (s.collection("realNames")) {
                for (JsonObject r : s.collection("realNames")) {
                    if (LoginRoutes.str(u, "userId").equals(LoginRoutes.str(r, "userId"))) {
                        status = 1;
                    }
                }
            }
            return s.ok(status);
        });
        // The session's user takes a new username and password; the old password must match.
        s.route("v1/api/user/username/modifyUsernamePassword", req -> {
            JsonObject u = LoginRoutes.userOf(s, req);
            if (u == null) {
                return s.fail(401, "登录已失效，请重新登录");
            }
            String username = req.param("username", "");
            String password = req.param("password", "");
            if (username.isEmpty() || password.isEmpty()) {
                return s.fail(0, "用户名和密码不能为空");
            }
            if (!req.param("oldPassword", "").equals(LoginRoutes.str(u, "password"))) {
                return s.fail(0, "原密码错误");
            }
            JsonObject other = LoginRoutes.find(s, "username", username);
            if (other != null && other != u) {
                return s.fail(0, "用户名已存在");
            }
            u.addProperty("username", username);
            u.addProperty("password", password);
            u.addProperty("usernameStatus", 1);
            u.addProperty("passwordStatus", 1);
            return s.ok(null);
        });
        registerCloud(s);
        registerH5(s);
    }

    /** The H5 activity page's endpoints and the WeChat binding of the account page. */
    static void registerH5(StubServer s) {
        // The H5 game's address for the session's user: the entry url with app and user appended.
        s.route("api/activity/h5/url", req -> {
            JsonObject u = LoginRoutes.userOf(s, req);
            String url = req.param("url", "");
            if (u == null || url.isEmpty()) {
                return s.fail(u == null ? 401 : 0, u == null ? "登录已失效，请重新登录" : "参数错误");
            }
            return s.ok(url + (url.contains("?") ? "&" : "?") + "appId=" + req.param("appId", "")
                    + "&userId=" + LoginRoutes.str(u, "userId") + "&username=" + LoginRoutes.str(u, "username"));
        });
        s.route("api/activity/share/content", req -> {
            for (JsonObject o : s.collection("activityShares")) {
                if (LoginRoutes.str(o, "activityCode").equals(req.param("activityCode", ""))) {
                    return s.ok(o);
                }
            }
            return s.fail(0, "活动不存在");
        });
        s.route("api/activity/share/report", req -> {
            JsonObject record = new JsonObject();
            record.addProperty("userId", req.param("userId", ""));
            record.addProperty("type", req.param("type", ""));
            s.collection("shareReports").add(record);
            return s.ok(null);
        });
        // A one-time state for the WeChat authorisation, remembered until the binding uses it.
        s.route("v1/api/user/login/configuration/wechat", req -> {
            JsonObject state = new JsonObject();
            state.addProperty("scope", "snsapi_userinfo");
            state.addProperty("state", java.util.UUID.randomUUID().toString());
            s.collection("oauthStates").add(state);
            return s.ok(state);
        });
        s.route("v1/api/user/thirdParty/authentication", req -> {
            JsonObject u = LoginRoutes.userOf(s, req);
            if (u == null) {
                return s.fail(401, "登录已失效，请重新登录");
            }
            List<JsonObject> states = s.collection("oauthStates");
            boolean known;
            synchronized (states) {
                known = states.removeIf(o -> LoginRoutes.str(o, "state").equals(req.param("state", "")));
            }
            if (!known || req.param("code", "").isEmpty()) {
                return s.fail(0, "授权失败");
            }
            u.addProperty("wechatStatus", 1);
            return s.ok(null);
        });
    }

    static void registerCloud(StubServer s) {
        s.route("api/cloud/archive/info", req -> {
            JsonObject u = LoginRoutes.userOf(s, req);
            JsonObject game = game(s, req);
            if (u == null || game == null) {
                return s.fail(u == null ? 401 : 0, u == null ? "登录已失效，请重新登录" : "该游戏不支持云存档");
            }
            JsonObject content = new JsonObject();
            content.add("appId", game.get("appId"));
            content.addProperty("packagName", game.getAsJsonObject("appInfo").getAsJsonObject("androidPackage").get("packageName").getAsString());
            content.add("localArchivePath", game.get("localArchivePath"));
            // The folder the user's archives are uploaded to (the object storage's archive folder of the user).
            content.addProperty("cloudArchivePath", "gvoss/archive/" + LoginRoutes.str(u, "userId"));
            content.add("shareSwitch", game.get("shareSwitch"));
            return s.ok(content);
        });
        s.route("api/cloud/archive/mine", req -> {
            JsonObject u = LoginRoutes.userOf(s, req);
            if (u == null) {
                return s.fail(401, "登录已失效，请重新登录");
            }
            JsonArray list = new JsonArray();
            for (JsonObject a : archivesOf(s, u, req.param("appId", ""))) {
                String path = LoginRoutes.str(a, "cloudArchivePath");
                JsonObject e = new JsonObject();
                e.add("id", a.get("id"));
                e.addProperty("cloudArchiveUrl", path);
                e.addProperty("archiveName", a.has("archiveName") ? LoginRoutes.str(a, "archiveName") : path.substring(path.lastIndexOf('/') + 1));
                e.addProperty("uploadDate", LoginRoutes.str(a, "uploadDate"));
                e.addProperty("lastModifiedTime", LoginRoutes.str(a, "uploadDate"));
                e.addProperty("identification", LoginRoutes.str(a, "identification"));
                e.addProperty("archiveNum", sharesOf(s, u, "").size());
                list.add(e);
            }
            JsonObject content = new JsonObject();
            content.add("userCloudArchives", list);
            return s.ok(content);
        });
        s.route("api/cloud/archive/delete", req -> {
            JsonObject u = LoginRoutes.userOf(s, req);
            if (u == null) {
                return s.fail(401, "登录已失效，请重新登录");
            }
            List<String> ids = Arrays.asList(req.param("ids", "").split(","));
            List<JsonObject> archives = s.collection("cloudArchives");
            boolean removed;
            synchronized (archives) {
                removed = archives.removeIf(a -> LoginRoutes.str(a, "userId").equals(LoginRoutes.str(u, "userId"))
                        && ids.contains(LoginRoutes.str(a, "id")));
            }
            return removed ? s.ok(null) : s.fail(0, "存档不存在");
        });
        s.route("api/cloud/archive/rename", req -> {
            JsonObject u = LoginRoutes.userOf(s, req);
            if (u == null) {
                return s.fail(401, "登录已失效，请重新登录");
            }
            String name = req.param("archiveName", "").trim();
            if (name.isEmpty() || name.length() > 11) {
                return s.fail(0, "云存档名称不超过11个字符");
            }
            for (JsonObject a : archivesOf(s, u, "")) {
                if (LoginRoutes.str(a, "id").equals(req.param("id", ""))) {
                    a.addProperty("archiveName", name);
                    return s.ok(null);
                }
            }
            return s.fail(0, "存档不存在");
        });
        // The game's shared archives, newest first, one page (pageNum from 1, pageSize rows).
        s.route("api/cloud/archive/share/list", req -> {
            JsonObject game = game(s, req);
            if (game == null) {
                return s.fail(0, "该游戏不支持云存档");
            }
            List<JsonObject> shares = new ArrayList<>();
            synchronized (s.collection("cloudShares")) {
                for (JsonObject o : s.collection("cloudShares")) {
                    if (LoginRoutes.str(o, "appId").equals(LoginRoutes.str(game, "appId")) && !"0".equals(LoginRoutes.str(o, "status"))) {
                        shares.add(o);
                    }
                }
            }
            shares.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
            int size = Math.max(1, req.intParam("pageSize", 10));
            int from = Math.max(0, req.intParam("pageNum", 1) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(shares.size(), from + size); i++) {
                page.add(shares.get(i));
            }
            JsonObject content = new JsonObject();
            content.add("appInfo", game.get("appInfo"));
            content.add("cloudArchiveShareVos", page);
            content.add("shareSwitch", game.get("shareSwitch"));
            content.add("localArchivePath", game.get("localArchivePath"));
            return s.ok(content);
        });
        // A finished download; a shared archive (type 2) counts one more download.
        s.route("api/cloud/archive/download/report", req -> {
            if ("2".equals(req.param("type", ""))) {
                synchronized (s.collection("cloudShares")) {
                    for (JsonObject o : s.collection("cloudShares")) {
                        if (LoginRoutes.str(o, "id").equals(req.param("id", ""))) {
                            o.addProperty("downloadNum", o.get("downloadNum").getAsInt() + 1);
                            return s.ok(null);
                        }
                    }
                }
                return s.fail(0, "存档不存在");
            }
            return s.ok(null);
        });
        // One of the user's archives offered to other players; it waits for audit (status "0").
        s.route("api/cloud/archive/share", req -> {
            JsonObject u = LoginRoutes.userOf(s, req);
            if (u == null) {
                return s.fail(401, "登录已失效，请重新登录");
            }
            JsonObject archive = null;
            for (JsonObject a : archivesOf(s, u, req.param("appId", ""))) {
                if (LoginRoutes.str(a, "id").equals(req.param("id", ""))) {
                    archive = a;
                }
            }
            String title = req.param("title", "").trim();
            String description = req.param("description", "").trim();
            if (archive == null) {
                return s.fail(0, "存档不存在");
            }
            if (title.isEmpty() || title.length() > 20 || description.isEmpty() || description.length() > 50) {
                return s.fail(0, "请填写20字以内的标题和50字以内的描述");
            }
            List<JsonObject> shares = s.collection("cloudShares");
            synchronized (shares) {
                long id = 1;
                for (JsonObject o : shares) {
                    id = Math.max(id, o.get("id").getAsLong() + 1);
                }
                JsonObject share = new JsonObject();
                share.addProperty("id", id);
                share.addProperty("appId", req.intParam("appId", 0));
                share.add("userId", u.get("userId"));
                share.addProperty("nickname", LoginRoutes.str(u, "nickname"));
                share.addProperty("avatar", LoginRoutes.str(u, "avatar"));
                share.addProperty("title", title);
                share.addProperty("description", description);
                share.addProperty("newCloudArchivePath", LoginRoutes.str(archive, "cloudArchivePath"));
                share.addProperty("shareDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
                share.addProperty("shareDays", 0);
                share.addProperty("archiveHeat", 0);
                share.addProperty("downloadNum", 0);
                share.addProperty("status", "0");
                shares.add(share);
            }
            return s.ok(null);
        });
        s.route("api/cloud/archive/share/mine", req -> {
            JsonObject u = LoginRoutes.userOf(s, req);
            if (u == null) {
                return s.fail(401, "登录已失效，请重新登录");
            }
            return s.ok(sharesOf(s, u, req.param("status", "")));
        });
    }

    /** The user's shares, only those of one audit status unless status is empty (no status counts as passed, "1"). */
    static List<JsonObject> sharesOf(StubServer s, JsonObject u, String status) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (s.collection("cloudShares")) {
            for (JsonObject o : s.collection("cloudShares")) {
                String st = o.has("status") ? LoginRoutes.str(o, "status") : "1";
                if (LoginRoutes.str(o, "userId").equals(LoginRoutes.str(u, "userId")) && (status.isEmpty() || status.equals(st))) {
                    list.add(o);
                }
            }
        }
        return list;
    }

    /** The cloud-save game the request names by appId (or, failing that, packageName). */
    static JsonObject game(StubServer s, StubServer.Request req) {
        String appId = req.param("appId", "");
        String pkg = req.param("packageName", "");
        for (JsonObject g : s.collection("cloudGames")) {
            String gamePkg = g.getAsJsonObject("appInfo").getAsJsonObject("androidPackage").get("packageName").getAsString();
            if (appId.equals(LoginRoutes.str(g, "appId")) || ((appId.isEmpty() || "0".equals(appId)) && pkg.equals(gamePkg))) {
                return g;
            }
        }
        return null;
    }

    /** The user's archives, of one game unless appId is empty, in id order. */
    static List<JsonObject> archivesOf(StubServer s, JsonObject u, String appId) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (s.collection("cloudArchives")) {
            for (JsonObject a : s.collection("cloudArchives")) {
                if (LoginRoutes.str(a, "userId").equals(LoginRoutes.str(u, "userId"))
                        && (appId.isEmpty() || appId.equals(LoginRoutes.str(a, "appId")))) {
                    list.add(a);
                }
            }
        }
        list.sort((a, b) -> Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong()));
        return list;
    }
}
