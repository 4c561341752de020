package com.torvenix.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the new user-system endpoints (v1/api/user/...) the app's BamenNewLoginModule calls.
 * Logins are checked against the stored "users"; a login opens a session (token) in "sessions";
 * calls carrying a token act on that session's user; captchas are the last code sent to the phone
 * ("smsCodes").
 */
public final class LoginRoutes {

    private LoginRoutes() {
    }

    public static void register(StubServer s) {
        s.seed("/com/torvenix/stubserver/seed-login.json");
        s.route("v1/api/user/login/login", req -> {
            String name = req.param("accountNumber", req.param("username", ""));
            boolean known = false;
            for (JsonObject u : s.collection("users")) {
                if (name.equals(str(u, "username")) || name.equals(str(u, "phone"))) {
                    known = true;
                    if (req.param("password", "").equals(str(u, "password"))) {
                        return s.ok(openSession(s, u));
                    }
                }
            }
            return s.fail(0, known ? "用户名或密码错误" : "用户名不存在");
        });
        s.route("v1/api/user/detail/getUserInfoByNameOrTel", req -> {
            JsonObject u = req.params.containsKey("token") ? userOf(s, req) : null;
            String key = req.param("username", req.param("phone", ""));
            for (JsonObject o : s.collection("users")) {
                if (u == null && !key.isEmpty() && (key.equals(str(o, "username")) || key.equals(str(o, "phone")))) {
                    u = o;
                }
            }
            return u == null ? s.fail(0, "用户不存在") : s.ok(view(u));
        });
        s.route("v1/api/user/detail/defaultAvatars", req -> s.ok(s.collection("defaultAvatars")));
        s.route("v1/api/user/password/setPassword", req -> update(s, req, "password", req.param("password", "")));
        s.route("v1/api/user/username/setUsername", req -> {
            String name = req.param("username", "");
            if (find(s, "username", name) != null) {
                return s.fail(0, "用户名已存在");
            }
            return update(s, req, "username", name);
        });
        s.route("v1/api/user/detail/modifyNickname", req -> update(s, req, "nickname", req.param("nickname", "")));
        s.route("v1/api/user/detail/modifySex", req -> update(s, req, "sex", req.param("sex", "")));
        s.route("v1/api/user/detail/modifyBirthday", req -> update(s, req, "birthday", req.param("birthday", "")));
        s.route("v1/api/user/detail/modifyAvatar", req -> update(s, req, "avatar", req.param("avatar", "")));
        s.route("v1/api/user/password/modifyPasswordByOldPassword", req -> {
            JsonObject u = userOf(s, req);
            if (u != null && !req.param("oldPassword", "").equals(str(u, "password"))) {
                return s.fail(0, "原密码错误");
            }
            return update(s, req, "password", req.param("password", ""));
        });
        s.route("v1/api/user/password/modifyPasswordBySmsCaptcha", req -> {
            JsonObject u = userOf(s, req);
            if (u != null && !captchaOk(s, str(u, "phone"), req.param("smsCaptcha", ""))) {
                return s.fail(0, "验证码错误");
            }
            return update(s, req, "password", req.param("password", ""));
        });
        s.route("v1/api/user/password/resetPasswordByPhoneWithSmsCaptcha", req -> {
            String phone = req.param("phone", "");
            if (!captchaOk(s, phone, req.param("smsCaptcha", ""))) {
                return s.fail(0, "验证码错误");
            }
            JsonObject u = find(s, "phone", phone);
            if (u == null) {
                return s.fail(0, "该手机号未绑定账号");
            }
            u.addProperty("password", req.param("password", ""));
            return s.ok(null);
        });
        s.route("v1/api/user/phone/bindPhone", req -> {
            String phone = req.param("phone", "");
            if (!captchaOk(s, phone, req.param("smsCaptcha", ""))) {
                return s.fail(0, "验证码错误");
            }
            return update(s, req, "phone", phone);
        });
        s.route("v1/api/user/phone/checkPhone", req -> {
            List<String> names = new ArrayList<>();
            for (JsonObject u : s.collection("users")) {
                if (req.param("phone", "").equals(str(u, "phone"))) {
                    names.add(str(u, "username"));
                }
            }
            return s.ok(names);
        });
        s.route("v1/api/user/register/registerByUsername", req -> register(s, req, req.param("username", ""), ""));
        s.route("v1/api/user/register/registerByPhone", req -> {
            String phone = req.param("phone", "");
            if (!captchaOk(s, phone, req.param("smsCaptcha", req.param("code", "")))) {
                return s.fail(0, "验证码错误");
            }
            if (find(s, "phone", phone) != null) {
                return s.fail(0, "该手机号已注册");
            }
            return register(s, req, req.param("username", phone), phone);
        });
        // Another account on a phone that already has one; the captcha still proves the phone.
        s.route("v1/api/user/register/moreBinding", req -> {
            String phone = req.param("phone", "");
            if (!captchaOk(s, phone, req.param("smsCaptcha", req.param("code", "")))) {
                return s.fail(0, "验证码错误");
            }
            return register(s, req, req.param("username", ""), phone);
        });
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static JsonObject find(StubServer s, String field, String value) {
        for (JsonObject u : s.collection("users")) {
            if (!value.isEmpty() && value.equals(str(u, field))) {
                return u;
            }
        }
        return null;
    }

    /** The user of the session whose token the request carries, or null. */
    static JsonObject userOf(StubServer s, StubServer.Request req) {
        String token = req.param("token", "");
        for (JsonObject session : s.collection("sessions")) {
            if (!token.isEmpty() && token.equals(str(session, "token"))) {
                return find(s, "userId", str(session, "userId"));
            }
        }
        return null;
    }

    static boolean captchaOk(StubServer s, String phone, String code) {
        String last = null;
        for (JsonObject o : s.collection("smsCodes")) {
            if (phone.equals(str(o, "phone"))) {
                last = str(o, "code");
            }
        }
        return last != null && last.equals(code);
    }

    static String update(StubServer s, StubServer.Request req, String field, String value) {
        JsonObject u = userOf(s, req);
        if (u == null) {
            return s.fail(401, "登录已失效，请重新登录");
        }
        if (value.isEmpty()) {
            return s.fail(0, "参数错误");
        }
        u.addProperty(field, value);
        if ("username".equals(field)) {
            u.addProperty("usernameStatus", 1);
        } else if ("password".equals(field)) {
            u.addProperty("passwordStatus", 1);
        }
        return s.ok(null);
    }

    static String register(StubServer s, StubServer.Request req, String username, String phone) {
        String password = req.param("password", "");
        if (username.isEmpty() || password.isEmpty()) {
            return s.fail(0, "用户名和密码不能为空");
        }
        if (find(s, "username", username) != null) {
            return s.fail(0, "用户名已存在");
        }
        JsonObject u = new JsonObject();
        synchronized (s.collection("users")) {
            long id = 1001;
            for (JsonObject o : s.collection("users")) {
                id = Math.max(id, o.get("userId").getAsLong() + 1);
            }
            u.addProperty("userId", id);
            u.addProperty("username", username);
            u.addProperty("password", password);
            u.addProperty("phone", phone);
            u.addProperty("nickname", username);
            u.addProperty("usernameStatus", 1);
            u.addProperty("passwordStatus", 1);
            s.collection("users").add(u);
        }
        return s.ok(openSession(s, u));
    }

    /** A new session for the user; answers {userToken:{token,expiresIn,userId,expiredTime}, userDetail}. */
    static JsonObject openSession(StubServer s, JsonObject u) {
        JsonObject session = new JsonObject();
        List<JsonObject> sessions = s.collection("sessions");
        synchronized (sessions) {
            session.addProperty("userId", u.get("userId").getAsLong());
            session.addProperty("token", "tok-" + str(u, "userId") + "-l" + (sessions.size() + 1));
            session.addProperty("expiresIn", 604800);
            sessions.add(session);
        }
        JsonObject token = new JsonObject();
        token.add("token", session.get("token"));
        token.add("expiresIn", session.get("expiresIn"));
        token.add("userId", session.get("userId"));
        token.addProperty("expiredTime", String.valueOf(System.currentTimeMillis() / 1000 + 604800));
        JsonObject content = new JsonObject();
        content.add("userToken", token);
        content.add("userDetail", view(u));
        return content;
    }

    /** The user's record without the password. */
    static JsonObject view(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        return v;
    }
}
