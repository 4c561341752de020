/*
 * Covers publishing a video: ask GVVideoReleasePresenter for upload info, upload the video and
 * cover through GVVideoUploadManage, release with the returned URLs, then read the audit list
 * through GVMyAuditPresenter. The steps must run in this order because each one uses the previous
 * answer. Other tests check that a release naming a file never uploaded gets state "0", that a
 * resubmission of video 5002 is accepted only once, and that stopping an upload updates a stored
 * draft's status while its file stays on disk. OSS setup and login 1001 run before each test.
 */
package com.torvenix.gamevideo.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.gamevideo.bean.GVAuditBean;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVUploadInfo;
import com.torvenix.gamevideo.bean.VideoUploadBean;
import com.torvenix.gamevideo.db.GVDBManager;
import com.torvenix.gamevideo.db.VideoUploadBeanDao;
import com.torvenix.gamevideo.mvp.contract.GVMyAuditContract;
import com.torvenix.gamevideo.mvp.contract.GVVideoReleaseContract;
import com.torvenix.gamevideo.utils.GVHttpUtils;
import com.torvenix.gamevideo.utils.GVVideoUploadManage;
import com.torvenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

/** Publishing a video: upload info, the file's bytes to the OSS stand-in, release, then the audit list; drafts follow the upload. */
@RunWith(RobolectricTestRunner.class)
public class GVVideoReleasePresenterTest {

    static class View implements GVVideoReleaseContract.View, GVMyAuditContract.View {
        GVUploadInfo info;
        GVDataObject released;
        List<GVAuditBean> audits;

        @Override public void relseaseView(GVDataObject object) { released = object; }
        @Override public void getUploadInfo(GVUploadInfo gvUploadInfo) { info = gvUploadInfo; }
        @Override public void getAuditBeanList(List<GVAuditBean> list) { audits = list; }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final View view = new View();

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void login() {
        SystemUserCache.putId(1001);
        // initOSS runs before every test because both the upload helper and stopUploadVideo go
        // through this singleton.
        GVVideoUploadManage.getIntance().initOSS(context);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // 1000 rounds of 10 ms, about 10 seconds, twice the limit used in the other test classes,
        // because this wait also covers file uploads.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private File file(String name, int size) throws Exception {
        File f = new File(context.getCacheDir(), name);
        byte[] bytes = new byte[size];
        // Seeded with the size, so a given size always produces the same bytes; the content itself
        // does not matter.
        new Random(size).nextBytes(bytes);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        return f;
    }

    private VideoUploadBean uploadedVideo(File video, File cover) throws InterruptedException {
        // Upload info must arrive first, because the bucket names and object paths set below come
        // from it.
        new GVVideoReleasePresenter(view).UploadInfo();
        await(() -> view.info != null);
        VideoUploadBean bean = new VideoUploadBean();
        bean.setCompressPath(video.getPath());
        bean.setImagePath(cover.getPath());
        bean.setDuration(30);
        bean.setUserId(1001);
        bean.setVideoBucket(view.info.getVideoBucket());
        bean.setVideoObjectKey(view.info.getVideoUploadPath());
        bean.setImageBucket(view.info.getImagesBucket());
        bean.setImageObjectKey(view.info.getImagesUploadPath());
        VideoUploadBean[] done = new VideoUploadBean[1];
        // Returns whatever the upload callback delivers; if the callback never runs, done[0] stays
        // null and the caller's assertNotNull catches it.
        GVVideoUploadManage.getIntance().aliUploadVideo(video.getPath(), bean, result -> done[0] = result);
        await(() -> done[0] != null);
        return done[0];
    }

