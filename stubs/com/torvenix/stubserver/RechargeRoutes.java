package com.torvenix.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the TAURUS payment-channel list (taurus/api/paychannel/list) the VIP recharge screen
 * reads: the channels stored for the requested appId, from the seed list.
 */
public final class RechargeRoutes {

    private RechargeRoutes() {
    }

    public static void register(StubServer s) {
        if (s.collection("payChannels").isEmpty()) {
            s.seed("/com/torvenix/stubserver/seed-recharge.json");
        }
        s.route("taurus/api/paychannel/list", req -> {
            String appId = req.param("appId", "");
            if (appId.isEmpty()) {
                return s.fail(0, "appId不能为空");
            }
            List<JsonObject> channels = new ArrayList<>();
            for (JsonObject o : s.collection("payChannels")) {
                if (appId.equals(o.get("appId").getAsString())) {
                    channels.add(o);
                }
            }
            return s.ok(channels);
        });
    }
}
