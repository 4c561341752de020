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
                    apps.add(o);
                }
            }
            int size = Math.max(1, req.intParam("pageSize", 10));
            int from = (Math.max(1, req.intParam("pageNum", 1)) - 1) * size;
            return s.ok(apps.subList(Math.min(from, apps.size()), Math.min(from + size, apps.size())));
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
        s.route("api/task-center/cloud/save", req -> {
            String bad = checkSigns(s, req);
            if (bad != null) {
                return bad;
            }
            JsonObject archive = new JsonObject();
            for (Map.Entry<String, String> e : req.params.entrySet()) {
                if (!"sign".equals(e.getKey())) {
                    archive.addProperty(e.getKey(), e.getValue());
                }
            }
            List<JsonObject> archives = s.collection("cloudArchives");
            archive.addProperty("id", archives.size() + 1);
            archives.add(archive);
            return s.ok(archive);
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
