package com.torvenix.pellanix.mvp.ui.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Renewal runs off the test thread, so the loop below polls up to 500 times, 10 ms apart (about 5
 * s), draining the main looper each round until the cached token changes.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest {

    @Test
    public void renewsLoggedInUsersToken() throws Exception {
        StubServer.start();
        SystemUserCache.putId(1001);
        SystemUserCache.putToken("tok-1001");
        SystemUserCache.putLoginStatus(true);

        Robolectric.buildService(LoginService.class).create().startCommand(0, 1);
        for (int i = 0; i < 500 && "tok-1001".equals(SystemUserCache.getSystemUserCache().token); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The renewed token is the old one with "-1" appended; a timeout leaves "tok-1001" and
        // fails here.
        assertEquals("tok-1001-1", SystemUserCache.getSystemUserCache().token);
    }
}
