package com.torvenix.stubserver;

/**
 * The base parts' endpoints on the stand-in server: StubServer.start() calls this. The download
 * and database code call no endpoint of their own; the task-centre endpoints (base-utils) are
 * registered here so the app reaches them, not only their tests.
 */
public final class BaseRoutes {

    private BaseRoutes() {
    }

    public static void register(StubServer s) {
        TaskCenterRoutes.register(s);
        RechargeRoutes.register(s);
    }
}
