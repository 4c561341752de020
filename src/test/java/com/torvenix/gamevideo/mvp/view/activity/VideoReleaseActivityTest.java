package com.torvenix.gamevideo.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.AddVideoBus;
import com.torvenix.gamevideo.bean.GVSearchBus;
import com.torvenix.gamevideo.mvp.service.UploadVideoService;
import com.torvenix.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** Publishing on the release screen: an added video uploads through the service, then title, game and agreement publish it for audit. */
@RunWith(RobolectricTestRunner.class)
public class VideoReleaseActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static File file(Context context, String name) throws Exception {
        File f = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[96 * 1024]);
        }
        return f;
    }

    @Test
    public void addedVideoIsUploadedAndPublishedForAudit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BmConstants.APPLICATION = app;
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        SystemUserCache.putId(1001);
        ActivityController<VideoReleaseActivity> controller = Robolectric.buildActivity(VideoReleaseActivity.class).setup();
        VideoReleaseActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        AddVideoBus bus = new AddVideoBus();
        bus.videoPath = file(app, "picked.mp4").getPath();
        bus.compressPath = bus.videoPath;
        bus.tailorPath = bus.videoPath;
        bus.imagePath = file(app, "picked.jpg").getPath();
        bus.duration = 15;
        EventBus.getDefault().post(bus);
        // the screen asks the upload service to upload; run it with that request
        Intent[] upload = new Intent[1];
        await(() -> (upload[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(UploadVideoService.class.getName(), upload[0].getComponent().getClassName());
        Robolectric.buildService(UploadVideoService.class, upload[0]).create().startCommand(0, 1);
        await(() -> activity.findViewById(R.id.image_play).getVisibility() == android.view.View.VISIBLE);

        EventBus.getDefault().post(new GVSearchBus("幻境物语", "12"));
        ((EditText) activity.findViewById(R.id.release_dec)).setText("发布页上传并发布的视频");
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        activity.findViewById(R.id.btn_release).performClick();
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());

        JsonObject audit = null;
        for (JsonObject a : StubServer.start().collection("gv_audits")) {
            if ("发布页上传并发布的视频".equals(a.get("title").getAsString())) {
                audit = a;
            }
        }
        assertNotNull(audit);
        assertEquals("12", audit.get("app_id").getAsString());
        assertEquals("1", audit.get("sys_state").getAsString());
    }
}
