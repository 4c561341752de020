/*
 * Stand-in backend endpoints for the app's start (part shell): the layout pages of adverts (opening ad
 * "peacock", exit dialog "exit"), the version check and the login token renewal. Answers are computed from the store seeded by
 * seed-shell.json and from the request.
 */
package com.torvenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class ShellRoutes {

    private ShellRoutes() {
    }

    public static void register(StubServer s) {
        s.seed("/com/torvenix/stubserver/seed-shell.json");
        for (String page : new String[]{"peacock", "exit"}) {
            s.route("api/layout/pages/" + page, req -> s.ok(advertPage(s, page)));
        }
        s.route("v3571/api/app/version", req -> checkVersion(s, req));
        s.route("auth/refresh", req -> refreshToken(s, req));
        // The main screen's endpoints (part shell-main).
        MainRoutes.register(s);
        LoginRoutes.register(s);
        FindRoutes.register(s);
        ForumpostRoutes.register(s);
        ForumlistRoutes.register(s);
        ForumreadRoutes.register(s);
        FinduserRoutes.register(s);
        FindtabRoutes.register(s);
        VideowatchRoutes.register(s);
        VideopubRoutes.register(s);
        DetailRoutes.register(s);
        UsermodsRoutes.register(s);
        CommunityRoutes.register(s);
        HomeRoutes.register(s);
        ModsRoutes.register(s);
        UserRoutes.register(s);
        ForumpeopleRoutes.register(s);
    }

    /** Replaces the session's token (sent as Authorization) with a new one; an unknown token is refused. */
    static String refreshToken(StubServer s, StubServer.Request req) {
        String token = req.headers.getOrDefault("Authorization", "");
        synchronized (s.collection("sessions")) {
            for (JsonObject session : s.collection("sessions")) {
                if (!token.isEmpty() && token.equals(session.get("token").getAsString())) {
                    int renewals = session.has("renewals") ? session.get("renewals").getAsInt() + 1 : 1;
                    session.addProperty("renewals", renewals);
                    session.addProperty("token", "tok-" + session.get("userId").getAsString() + "-" + renewals);
                    JsonObject content = new JsonObject();
                    content.addProperty("token", session.get("token").getAsString());
                    content.add("expiresIn", session.get("expiresIn"));
                    return s.ok(content);
                }
            }
        }
        return s.fail(401, "登录已失效，请重新登录");
    }

    /** The page's adverts in their sort order, as one "adv" module. */
    public static JsonObject advertPage(StubServer s, String page) {
        List<JsonObject> ads = new ArrayList<>();
        synchronized (s.collection("layoutAdverts")) {
            for (JsonObject ad : s.collection("layoutAdverts")) {
                if (page.equals(ad.get("page").getAsString())) {
                    ads.add(ad);
                }
            }
        }
        ads.sort(Comparator.comparingInt(a -> a.get("sort").getAsInt()));
        JsonArray data = new JsonArray();
        ads.forEach(data::add);
        JsonObject module = new JsonObject();
        module.addProperty("code", "adv");
        module.add("data", data);
        JsonArray templates = new JsonArray();
        templates.add(module);
        JsonObject content = new JsonObject();
        content.add("templates", templates);
        return content;
    }

    /** The newest stored version of the package, if newer than the caller's versionCode; no content when up to date. */
    static String checkVersion(StubServer s, StubServer.Request req) {
        String pkg = req.param("packageName", "");
        int current = req.intParam("versionCode", 0);
        JsonObject newest = null;
        synchronized (s.collection("appVersions")) {
            for (JsonObject v : s.collection("appVersions")) {
                if (pkg.equals(v.get("packageName").getAsString()) && v.get("versionCode").getAsInt() > current
                        && (newest == null || v.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt())) {
                    newest = v;
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("msg", newest == null ? "已是最新版本" : "有新版本");
        answer.addProperty("packageName", pkg);
        if (newest != null) {
            answer.add("content", newest);
        }
        return answer.toString();
    }
}
