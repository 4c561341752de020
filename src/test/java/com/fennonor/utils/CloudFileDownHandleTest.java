/*
 * Checks the upload path of CloudFileDownHandle. After logging in user 1050 against the StubServer
 * and writing one save file into the game's folder on external storage, it starts
 * mod64Or32CloundUpload and waits for the callback that gives the stored file name. It then finds
 * the object the server stored under the user's archive prefix and checks its size and owner.
 */
package com.fennonor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.http.BamenNewLoginModule;
import com.torvenix.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 上传存档: the game's local archive folder is zipped into the user's storage folder under a new name. */
@RunWith(RobolectricTestRunner.class)
public class CloudFileDownHandleTest {

    @Test
    public void localArchiveIsZippedAndStored() throws Exception {
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        StubServer server = StubServer.start();
        Map<String, Object> login = MD5Util.getPublicNewParams(RuntimeEnvironment.getApplication());
        login.put("accountNumber", "bm1050");
        login.put("password", "pw105050");
        SystemUserCache.putId(1050);
        // Unlike the other archive tests, this one also marks the user logged in.
        SystemUserCache.putLoginStatus(true);
        SystemUserCache.putToken(BamenNewLoginModule.getInstance().login(login).blockingFirst().getContent().getUserToken().getToken());
        // Relative to external storage: the handle gets this relative form, while the test writes
        // under the absolute path built from it.
        String local = "Android/data/com.example.farmland/files/save";
        File dir = new File(Environment.getExternalStorageDirectory(), local);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "slot1.dat"))) {
            out.write("level=12;gold=3400".getBytes("UTF-8"));
        }

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] stored = new String[1];
        // The callback fills stored[0]; a one-element array lets the lambda set a value the loop
        // below can read.
        new CloudFileDownHandle(activity, local, new Handler(Looper.getMainLooper()), false, "com.example.farmland", "开心农场", 601,
                fileName -> stored[0] = fileName).mod64Or32CloundUpload(0L, "");
        // Up to 500 rounds of 10 ms, ending once a name has arrived.
        for (int i = 0; i < 500 && stored[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNotNull(stored[0]);
        // The name starts with the package, dots turned into dashes: com.example.farmland gives
        // com-example-farmland-.
        assertTrue(stored[0].startsWith("com-example-farmland-"));
        JsonObject object = null;
        // Matches on the full key, the prefix gvoss/archive/1050/ plus the stored name; a later
        // match would replace an earlier one.
        for (JsonObject o : server.collection("gv_oss_objects")) {
            if (("gvoss/archive/1050/" + stored[0]).equals(o.get("key").getAsString())) {
                object = o;
            }
        }
        assertNotNull(object);
        assertTrue(object.get("size").getAsInt() > 0);
        assertEquals("1050", object.get("user_id").getAsString());
    }
}
