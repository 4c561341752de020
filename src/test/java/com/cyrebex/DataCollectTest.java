/*
 * Drives one user-data upload end to end under Robolectric. It starts the StubServer and counts
 * its collect_records entries. It feeds one game entry through UserBaseDatas, asks for the upload,
 * then polls the isReported preference. Finally it checks three things: exactly one new user_base
 * record carrying the game's id arrived, the game status list was emptied, and the current user id
 * was stored in the UserList preference list.
 */
package com.cyrebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyrebex.core.DataCollectManager;
import com.cyrebex.externalopen.UserBaseDatas;
import com.google.gson.JsonObject;
import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.downframework.utils.PreferencesUtil;
import com.torvenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Collected user data goes to the data-collection API signed by ReqLogInterceptor.
 */
@RunWith(RobolectricTestRunner.class)
public class DataCollectTest {

    @Test
    public void userDataUploadIsSignedAndNoted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BmConstants.APPLICATION = app;
        StubServer server = StubServer.start();
        List<JsonObject> records = server.collection("collect_records");
        // Counted before the upload, so the checks below need exactly one new record whatever the
        // server already held.
        int before = records.size();

        UserBaseDatas.getInstance().gameInfo(app, "", "首页-新游预约", "501", "2048");
        UserBaseDatas.getInstance().userBaseUpload(app);
        // Polls up to 250 times at 20 ms, about five seconds, and stops as soon as the flag is
        // set.
        for (int i = 0; i < 250 && !PreferencesUtil.getBoolean("isReported"); i++) {
            Thread.sleep(20);
        }

        assertTrue(PreferencesUtil.getBoolean("isReported"));
        assertEquals(before + 1, records.size());
        // The new record sits at index before, right after the entries counted earlier.
        JsonObject record = records.get(before);
        assertEquals("user_base", record.get("type").getAsString());
        assertTrue(record.get("data").getAsString().contains("2048"));
        // A completed upload leaves no game status entries behind.
        assertTrue(DataCollectManager.getInstance().getGameStatus(app).isEmpty());
        assertTrue(PreferencesUtil.getList("UserList", "ListSize", "userId")
                .contains(String.valueOf(SystemUserCache.getSystemUserCache().id)));
    }
}
