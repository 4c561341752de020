/*
 * Starts LoginService under Robolectric for a user already marked as logged in through
 * SystemUserCache, and checks that the cached token is replaced by the one the StubServer renews.
 * The reply does not arrive on the calling thread. So each test polls, idling the main looper and
 * sleeping 10 ms per round for up to 500 rounds, then asserts whatever value is there by then.
 */
package com.torvenix.pellanix.mvp.ui.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest {

    @Test
    public void renewsLoggedInUsersToken() throws Exception {
        // The server must be running before the service is started, so that the renewal request it
        // sends gets an answer.
        StubServer.start();
        SystemUserCache.putId(1001);
        SystemUserCache.putToken("tok-1001");
        SystemUserCache.putLoginStatus(true);

        // Flags 0 and start id 1. The expected value tok-1001-1 is what the stub server gives back
        // for tok-1001.
        Robolectric.buildService(LoginService.class).create().startCommand(0, 1);
        // The loop ends as soon as the token differs from the old one. If it never changes, the
        // loop falls through after the last round and the assertion fails, showing the old token.
        for (int i = 0; i < 500 && "tok-1001".equals(SystemUserCache.getSystemUserCache().token); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("tok-1001-1", SystemUserCache.getSystemUserCache().token);
    }

    @Test
    public void aSecondStartWhileRenewingStillRenewsTheToken() throws Exception {
        StubServer.start();
        SystemUserCache.putId(1003);
        SystemUserCache.putToken("tok-1003");
        SystemUserCache.putLoginStatus(true);
        // This static field outlives a single test, so it is emptied first; the wait below can
        // then tell when a renewed token has been stored.
        BmConstants.ACCESSTOKEN = "";

        // Start id 1 here and start id 2 below, so the second start reaches the same service
        // instance while the first request is still open.
        ServiceController<LoginService> service = Robolectric.buildService(LoginService.class).create().startCommand(0, 1);
        // the splash starts it again while the first renewal is in flight
        service.startCommand(0, 2);
        // as on a device, a service that stopped itself is destroyed
        if (shadowOf(service.get()).isStoppedBySelf()) {
            service.destroy();
        }
        // the answer comes on OkHttp's thread, which keeps the token for later requests last
        for (int i = 0; i < 500 && BmConstants.ACCESSTOKEN.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The check sits in a try so that the static field is reset even when the assertion fails.
        try {
            assertEquals("tok-1003-1", SystemUserCache.getSystemUserCache().token);
        } finally {
            // the renewed token stays in BmConstants for later requests; the other case starts without it
            BmConstants.ACCESSTOKEN = "";
        }
    }
}
