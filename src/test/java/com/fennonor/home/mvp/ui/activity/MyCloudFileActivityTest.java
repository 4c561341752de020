/*
 * Checks the cloud-archive screen against the StubServer. open seeds a user and two archives of
 * app 601, logs that user in and starts the screen, waiting until the list shows both rows. The
 * tests then switch on edit mode through the action bar's right title, tick the first row and tap
 * delete, checking both the list and the server's collection; the second test takes the activity
 * through a full leave-and-return cycle between those two steps.
 */
package com.fennonor.home.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
     * Waits until the adapter exists and holds exactly rows items, idling the main looper every 10
     * ms for at most 500 rounds; it does not fail on timeout, leaving that to the caller's
     * asserts.
     */
    private static void idle(RecyclerView list, int rows) throws InterruptedException {
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getItemCount() != rows); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void deleteFirstRow(MyCloudFileActivity activity, RecyclerView list) throws InterruptedException {
        // The list needs a measure and layout pass before its first child exists to be clicked;
        // 1080 by 1920 leaves room for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // In edit mode a click on a row ticks it.
        list.getChildAt(0).performClick();
        activity.findViewById(R.id.tv_delete_file).performClick();
        // Waits for the list to shrink from two rows to one.
        idle(list, 1);
    }

    /** The user's two archives of app 601 stored, the user logged in, and the screen opened on them. */
    private static ActivityController<MyCloudFileActivity> open(StubServer server, int userId) throws Exception {
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        user.addProperty("username", "bm" + userId);
        // The password is "pw" + id + "00", the same form the login below sends; for 5201 that is
        // pw520100.
        user.addProperty("password", "pw" + userId + "00");
        server.collection("users").add(user);
        // Two archives with ids userId and userId + 1, for 5201 that is 5201 and 5202, both owned
        // by the user and app 601.
        for (int id : new int[]{userId, userId + 1}) {
            JsonObject a = new JsonObject();
            a.addProperty("id", id);
            // userId is stored as a string, which the count in listThenDeleteTicked compares
            // against.
            a.addProperty("userId", String.valueOf(userId));
            a.addProperty("appId", "601");
            a.addProperty("cloudArchivePath", "gvoss/archive/" + userId + "/save-" + id + ".zip");
            a.addProperty("archiveName", "存档" + id);
            server.collection("cloudArchives").add(a);
        }
        Map<String, Object> login = MD5Util.getPublicNewParams(RuntimeEnvironment.getApplication());
        login.put("accountNumber", "bm" + userId);
        login.put("password", "pw" + userId + "00");
        SystemUserCache.putId(userId);
        SystemUserCache.putToken(BamenNewLoginModule.getInstance().login(login).blockingFirst().getContent().getUserToken().getToken());

        // The screen takes the app id from the extra appId.
        ActivityController<MyCloudFileActivity> controller = Robolectric.buildActivity(MyCloudFileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCloudFileActivity.class).putExtra("appId", 601)).setup();
        idle(controller.get().findViewById(R.id.rv_my_cloud_file), 2);
        return controller;
    }

    @Test
    public void listThenDeleteTicked() throws Exception {
        StubServer server = StubServer.start();
        ActivityController<MyCloudFileActivity> controller = open(server, 5201);
        MyCloudFileActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rv_my_cloud_file);
        assertEquals(2, list.getAdapter().getItemCount());

        // The right title of the action bar switches on edit mode.
        activity.actionBar.getRightTitle().performClick();
        deleteFirstRow(activity, list);
        assertEquals(1, list.getAdapter().getItemCount());
        // Of the two archives seeded for 5201 one remains on the server, so the delete reached the
        // server and not only the list.
        assertEquals(1, server.collection("cloudArchives").stream().filter(a -> "5201".equals(a.get("userId").getAsString())).count());
        controller.destroy();
    }

    /** Edit mode stays on after the user leaves the screen and comes back: a ticked archive is still deleted. */
    @Test
    public void editModeSurvivesLeavingTheScreen() throws Exception {
        ActivityController<MyCloudFileActivity> controller = open(StubServer.start(), 5301);
        MyCloudFileActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rv_my_cloud_file);
        activity.actionBar.getRightTitle().performClick();
        // A full leave-and-return cycle while edit mode is on; the delete afterwards must still
        // work.
        controller.pause().stop().restart().start().resume();
        deleteFirstRow(activity, list);
        assertEquals(1, list.getAdapter().getItemCount());
        controller.destroy();
    }
}
