/*
 * Stand-in backend endpoints of the home part: the layout pages of modules
 * (api/layout/pages/{pageCode}: "homepage" for the home feed, "multi-tab-mod" for the MOD tab),
 * paged by "page". Each stored module names its games by appIds, taken from the games the detail
 * part stores (detailApps), or holds its own entries (banners, menu entries, titles). The last
 * module of a page layout is marked hasEndModule. An entry naming subAppIds (a ranking, a tab) gets those
 * games as its subList. The app lists of the home part (homeTaskApps:
 * the open-service lists "open_service_1..3", the free games after the feed "9001") join the task
 * centre's app lists. Seeded from seed-home.json.
 * The TapTap page "chosen" (api/layout/pages/chosen) pages the stored tapTapCards (CARDS_PER_PAGE a
 * page, each joined with its game) as one module with a "chosen" and, on page 1, an "adv" template,
 * leaving out cards the user dismissed; api/layout/cards/update dismisses a card for the user and
 * answers the first pinned card not dismissed and not already shown (popupWindows), or no content.
 */
package com.torvenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class HomeRoutes {

    /** Modules on one page of a layout page. */
    static final int MODULES_PER_PAGE = 4;
    /** Chosen cards on one page of the TapTap page. */
    static final int CARDS_PER_PAGE = 4;

    private HomeRoutes() {
    }

    public static void register(StubServer s) {
        s.seed("/com/torvenix/stubserver/seed-home.json");
        if (s.collection("taskCenterApps").isEmpty()) {
            s.seed("/com/torvenix/stubserver/seed-base-utils.json");
        }
        s.collection("taskCenterApps").addAll(s.collection("homeTaskApps"));
        Set<String> pages = new LinkedHashSet<>();
        for (JsonObject m : s.collection("layoutModules")) {
            pages.add(m.get("pageCode").getAsString());
        }
        for (String page : pages) {
            s.route("api/layout/pages/" + page, req -> s.ok(layoutPage(s, page, req.intParam("page", 1))));
        }
        s.route("api/layout/pages/chosen", req -> s.ok(chosenPage(s, req.param("userId", ""), req.intParam("page", 1))));
        s.route("api/layout/cards/update", req -> {
            String user = req.param("userId", "");
            int id = req.intParam("competitionId", 0);
            JsonObject dismissed = new JsonObject();
            dismissed.addProperty("userId", user);
            dismissed.addProperty("id", id);
            s.collection("tapTapDismissed").add(dismissed);
            Set<String> shown = new LinkedHashSet<>();
            for (String v : req.param("popupWindows", "").split(",")) {
                shown.add(v.trim());
            }
            for (JsonObject c : cards(s, user)) {
                if (c.get("top").getAsInt() == 1 && c.get("isAdv").getAsInt() == 0 && c.get("id").getAsInt() != id
                        && !shown.contains(c.get("id").getAsString())) {
                    return s.ok(c);
                }
            }
            return s.ok(null);
        });
    }

    /** The stored game of this id as a module entry (its app, package, counts), or null. */
    static JsonObject game(StubServer s, int appId) {
        synchronized (s.collection("detailApps")) {
            for (JsonObject a : s.collection("detailApps")) {
                JsonObject app = a.getAsJsonObject("app");
                if (app != null && app.get("id").getAsInt() == appId) {
                    JsonObject entry = a.deepCopy();
                    entry.addProperty("id", appId);
                    entry.add("name", app.get("name"));
                    entry.add("icon", app.get("icon"));
                    entry.add("jumpUrl", app.get("jumpUrl"));
                    return entry;
                }
            }
        }
        return null;
    }

    /** Page {@code page} (from 1) of the layout page's modules, in their order. */
    static JsonObject layoutPage(StubServer s, String pageCode, int page) {
        List<JsonObject> modules = new ArrayList<>();
        synchronized (s.collection("layoutModules")) {
            for (JsonObject m : s.collection("layoutModules")) {
                if (pageCode.equals(m.get("pageCode").getAsString())) {
                    modules.add(m);
                }
            }
        }
        modules.sort(Comparator.comparingInt(m -> m.get("sort").getAsInt()));
        int from = Math.max(0, (page - 1) * MODULES_PER_PAGE);
        JsonArray templates = new JsonArray();
        for (int i = from; i < Math.min(from + MODULES_PER_PAGE, modules.size()); i++) {
            JsonObject m = modules.get(i);
            JsonObject t = new JsonObject();
            t.add("code", m.get("code"));
            t.addProperty("orderStyle", m.has("orderStyle") ? m.get("orderStyle").getAsInt() : 0);
            t.addProperty("randSort", m.has("randSort") ? m.get("randSort").getAsInt() : 0);
            t.add("statisticsType", m.get("statisticsType"));
            t.addProperty("hasEndModule", i == modules.size() - 1 ? 1 : 0);
            JsonArray data = new JsonArray();
            if (m.has("appIds")) {
                for (JsonElement id : m.getAsJsonArray("appIds")) {
                    JsonObject g = game(s, id.getAsInt());
                    if (g != null) {
                        if (m.has("dataId")) {
                            g.add("dataId", m.get("dataId"));
                            g.add("filter", m.get("filter"));
                        }
                        data.add(g);
                    }
                }
            }
            if (m.has("items")) {
                for (JsonElement item : m.getAsJsonArray("items")) {
                    JsonObject entry = item.getAsJsonObject().deepCopy();
                    if (entry.has("subAppIds")) {
                        JsonArray subs = new JsonArray();
                        for (JsonElement id : entry.remove("subAppIds").getAsJsonArray()) {
                            JsonObject g = game(s, id.getAsInt());
                            if (g != null) {
                                subs.add(g);
                            }
                        }
                        entry.add("subList", subs);
                    }
                    data.add(entry);
                }
            }
            t.add("data", data);
            templates.add(t);
        }
        JsonObject content = new JsonObject();
        content.add("templates", templates);
        return content;
    }

    /** The stored TapTap cards the user has not dismissed, each joined with its game's name, icon and jump url. */
    static List<JsonObject> cards(StubServer s, String user) {
        Set<Integer> dismissed = new LinkedHashSet<>();
        synchronized (s.collection("tapTapDismissed")) {
            for (JsonObject d : s.collection("tapTapDismissed")) {
                if (user.equals(d.get("userId").getAsString())) {
                    dismissed.add(d.get("id").getAsInt());
                }
            }
        }
        List<JsonObject> list = new ArrayList<>();
        synchronized (s.collection("tapTapCards")) {
            for (JsonObject c : s.collection("tapTapCards")) {
                JsonObject g = game(s, c.get("appId").getAsInt());
                if (g != null && !dismissed.contains(c.get("id").getAsInt())) {
                    JsonObject card = c.deepCopy();
                    card.add("name", g.get("name"));
                    card.add("icon", g.get("icon"));
                    card.add("jumpUrl", g.get("jumpUrl"));
                    list.add(card);
                }
            }
        }
        return list;
    }

    /** Page {@code page} (from 1) of the TapTap page: one module of a "chosen" and (page 1) an "adv" template. */
    static JsonObject chosenPage(StubServer s, String user, int page) {
        JsonArray chosen = new JsonArray();
        JsonArray adv = new JsonArray();
        int index = 0;
        int from = Math.max(0, (page - 1) * CARDS_PER_PAGE);
        for (JsonObject c : cards(s, user)) {
            if (c.get("isAdv").getAsInt() == 1) {
                adv.add(c);
            } else {
                if (index >= from && index < from + CARDS_PER_PAGE) {
                    chosen.add(c);
                }
                index++;
            }
        }
        JsonArray templates = new JsonArray();
        if (page == 1 && adv.size() > 0) {
            JsonObject a = new JsonObject();
            a.addProperty("code", "adv");
            a.add("data", adv);
            templates.add(a);
        }
        JsonObject t = new JsonObject();
        t.addProperty("code", "chosen");
        t.add("data", chosen);
        templates.add(t);
        JsonObject module = new JsonObject();
        module.addProperty("pageModuleId", 7001);
        module.add("templates", templates);
        JsonArray modules = new JsonArray();
        modules.add(module);
        JsonObject content = new JsonObject();
        content.add("modules", modules);
        return content;
    }
}
