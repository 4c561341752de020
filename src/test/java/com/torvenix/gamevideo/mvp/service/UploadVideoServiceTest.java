/*
 * Runs UploadVideoService and GVVideoUploadManage under Robolectric against StubServer, which is
 * started once for the whole class. The release helper writes a zero-filled video into the cache
 * directory and starts the service with flag 3 and a bean. It then idles the main looper until the
 * EventBus subscriber has stored a VideoRelaseSuccessBus in result, and the tests check its
 * status, message or the matching gv_audits record. Separately, the token test uploads three files
 * through the singleton manager and zeroes every stored STS expiry between the first and the
 * second upload.
 */
package com.torvenix.gamevideo.mvp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.gamevideo.bean.VideoRelaseSuccessBus;
import com.torvenix.gamevideo.bean.VideoUploadBean;
import com.torvenix.gamevideo.utils.GVVideoUploadManage;
import com.torvenix.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** The upload service asked to publish (flag 3) uploads the file, releases it, and reports success; the video is then in audit. */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoServiceTest {

    /**
     * Set only by onResult; release keeps polling until it turns non-null. JUnit 4 makes a new
     * instance for each test, so it starts out null in every test.
     */
    private VideoRelaseSuccessBus result;

    /**
     * EventBus calls this only while the instance is registered, which release arranges before it
     * starts the service.
     */
    @Subscribe
    public void onResult(VideoRelaseSuccessBus bus) {
        result = bus;
    }

    @BeforeClass
    public static void startServer() {
        // Later calls to StubServer.start() in the tests are used to read this server's
        // collections.
        StubServer.start();
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void uploadsThenPublishesTheVideo() throws Exception {
        release("后台上传后直接发布");
        // Status 1 is the successful release, against 0 for a refused one in the next test.
        assertEquals(1, result.getStatus());
        JsonObject audit = null;
        // Scans every audit and keeps the last one whose title equals the description given to
        // release.
        for (JsonObject a : StubServer.start().collection("gv_audits")) {
            if ("后台上传后直接发布".equals(a.get("title").getAsString())) {
                audit = a;
            }
        }
        assertNotNull(audit);
        // sys_state is stored and compared as a string, not a number.
        assertEquals("1", audit.get("sys_state").getAsString());
    }

    @Test
    public void refusedReleaseShowsTheServersMessage() throws Exception {
        // Two characters is below the 5–40 range quoted in the server's answer, so the release is
        // refused and the message is passed through unchanged.
        release("太短");
        assertEquals(0, result.getStatus());
        assertEquals("标题描述需5-40个字,数据已保存至草稿箱", result.getMsg());
    }

    /** Uploads a video of user 1001 with this description through the service and waits for its release result. */
    private void release(String description) throws Exception {
        // The cached id matches the bean's user id set below.
        SystemUserCache.putId(1001);
        // Registered before the service starts, so a result posted early is not missed.
        EventBus.getDefault().register(this);
        Context context = RuntimeEnvironment.getApplication();
        File video = new File(context.getCacheDir(), "service.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // 128 KiB of zero bytes; only the file's presence and size matter, never its content.
            out.write(new byte[128 * 1024]);
        }
        VideoUploadBean bean = new VideoUploadBean();
        bean.setCompressPath(video.getPath());
        bean.setDuration(20);
        bean.setUserId(1001);
        bean.setGameId(12);
        bean.setGameName("幻境物语");
        bean.setDescription(description);
        // Flag 3 asks for upload followed by publish. The bean goes in as the videoObject extra,
        // which compiles only because VideoUploadBean is Parcelable or Serializable.
        Intent intent = new Intent(context, UploadVideoService.class).putExtra("flag", 3).putExtra("videoObject", bean);
        // startCommand(0, 1) calls onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(UploadVideoService.class, intent).create().startCommand(0, 1);
        // Up to 1000 rounds of idle plus a 10 ms sleep, about 10 s, so results that background
        // work posts to the main looper get run; the assert after the loop turns a timeout into a
        // failure.
        for (int i = 0; i < 1000 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(result);
    }

    @Test
    public void restartWithoutIntentStopsTheService() {
        UploadVideoService service = Robolectric.buildService(UploadVideoService.class).create().get();
        // A null intent is what Android passes when it restarts a sticky service.
        service.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void uploadAfterTheTokenExpiredFetchesANewToken() throws Exception {
        SystemUserCache.putId(1001);
        Context context = RuntimeEnvironment.getApplication();
        // One shared instance, so credentials cached by the first upload are still held for the
        // second and third.
        GVVideoUploadManage manage = GVVideoUploadManage.getIntance();
        // Must run before aliUploadVideo.
        manage.initOSS(context);
        assertNotNull(upload(manage, context, "before.mp4"));
        for (JsonObject sts : StubServer.start().collection("gv_sts")) {
            // Sets expiry 0 on every gv_sts record, so the credentials the manager holds are now
            // out of date.
            sts.addProperty("expires", 0L);
        }
        // The upload made with expired credentials still calls back, but with a null bean.
        assertNull(upload(manage, context, "expired.mp4"));
        // A non-null result here shows the manager fetched new credentials after the failed
        // upload.
        assertNotNull(upload(manage, context, "after.mp4"));
    }

    /**
     * Writes a 16 KiB file, uploads it and returns whatever bean the callback delivered, which is
     * null when the upload failed.
     */
    private static VideoUploadBean upload(GVVideoUploadManage manage, Context context, String name) throws Exception {
        File video = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[16 * 1024]);
        }
        VideoUploadBean bean = new VideoUploadBean();
        bean.setCompressPath(video.getPath());
        bean.setUserId(1001);
        // A separate flag is needed because null is a valid value for uploaded; the wait therefore
        // ends on the call itself, not on a non-null bean.
        AtomicBoolean heard = new AtomicBoolean();
        AtomicReference<VideoUploadBean> uploaded = new AtomicReference<>();
        manage.aliUploadVideo(video.getPath(), bean, b -> {
            uploaded.set(b);
            heard.set(true);
        });
        for (int i = 0; i < 1000 && !heard.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(heard.get());
        return uploaded.get();
    }
}
