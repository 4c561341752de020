/*
 * Stand-in backend endpoints of part usermods: one-key registration, the real-name status of the
 * logged-in user and the set-account-and-password change (user store shared with LoginRoutes).
 * Answers are computed from the store seeded by seed-usermods.json and from the request.
 */
package com.torvenix.stubserver;

import com.google.gson.JsonObject;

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
    }
}
