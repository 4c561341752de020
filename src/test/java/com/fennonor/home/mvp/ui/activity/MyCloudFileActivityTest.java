package com.fennonor.home.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.http.BamenNewLoginModule;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.stubserver.StubServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** 我的云存档: the game's archives of the user are listed; in edit mode a ticked archive is deleted. */
@RunWith(RobolectricTestRunner.class)
public class MyCloudFileActivityTest {

    /**
     * Pumps the main looper until the adapter holds exactly `rows` items, for at most 500 rounds
     * of 10 ms. On timeout it returns quietly, so the assert after it reports the actual count.
     */
    private static void idle(RecyclerView list, int rows) throws InterruptedException {
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getItemCount() != rows); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void listThenDeleteTicked() throws Exception {
        BmConstants.APPLICATION = (Application) RuntimeEnvironment.getApplication();
        StubServer server = StubServer.start();
        JsonObject user = new JsonObject();
        user.addProperty("userId", 5201);
        user.addProperty("username", "bm5201");
        user.addProperty("password", "pw520100");
        server.collection("users").add(user);
        for (int id : new int[]{5201, 5202}) {
            JsonObject a = new JsonObject();
            a.addProperty("id", id);
            // userId and appId are stored as strings, and the check at the end compares userId
            // against the string "5201".
            a.addProperty("userId", "5201");
            a.addProperty("appId", "601");
            a.addProperty("cloudArchivePath", "gvoss/archive/5201/save-" + id + ".zip");
            a.addProperty("archiveName", "存档" + id);
            server.collection("cloudArchives").add(a);
        }
        Map<String, Object> login = MD5Util.getPublicNewParams(RuntimeEnvironment.getApplication());
        login.put("accountNumber", "bm5201");
        login.put("password", "pw520100");
        SystemUserCache.putId(5201);
        // The token comes from a real login call to the stub server, using the user and password
        // seeded above.
        SystemUserCache.putToken(BamenNewLoginModule.getInstance().login(login).blockingFirst().getContent().getUserToken().getToken());

        ActivityController<MyCloudFileActivity> controller = Robolectric.buildActivity(MyCloudFileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCloudFileActivity.class).putExtra("appId", 601)).setup();
        MyCloudFileActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rv_my_cloud_file);
        idle(list, 2);
        assertEquals(2, list.getAdapter().getItemCount());

        // The right title switches the screen into edit mode, where rows can be ticked.
        activity.actionBar.getRightTitle().performClick();
        // A RecyclerView has no child rows until it is measured and laid out, so getChildAt(0)
        // would be null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        activity.findViewById(R.id.tv_delete_file).performClick();
        idle(list, 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // The server side must also be down to one archive for the user, not just the list.
        assertEquals(1, server.collection("cloudArchives").stream().filter(a -> "5201".equals(a.get("userId").getAsString())).count());
        controller.destroy();
    }
}
