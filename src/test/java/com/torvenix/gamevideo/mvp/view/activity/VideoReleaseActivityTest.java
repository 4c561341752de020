/*
 * Robolectric tests for the video release flow. The nested Media provider serves a fake media
 * store from the static Media.videos rows, and file writes each path as a real 96 KiB file under
 * the cache directory. The pick tests register the provider, open the video list and check that a
 * 5-second clip is refused, a 15-second one ends the list, and a file deleted after listing fails
 * with a toast. The upload test posts an AddVideoBus, runs the UploadVideoService the screen
 * starts, fills title, game and agreement, and reads the new audit row from StubServer.
 */
package com.torvenix.gamevideo.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * Publishing on the release screen: picking a video from the device's list (a too-short one refused), an added
 * video uploads through the service, then title, game and agreement publish it for audit.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoReleaseActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * Allows 1000 rounds of idle plus 10 ms sleep, about ten seconds, twice the other helpers,
     * because copying and uploading take longer; on timeout it returns and the next assertion
     * fails.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The 96 * 1024 bytes written match the SIZE column the provider reports, so a listed size
     * agrees with the file on disk.
     */
    private static File file(Context context, String name) throws Exception {
        File f = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[96 * 1024]);
        }
        return f;
    }

    /** The device's media store holding the files of {@link #videos}: title, path, length in ms. */
    public static class Media extends ContentProvider {
        /**
         * Static so each test can set the rows before Robolectric builds the provider; each row is
         * {title, path, duration in ms}, and its index is the _ID.
         */
        static String[][] videos;

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        /**
         * Thumbnail queries are told apart by "thumbnails" in the URI; args[0] is the video id,
         * which here is the row index.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.toString().contains("thumbnails")) {
                MatrixCursor thumbs = new MatrixCursor(new String[]{MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID});
                // The thumbnail path swaps ".mp4" for ".jpg", so "/cache/clip.mp4" maps to
                // "/cache/clip.jpg", the file the test creates beside it.
                thumbs.addRow(new Object[]{videos[Integer.parseInt(args[0])][1].replace(".mp4", ".jpg"), args[0]});
                return thumbs;
            }
            MatrixCursor all = new MatrixCursor(new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION});
            for (int i = 0; i < videos.length; i++) {
                // Every row reports video/mp4 and 96 KiB, and the duration string is parsed to an
                // int, for example "15000" becomes 15000.
                all.addRow(new Object[]{i, videos[i][0], videos[i][1], "video/mp4", 96 * 1024, Integer.parseInt(videos[i][2])});
            }
            return all;
        }
    }

    private static Application deviceWithStorage() {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the application in BmConstants.APPLICATION before any screen is built.
        BmConstants.APPLICATION = app;
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // Reports external storage as mounted alongside the granted permissions.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SystemUserCache.putId(1001);
        return app;
    }

    @Test
    public void pickListShowsTheDevicesVideosAndRefusesAShortOne() throws Exception {
        Application app = deviceWithStorage();
        String clip = file(app, "clip.mp4").getPath();
        String trip = file(app, "trip.mp4").getPath();
        file(app, "clip.jpg");
        file(app, "trip.jpg");
        // 5000 ms is below the 10-second minimum named in the refusal toast, and 15000 ms is above
        // it, so row 0 is refused and row 1 accepted.
        Media.videos = new String[][]{{"clip", clip, "5000"}, {"trip", trip, "15000"}};
        // Registering under MediaStore.AUTHORITY sends the screens' media-store queries to Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);

        VideoReleaseActivity release = Robolectric.buildActivity(VideoReleaseActivity.class).setup().get();
        release.findViewById(R.id.release_img).performClick();
        // The tap does not open the list by itself in Robolectric; the recorded intent is popped
        // here and used to build VideolistActivity.
        Intent pick = shadowOf(release).getNextStartedActivity();
        assertEquals(VideolistActivity.class.getName(), pick.getComponent().getClassName());
        VideolistActivity list = Robolectric.buildActivity(VideolistActivity.class, pick).setup().get();
        RecyclerView videos = list.findViewById(R.id.upload_recyclerView);
        // Waiting for position 1 ensures both rows are bound before either is tapped.
        await(() -> videos.getAdapter() != null && videos.findViewHolderForAdapterPosition(1) != null);
        assertTrue(videos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.video_list_img) instanceof ImageView);

        // Position 0 is clip with 5000 ms, so the list shows the toast and stays open.
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("暂不支持少于10s视频", ShadowToast.getTextOfLatestToast());
        assertTrue(!list.isFinishing());
        videos.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(list::isFinishing);
        assertTrue(list.isFinishing());
    }

    @Test
    public void pickedVideoThatCannotBeCopiedKeepsTheList() throws Exception {
        Application app = deviceWithStorage();
        File gone = file(app, "gone.mp4");
        file(app, "gone.jpg");
        String bare = file(app, "bare.mp4").getPath(); // no thumbnail file
        Media.videos = new String[][]{{"gone", gone.getPath(), "15000"}, {"bare", bare, "15000"}};
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);

        VideolistActivity list = Robolectric.buildActivity(VideolistActivity.class).setup().get();
        RecyclerView videos = list.findViewById(R.id.upload_recyclerView);
        await(() -> videos.getAdapter() != null && videos.findViewHolderForAdapterPosition(1) != null);
        // Deleted after the rows are bound, so the listing succeeds but the copy after the tap
        // cannot read the file.
        assertTrue(gone.delete());
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> "视频处理失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("视频处理失败,请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(!list.isFinishing());

        // a copied video without a thumbnail still goes back; the release screen makes its cover
        videos.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(list::isFinishing);
        assertTrue(list.isFinishing());
    }

    @Test
    public void addedVideoIsUploadedAndPublishedForAudit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BmConstants.APPLICATION = app;
        // Reports an active, connected Wi-Fi network to code that checks connectivity before
        // uploading.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        SystemUserCache.putId(1001);
        ActivityController<VideoReleaseActivity> controller = Robolectric.buildActivity(VideoReleaseActivity.class).setup();
        VideoReleaseActivity activity = controller.get();
        // Lets the screen finish its start-up work, including anything it registers, before the
        // bus event is posted.
        shadowOf(Looper.getMainLooper()).idle();

        AddVideoBus bus = new AddVideoBus();
        bus.videoPath = file(app, "picked.mp4").getPath();
        // The compress and tailor paths point at the picked file itself.
        bus.compressPath = bus.videoPath;
        bus.tailorPath = bus.videoPath;
        bus.imagePath = file(app, "picked.jpg").getPath();
        bus.duration = 15;
        EventBus.getDefault().post(bus);
        // the screen asks the upload service to upload; run it with that request
        Intent[] upload = new Intent[1];
        // The lambda stores each polled intent in upload[0], since it cannot assign a local
        // variable.
        await(() -> (upload[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(UploadVideoService.class.getName(), upload[0].getComponent().getClassName());
        // Started services are only recorded, so the service is built and given the captured
        // intent here, with flags 0 and start id 1.
        Robolectric.buildService(UploadVideoService.class, upload[0]).create().startCommand(0, 1);
        // A visible image_play is taken as the sign that the upload has finished.
        await(() -> activity.findViewById(R.id.image_play).getVisibility() == android.view.View.VISIBLE);

        // The game id "12" posted here is the app_id that the audit row must carry below.
        EventBus.getDefault().post(new GVSearchBus("幻境物语", "12"));
        ((EditText) activity.findViewById(R.id.release_dec)).setText("发布页上传并发布的视频");
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        activity.findViewById(R.id.btn_release).performClick();
        // The screen finishes after a successful publish, which is the point at which the audit
        // row can be read.
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());

        JsonObject audit = null;
        // Matches on the title typed above and keeps the last matching row.
        for (JsonObject a : StubServer.start().collection("gv_audits")) {
            if ("发布页上传并发布的视频".equals(a.get("title").getAsString())) {
                audit = a;
            }
        }
        assertNotNull(audit);
        assertEquals("12", audit.get("app_id").getAsString());
        // sys_state is expected to be "1" on the new audit row.
        assertEquals("1", audit.get("sys_state").getAsString());
    }
}
