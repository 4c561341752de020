/*
 * Runs QYSdk.init against the stub server and checks the outcome. A known app id loads its config
 * asynchronously, sets SdkInitializer.initialized and caches the config. An unknown id gets error
 * 1001 and caches nothing. A flash ad request echoes the caller's request id. Each test drives the
 * main looper through idleUntil until its condition holds.
 */
package com.calsator.libs.sdks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calsator.libs.QYSdk;
import com.calsator.libs.cache.LocalCache;
import com.calsator.libs.request.AdxRequestManager;
import com.calsator.libs.request.ResponseCallback;
import com.torvenix.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {
    private Application app;

    @Before
    public void setUp() {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // The flag is static, so it is reset here so that each test starts uninitialised.
        SdkInitializer.initialized = false;
    }

    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Runs up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds.
        // On timeout it returns quietly and leaves the assertions to fail.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void serverConfigIsCachedAndApplied() throws Exception {
        QYSdk.init(app, "qy-app-1");
        // Init does not finish synchronously; the flag is only set after the config request
        // completes.
        assertFalse(SdkInitializer.initialized);
        idleUntil(() -> SdkInitializer.initialized);

        assertTrue(SdkInitializer.initialized);
        // These are the values the stub server returns for qy-app-1.
        assertEquals("mgame", SdkConfigManager.getInstance().getConfig().appName);
        assertEquals("adx-key-1", SdkConfigManager.getInstance().getConfig().sdks.get(0).appKey);
        assertNotNull(LocalCache.read(LocalCache.CONFIG_KEY));
    }

    @Test
    public void unknownAppGetsNoConfig() throws Exception {
        final int[] code = {0};
        // Only the flash request's error callback is observed here, and 1001 is the code it must
        // report for an unknown app.
        QYSdk.init(app, "qy-app-unknown");
        AdxRequestManager.getInstance().requestFlashDefault("r1", "qy-app-unknown", new ResponseCallback() {
            @Override
            public void onSuccess(int type, String message) {
            }

            @Override
            public void onError(int type, int c, String message) {
                code[0] = c;
            }
        });
        idleUntil(() -> code[0] != 0);
        assertEquals(1001, code[0]);
        // Nothing from the failed config may be applied or cached.
        assertFalse(SdkInitializer.initialized);
        assertNull(LocalCache.read(LocalCache.CONFIG_KEY));
    }

    @Test
    public void flashAdComesWithItsRequestId() throws Exception {
        final String[] data = {null};
        QYSdk.init(app, "qy-app-1");
        AdxRequestManager.getInstance().requestFlashDefault("req-42", "qy-app-1", new ResponseCallback() {
            @Override
            public void onSuccess(int type, String message) {
                data[0] = message;
            }

            @Override
            public void onError(int type, int c, String message) {
            }
        });
        idleUntil(() -> data[0] != null);
        JSONObject ad = new JSONObject(data[0]);
        assertEquals("adx-flash-1", ad.getString("adId"));
        // The ad JSON must carry back the request id given in the call, here "req-42", along with
        // adId "adx-flash-1".
        assertEquals("req-42", ad.getString("requestId"));
    }
}
