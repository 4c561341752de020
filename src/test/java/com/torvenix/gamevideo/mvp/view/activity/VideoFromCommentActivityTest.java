/*
 * Robolectric tests for the video detail screen opened by id, each run against the StubServer
 * started once per class. open signs in as user 1001, launches the activity with the id extra and
 * polls until the author name is filled. One test checks the author and description, posts a
 * comment and checks the cleared input and toast. Another downloads a linked game until the button
 * reads install, then looks for the installer intent. The third adds a video with an empty app_id
 * and checks that pressing the game button reaches no RxJava error.
 */
package com.torvenix.gamevideo.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.downframework.utils.FileUtil;
import com.torvenix.gamevideo.R;
import com.torvenix.stubserver.StubServer;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

/** A video opened from a comment or a list: it shows from the stand-in server and takes a comment. */
@RunWith(RobolectricTestRunner.class)
public class VideoFromCommentActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * Polls up to 500 times, idling the main looper and then sleeping 10 ms, so it waits about
     * five seconds at most; on timeout it returns quietly and the caller's assertion reports the
     * failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The video's page, signed in as 1001, once its author shows. */
    private static VideoFromCommentActivity open(String id) throws InterruptedException {
        // Set before the activity is built, so the screen reads user 1001 while it loads.
        SystemUserCache.putId(1001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoFromCommentActivity.class);
        intent.putExtra("id", id);
        // setup() drives the activity through create, start and resume, so the screen's first load
        // has been issued when it returns.
        VideoFromCommentActivity activity = Robolectric.buildActivity(VideoFromCommentActivity.class, intent).setup().get();
        TextView author = activity.findViewById(R.id.gv_videofmc_detail_author_name);
        // An empty author name means the video's data has not arrived yet; waiting on it keeps the
        // later findViewById reads from racing the load.
        await(() -> author.getText().length() > 0);
        return activity;
    }

    @Test
    public void videoShowsAndTakesAComment() throws Exception {
        VideoFromCommentActivity activity = open("301");
        assertEquals("游戏达人", ((TextView) activity.findViewById(R.id.gv_videofmc_detail_author_name)).getText().toString());
        assertEquals("一分钟上手新英雄", ((TextView) activity.findViewById(R.id.gv_videofmc_detail_describe)).getText().toString());

        EditText input = activity.findViewById(R.id.ed_gv_videofmc_comment);
        input.setText("看完就会了");
        activity.findViewById(R.id.img_gv_videofmc_comment).performClick();
        // The input is cleared after the comment request returns, so an empty field is the signal
        // to read the latest toast.
        await(() -> input.getText().length() == 0);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gameButtonReadsDownloadAndFetchesThePackageForTheInstaller() throws Exception {
        // Both storage permissions are granted before the screen opens, so the download path does
        // not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        VideoFromCommentActivity activity = open("302");
        View button = activity.findViewById(R.id.gv_videofmc_detail_down_game);
        TextView word = button.findViewById(R.id.gv_progressButton_button);
        assertEquals("下载", word.getText().toString());

        // the process keeps its first test's download folder (FileUtil.SAVED_PATH); this test's storage holds it, as on a device
        ShadowEnvironment.setExternalStorageDirectory(new File(FileUtil.SAVED_PATH).getParentFile().getParentFile().toPath());
        // 下载 fetches 幻境物语's package from the stand-in to the end (安装); 安装 sends the system installer's intent
        button.performClick();
        // contentEquals compares the CharSequence directly, so the label is checked on each poll
        // without building a String.
        await(() -> "安装".contentEquals(word.getText()));
        assertEquals("安装", word.getText().toString());
        Thread.sleep(2100); // the button takes one tap in two seconds
        button.performClick();
        Intent install = null;
        // getNextStartedActivity removes each intent it returns, so other started activities are
        // skipped one by one until an ACTION_VIEW intent appears or 500 tries pass.
        for (int i = 0; i < 500 && (install == null || !Intent.ACTION_VIEW.equals(install.getAction())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            install = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void gameButtonOfAVideoWithoutGameRaisesNoError() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The loop keeps the last row with id "502", and deepCopy leaves that stored row unchanged
        // when the copy is edited.
        JsonObject video = null;
        for (JsonObject v : StubServer.start().collection("gv_videos")) {
            if ("502".equals(v.get("id").getAsString())) {
                video = v.deepCopy();
            }
        }
        // Stored as the number 399, while open passes the string "399".
        video.addProperty("id", 399);
        video.addProperty("app_id", ""); // no linked game, as 502's "-10"
        // The row is added to the collection returned by StubServer.start(), and open("399")
        // relies on that being the running server's data.
        StubServer.start().collection("gv_videos").add(video);
        VideoFromCommentActivity activity = open("399");
        Throwable[] crash = new Throwable[1];
        // The handler records the error instead of rethrowing it, so a failure becomes the
        // assertNull check below rather than a crash.
        RxJavaPlugins.setErrorHandler(e -> crash[0] = e); // on a device the unhandled error ends the app
        try {
            activity.findViewById(R.id.gv_videofmc_detail_down_game).performClick();
            // One idle runs only the work the click queued on the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Reset in finally so later tests get RxJava's default error handling even if the
            // click throws.
            RxJavaPlugins.setErrorHandler(null);
        }
        assertNull(crash[0]);
    }
}
