/*
 * Drives three task-centre calls of BmTaskCenterModule against a local StubServer with
 * TaskCenterRoutes registered. Each test checks both the decoded DataObject reply and the records
 * the server keeps in its named collections. setUp gives every test the Robolectric application as
 * BmConstants.APPLICATION and a cached user 7 with its token. Retrofit Call results are read with
 * execute() and Observable results with blockingFirst(), so every request finishes on the test
 * thread before its assertions run.
 */
package com.torvenix.pellanix.http;

import static org.junit.Assert.assertEquals;


import com.google.gson.JsonObject;
import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.stubserver.StubServer;
import com.torvenix.stubserver.TaskCenterRoutes;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Task-centre requests through the app's interceptors (access sign headers, parameter sign)
 * against the stand-in server, which refuses a wrong sign.
 */
@RunWith(RobolectricTestRunner.class)
public class BmTaskCenterModuleTest {

    private StubServer server;

    @Before
    public void setUp() {
        // Assigned before the server starts and before any module call, so every later step of the
        // test finds the Robolectric application there.
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        server = StubServer.start();
        TaskCenterRoutes.register(server);
        // The id 7 cached here is what cloudArchiveIsStoredForTheUser expects back as the stored
        // archive's userId.
        SystemUserCache.putId(7);
        SystemUserCache.putToken("token-7");
    }

    @Test
    public void phoneCodeIsSentThenChecked() throws Exception {
        Map<String, Object> params = MD5Util.getPublicParams(RuntimeEnvironment.getApplication());
        params.put("phone", "13800000000");
        DataObject sent = BmTaskCenterModule.getInstance().send2Mobile(params).execute().body();
        assertEquals(1, sent.getStatus());

        List<JsonObject> codes = server.collection("smsCodes");
        // The code comes from the last smsCodes record, the one send2Mobile just produced, because
        // the collection can also hold records from earlier sends.
        String code = codes.get(codes.size() - 1).get("code").getAsString();
        // Any value other than the real code serves as the wrong one: if the real code is 000000,
        // 111111 is used, so the first check is certain to be refused.
        String wrong = code.equals("000000") ? "111111" : "000000";

        // Status 0 marks a refused code and 1 an accepted one. The wrong code is tried first, so
        // the test also needs the refused attempt to leave the real code still valid.
        assertEquals(0, BmTaskCenterModule.getInstance().checkIdentifyingCode("13800000000", wrong).execute().body().getStatus());
        assertEquals(1, BmTaskCenterModule.getInstance().checkIdentifyingCode("13800000000", code).execute().body().getStatus());
    }

    @Test
    public void cloudArchiveIsStoredForTheUser() {
        Map<String, Object> params = MD5Util.getPublicParams(RuntimeEnvironment.getApplication());
        params.put("appId", 12);
        params.put("fileName", "save 1.zip");
        DataObject saved = BmTaskCenterModule.getInstance().saveCloudInfo(params).blockingFirst();

        assertEquals(1, saved.getStatus());
        List<JsonObject> archives = server.collection("cloudArchives");
        JsonObject last = archives.get(archives.size() - 1);
        assertEquals("7", last.get("userId").getAsString());
        assertEquals("save 1.zip", last.get("fileName").getAsString());
    }

    @Test
    public void appListIsPagedByDataId() {
        Map<String, Object> params = MD5Util.getPublicParams(RuntimeEnvironment.getApplication());
        // dataId goes as a string, while pageNum and pageSize go as ints. With a page size of 2,
        // page 2 holding exactly one entry means this dataId lists three apps.
        params.put("dataId", "2173");
        params.put("pageNum", 2);
        params.put("pageSize", 2);
        DataObject<List<AppInfoEntity>> page = BmTaskCenterModule.getInstance().getCommonList(params).blockingFirst();

        assertEquals(1, page.getStatus());
        assertEquals(1, page.getContent().size());
        assertEquals("极速赛道", page.getContent().get(0).getApp().getName());
        assertEquals("com.example.speedway", page.getContent().get(0).getAndroidPackage().getPackageName());
    }
}
