package com.vallavan.lib.leto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * JS API calls of a running mini-game go through the runtime into the app's modules.
 */
@RunWith(RobolectricTestRunner.class)
public class LetoApiTest {
    private LetoActivity game;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        Leto.init(RuntimeEnvironment.getApplication(), "1001");
        game = Robolectric.buildActivity(LetoActivity.class,
                LetoActivity.createIntent(RuntimeEnvironment.getApplication(), "1001", "u1")).setup().get();
    }

    private JSONObject call(String api, String params) throws Exception {
        results.clear();
        game.getLetoContainer().getApiManager().invoke(api, params, results::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        return new JSONObject(results.get(0));
    }

    @Test
    public void storageKeepsValueWithItsType() throws Exception {
        call("setStorage", "{\"key\":\"score\",\"data\":42}");
        JSONObject got = call("getStorage", "{\"key\":\"score\"}");
        assertEquals("42", got.getString("data"));
        assertEquals("number", got.getString("dataType"));
    }

    @Test
    public void fileWrittenByGameReadsBack() throws Exception {
        JSONObject written = call("FileSystemManager_writeFile",
                "{\"filePath\":\"wdfile://save.txt\",\"data\":\"level 3\",\"encoding\":\"utf8\"}");
        assertEquals("FileSystemManager_writeFile:ok", written.getString("errMsg"));
        JSONObject read = call("FileSystemManager_readFileSync",
                "{\"filePath\":\"wdfile://save.txt\",\"encoding\":\"utf8\"}");
        assertEquals("level 3", read.getString("data"));
    }
}
