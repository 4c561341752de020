/*
 * Robolectric tests of the download framework, driven through BuildAppInfoBiz.startDownload, whose
 * repeated calls on one AppInfo start, pause, resume or install it. A JDK HttpServer on a
 * system-chosen local port serves a seeded 64 KiB file slowly and honours Range, plus a path that
 * is missing only on its first request. The test class subscribes to EventBus, collecting the
 * changing states from progress events and the objects of failure events. await pumps the main
 * looper until a condition holds, and tests compare state numbers and the saved file's bytes with
 * the served ones.
 */
package com.torvenix.downframework.manage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.pellanix.basecommonlib.BmConstants;
import com.sun.net.httpserver.HttpServer;
import com.torvenix.downframework.android.interfaces.NotifyExceptionEvent;
import com.torvenix.downframework.android.interfaces.NotifyProgressEvent;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.http.okhttp.OkHttpUtils;
import com.torvenix.downframework.receiver.BMWifiStateReceiver;
import com.torvenix.downframework.receiver.BMPackageReceiver;
import com.torvenix.downframework.service.BMDownloadService;
import com.torvenix.downframework.utils.BuildAppInfoBiz;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Downloads started from the download button's click (BuildAppInfoBiz), against a file server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    /**
     * The 64 KiB the server sends. setUp fills it from a fixed seed, so every test refills it with
     * the same bytes.
     */
    private static final byte[] APK = new byte[64 * 1024];

    private HttpServer server;
    private Context context;
    /**
     * One list is shared by all downloads in a test, so with several running it records each
     * change between neighbouring events, not one app's own history.
     */
    private final List<Integer> states = new ArrayList<>();
    private final List<Object> failures = new ArrayList<>();
    /**
     * Counts requests to /late.apk within the test; only the first one gets a 404.
     */
    private int lateRequests;

    @Subscribe
    public void onEvent(NotifyProgressEvent event) {
        int state = ((AppInfo) event.object).getState();
        // A state is recorded only when it differs from the last one recorded, so a run of
        // progress events in one state adds one entry; comparing the Integer with an int unboxes
        // it.
        if (states.isEmpty() || states.get(states.size() - 1) != state) {
            states.add(state);
        }
    }

    @Subscribe
    public void onEvent(NotifyExceptionEvent event) {
        failures.add(event.object);
    }

    @Before
    public void setUp() throws Exception {
        // Seed 7 gives the same bytes every time, so the file comparisons check content and not
        // only length.
        new Random(7).nextBytes(APK);
        // Port 0 lets the system pick a free port, which appInfo reads back through getAddress();
        // a backlog of 0 takes the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Sends the file slowly in 16 parts, from the Range start when one is asked for.
        server.createContext("/game.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            // Stripping every non-digit turns "bytes=4096-" into 4096, the offset to resume from.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            if (range != null) {
                // A resume at 4096 sends "bytes 4096-65535/65536" here, with status 206 and a
                // length of 61440.
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (APK.length - 1) + "/" + APK.length);
            }
            exchange.sendResponseHeaders(range == null ? 200 : 206, APK.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                // Parts are 4096 bytes, and with a 60 ms pause after each the full file takes
                // about a second, long enough to pause mid-download. Math.min cuts the last write
                // when the start is not on a part boundary.
                int part = APK.length / 16;
                for (int i = from; i < APK.length; i += part) {
                    out.write(APK, i, Math.min(part, APK.length - i));
                    out.flush();
                    Thread.sleep(60);
                }
            } catch (Exception ignored) {
            }
        });
        // Not there on the first request, there from the second on.
        server.createContext("/late.apk", exchange -> {
            // Post-increment means the first request sees 0 while the counter moves on.
            boolean first = lateRequests++ == 0;
            // A length of -1 sends the 404 with no body; later requests get all 64 KiB at once
            // with status 200.
            exchange.sendResponseHeaders(first ? 404 : 200, first ? -1 : APK.length);
            if (!first) {
                exchange.getResponseBody().write(APK);
            }
            exchange.close();
        });
        // Each download is served on its own thread, as a real server would.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        context = RuntimeEnvironment.getApplication();
        // The framework's shared application reference is set to the Robolectric application
        // before any download starts.
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        // Registers the @Subscribe methods above; tearDown unregisters them so the default bus
        // stops delivering to this instance in later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop(0);
    }

    /**
     * Builds an AppInfo that points at this server's port, with its own save file in the cache dir
     * named by id, so downloads in one test never write the same file.
     */
    private AppInfo appInfo(long id, String path) {
        AppInfo appInfo = new AppInfo();
        appInfo.setAppid(id);
        appInfo.setAppname("game" + id);
        appInfo.setDownloadUrl("http://127.0.0.1:" + server.getAddress().getPort() + path);
        appInfo.setApksavedpath(new File(context.getCacheDir(), "game" + id + ".apk").getAbsolutePath());
        return appInfo;
    }

    /**
     * Up to 1000 rounds of a 10 ms sleep followed by draining the main looper, about ten seconds;
     * unlike the other helpers, it asserts the condition at the end.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void downloadsBeyondThreeWaitThenAllFinishAsFiles() throws Exception {
        List<AppInfo> apps = new ArrayList<>();
        // Four downloads, ids 9010 to 9013, are started back to back.
        for (long id = 9010; id < 9014; id++) {
            AppInfo appInfo = appInfo(id, "/game.apk");
            apps.add(appInfo);
            BuildAppInfoBiz.startDownload(context, appInfo, null);
        }
        await(() -> apps.get(0).getState() == 2);
        // While the first is in state 2, the fourth is still at 0: only three run at once and the
        // rest wait.
        assertEquals(0, apps.get(3).getState());
        // Also waiting for the last recorded state to be 5 ensures the final progress event has
        // reached the subscriber, not just the AppInfo fields.
        await(() -> apps.stream().allMatch(a -> a.getState() == 5) && states.get(states.size() - 1) == 5);

        assertTrue(states.contains(2));
        for (AppInfo appInfo : apps) {
            assertEquals(100, appInfo.getProgress());
            assertArrayEquals(APK, Files.readAllBytes(new File(appInfo.getApksavedpath()).toPath()));
            // Finished tasks stay in the download manager's list.
            assertTrue(BMDownloadService.getDownloadManager(context).getDownloadInfoList().contains(appInfo));
        }
    }

    @Test
    public void secondClickPausesAndThirdResumesFromThePartialFile() throws Exception {
        AppInfo appInfo = appInfo(9002, "/game.apk");
        BuildAppInfoBiz.startDownload(context, appInfo, null);
        // Progress above 10 ensures some parts have arrived before the second click.
        await(() -> appInfo.getState() == 2 && appInfo.getProgress() > 10);
        BuildAppInfoBiz.startDownload(context, appInfo, null);
        await(() -> appInfo.getState() == 4);
        long partial = new File(appInfo.getApksavedpath()).length();
        // The paused download, in state 4, leaves a partial file that is neither empty nor
        // complete.
        assertTrue(partial > 0 && partial < APK.length);

        BuildAppInfoBiz.startDownload(context, appInfo, null);
        await(() -> appInfo.getState() == 5);
        // The file equals the served bytes only if the resumed part lines up with what was already
        // saved.
        assertArrayEquals(APK, Files.readAllBytes(new File(appInfo.getApksavedpath()).toPath()));
    }

    @Test
    public void missingFileFailsTheTask() throws Exception {
        // No context is registered for /missing.apk, so the JDK server answers with a 404.
        AppInfo appInfo = appInfo(9003, "/missing.apk");
        BuildAppInfoBiz.startDownload(context, appInfo, null);
        await(() -> appInfo.getState() == 3 && !failures.isEmpty());
        // The failure event carries the same AppInfo as its object.
        assertEquals(appInfo, failures.get(0));
    }

    @Test
    public void wifiComingBackResumesAFailedDownload() throws Exception {
        AppInfo appInfo = appInfo(9004, "/late.apk");
        BuildAppInfoBiz.startDownload(context, appInfo, null);
        // The first request to /late.apk gets a 404, so the task fails into state 3.
        await(() -> appInfo.getState() == 3);

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadowed ConnectivityManager reports a connected Wi-Fi network for the receiver to
        // read.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The receiver is called directly with a connectivity broadcast; its retry is the second
        // request to /late.apk and gets the full file.
        new BMWifiStateReceiver().onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> appInfo.getState() == 5);
        assertArrayEquals(APK, Files.readAllBytes(new File(appInfo.getApksavedpath()).toPath()));
    }

    @Test
    public void finishedDownloadInstallsAndBecomesInstalledWhenThePackageIsAdded() throws Exception {
        AppInfo appInfo = appInfo(9005, "/game.apk");
        // The package name set here is the one the package-added broadcast below carries.
        appInfo.setApppackagename("com.example.game9005");
        BuildAppInfoBiz.startDownload(context, appInfo, null);
        await(() -> appInfo.getState() == 5);

        // A click on a finished download starts the installer instead of downloading again, and
        // the intent is read from the application's shadow.
        BuildAppInfoBiz.startDownload(context, appInfo, null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // appstatus is 1 once the installer is launched and 2 once the package is added.
        assertEquals(1, appInfo.getAppstatus());

        BMPackageReceiver receiver = new BMPackageReceiver();
        receiver.onReceive(context, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game9005")));
        assertEquals(2, appInfo.getAppstatus());
    }

    @Test
    public void clientUpdatePackageDownloadsToAFileOrFails() throws Exception {
        // Each callback appends one result, a File on success or the error string on failure, so a
        // result's position shows which call it answers.
        List<Object> results = new ArrayList<>();
        OkHttpUtils.DownloadCallback callback = new OkHttpUtils.DownloadCallback() {
            @Override
            public void onProgress(long currentCount, long totalCount, int progress) {
            }

            @Override
            public void onComplete(File file) {
                results.add(file);
            }

            @Override
            public void onFail(String errorInfo) {
                results.add(errorInfo);
            }
        };
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        OkHttpUtils.getInstance().downApk(base + "/game.apk", callback);
        await(() -> results.size() == 1);
        assertArrayEquals(APK, Files.readAllBytes(((File) results.get(0)).toPath()));

        OkHttpUtils.getInstance().downApk(base + "/missing.apk", callback);
        // The second call starts only after the first result has arrived, so index 1 belongs to
        // it.
        await(() -> results.size() == 2);
        // The missing path gives a 404, which is reported as "HTTP 404".
        assertEquals("HTTP 404", results.get(1));
    }
}