    @Test
    public void publishedVideoIsUploadedStoredAndListedForAudit() throws Exception {
        // 300 * 1024 = 307200 bytes of video, plus a 4096-byte cover.
        File video = file("clip.mp4", 300 * 1024);
        VideoUploadBean uploaded = uploadedVideo(video, file("clip.jpg", 4096));
        assertNotNull(uploaded);
        assertEquals(4, uploaded.getUploadStatus());
        JsonObject stored = null;
        // Searches the objects the server recorded in gv_oss_objects for the one whose url is the
        // uploaded video's URL; if several match, the last one wins.
        for (JsonObject o : StubServer.start().collection("gv_oss_objects")) {
            if (uploaded.getVideoHttp().equals(o.get("url").getAsString())) {
                stored = o;
            }
        }
        assertNotNull(stored);
        // The stored size must equal the file length, 307200, so every byte reached the server.
        assertEquals(video.length(), stored.get("size").getAsLong());

        new GVVideoReleasePresenter(view).videoRelease(uploaded.getVideoHttp(), "一局翻盘的精彩操作", "星海战记", "11",
                "", uploaded.getImageHttp(), 576, 1024, 30);
        await(() -> view.released != null);
        // Here state "1" means the release was accepted; the never-uploaded test below gets "0"
        // for the same kind of call.
        assertEquals("1", view.released.getState());

        Map<String, String> params = GVHttpUtils.getPublicParams(context);
        params.put("page_start", "0");
        params.put("page_max", "10");
        // Reads the first page of 10; the release above must be first, with sys_state "1" and the
        // uploaded cover URL.
        new GVMyAuditPresenter(view).getAuditBeanList(params);
        await(() -> view.audits != null);
        GVAuditBean first = view.audits.get(0);
        assertEquals("一局翻盘的精彩操作", first.getTitle());
        assertEquals("1", first.getSys_state());
        assertEquals(uploaded.getImageHttp(), first.getVideo_cover_img());
    }

    @Test
    public void videoNeverUploadedIsNotPublished() throws Exception {
        // A URL under the server's OSS path that no upload created, so the server must refuse the
        // release.
        new GVVideoReleasePresenter(view).videoRelease(StubServer.baseUrl() + "gvoss/video/1001/none.mp4",
                "一局翻盘的精彩操作", "星海战记", "11", "", "", 576, 1024, 30);
        await(() -> view.released != null);
        assertEquals("0", view.released.getState());
    }

    @Test
    public void returnedVideoGoesBackToAuditOnce() throws Exception {
        // Uses Map<String, Object> because video_id goes in as an int; the public params are
        // copied into it first.
        Map<String, Object> params = new java.util.HashMap<>(GVHttpUtils.getPublicParams(context));
        params.put("video_id", 5002);
        params.put("app_id", "12");
        params.put("app_name", "幻境物语");
        params.put("title", "改好标题的攻略视频");
        new GVVideoReleasePresenter(view).videoRestartRelease(params);
        await(() -> view.released != null);
        assertEquals("1", view.released.getState());

        // Cleared between the calls so the second wait sees the second answer and not the first.
        view.released = null;
        new GVVideoReleasePresenter(view).videoRestartRelease(params);
        await(() -> view.released != null);
        // The identical resubmission is refused the second time, so a returned video goes back to
        // audit only once.
        assertEquals("0", view.released.getState());
    }

    @Test
    public void savedDraftFollowsTheUploadState() throws Exception {
        File video = file("draft.mp4", 64 * 1024);
        VideoUploadBean draft = new VideoUploadBean();
        draft.setCompressPath(video.getPath());
        draft.setUserId(1001);
        // The identification string is the key that dao.load uses below.
        draft.setIdentification("draft-" + video.getPath());
        draft.setSaveDrafts(true);
        // Inserted with status 2; after the stop call it must read 1.
        draft.setUploadStatus(2);
        VideoUploadBeanDao dao = GVDBManager.getInstance().getDaoSession().getVideoUploadBeanDao();
        dao.insert(draft);

        // Stops the upload for this file path with 1 as the second argument; the asserts below
        // read the draft's status back.
        GVVideoUploadManage.getIntance().stopUploadVideo(video.getPath(), 1);

        // Queries the drafts saved by user 1001 to check that the stop neither added nor removed a
        // draft record.
        List<VideoUploadBean> drafts = dao.queryBuilder()
                .where(VideoUploadBeanDao.Properties.SaveDrafts.eq(true), VideoUploadBeanDao.Properties.UserId.eq(1001))
                .list();
        assertEquals(1, drafts.size());
        // detachAll clears greenDAO's identity scope, so load reads the row from the database
        // instead of returning the object inserted above.
        dao.detachAll();
        assertEquals(1, dao.load("draft-" + video.getPath()).getUploadStatus());
        // The compressed file must still be on disk after the stop.
        assertTrue(new File(drafts.get(0).getCompressPath()).exists());
    }
}
