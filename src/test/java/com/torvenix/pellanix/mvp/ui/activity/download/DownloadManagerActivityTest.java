/*
 * Starts a real download from a local HTTP server that sends half of a 64 KiB file and then
 * stalls, so the task cannot finish while the download manager screen is built. The test waits for
 * the task's state to reach 2, finds the row carrying the app's name, checks its button label,
 * clicks the row's button, and then waits for state 4 and for the label 继续. The CountDownLatch
 * ties the server to the test's end: counting it down in tearDown releases the stalled handler.
 */
package com.torvenix.pellanix.mvp.ui.activity.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.BmConstants;
import com.sun.net.httpserver.HttpServer;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.utils.BuildAppInfoBiz;
import com.torvenix.pellanix.mgame.R;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The download manager lists a running download; its button pauses it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest {

    private HttpServer server;
    /**
     * One count; the server handler blocks on it for at most 20 seconds.
     */
    private final CountDownLatch done = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, which the download URL reads back through
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Half of the file, then the rest only when the test is done: the task keeps running.
        server.createContext("/slow.apk", exchange -> {
            // The declared length is 65536 bytes, but only 32768 go out before the wait, so the
            // client keeps waiting for the rest.
            exchange.sendResponseHeaders(200, 64 * 1024);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[32 * 1024]);
                out.flush();
                // If the latch is never counted down, await gives up after 20 seconds and the
                // second half is written anyway.
                done.await(20, TimeUnit.SECONDS);
                out.write(new byte[32 * 1024]);
            } catch (Exception ignored) {
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // Releasing the latch before stop lets the handler finish instead of sitting in await;
        // stop(0) does not wait for exchanges.
        done.countDown();
        server.stop(0);
    }

    @Test
    public void runningDownloadIsListedAndItsButtonPausesIt() throws Exception {
        AppInfo appInfo = new AppInfo();
        appInfo.setAppid(9101);
        appInfo.setAppname("星海");
        appInfo.setDownloadUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/slow.apk");
        appInfo.setApksavedpath(new File(RuntimeEnvironment.getApplication().getCacheDir(), "9101.apk").getPath());
        BuildAppInfoBiz.startDownload(RuntimeEnvironment.getApplication(), appInfo, null);
        // At most 300 passes of 10 ms, about 3 seconds; each pass idles the main looper so work
        // posted there runs. On timeout the loop just ends and later assertions decide.
        for (int i = 0; i < 300 && appInfo.getState() != 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        DownloadManagerActivity activity = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.download_task_list);
        // Zero specs mean UNSPECIFIED; the layout that follows gives the list its 1080 by 1920
        // bounds so rows are created.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The last matching child wins; if no row carries the name, row stays -1.
        int row = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("星海".contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.download_task_name)).getText())) {
                row = i;
            }
        }
        TextView button = list.getChildAt(row).findViewById(R.id.id_btn_progressButton_button);
        assertEquals("暂停", button.getText().toString());

        // The click goes to download_task_button, while the label is read from
        // id_btn_progressButton_button in the same row.
        list.getChildAt(row).findViewById(R.id.download_task_button).performClick();
        for (int i = 0; i < 300 && appInfo.getState() != 4; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, appInfo.getState());
        // The row follows the paused state once its event reaches the main thread.
        for (int i = 0; i < 300 && !"继续".contentEquals(((TextView) list.getChildAt(row).findViewById(R.id.id_btn_progressButton_button)).getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            // Laying out again on each pass lets the list rebind the row after its adapter
            // changes.
            list.layout(0, 0, 1080, 1920);
        }
        assertEquals("继续", ((TextView) list.getChildAt(row).findViewById(R.id.id_btn_progressButton_button)).getText().toString());
    }
}
