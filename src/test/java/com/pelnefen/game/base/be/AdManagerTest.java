/*
 * Robolectric tests of the ad layer. The first test walks the banner sources that a loaded ad
 * policy yields, loading each one through the manager and checking the listener events until no
 * source remains. The second test checks that installing an already downloaded ad app starts an
 * install intent that uses a content URI. StubServer.start() answers the network calls, and
 * idleUntil pumps the main looper while background work finishes.
 */
package com.pelnefen.game.base.be;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.FrameLayout;

import com.pelnefen.game.base.be.bean.AdConfig;
import com.pelnefen.game.base.be.bean.mgc.MgcAdBean;
import com.pelnefen.game.base.util.MD5;
import com.torvenix.stubserver.StubServer;
import com.vallavan.lib.leto.api.ad.AdViewOwnProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * The listener below appends "loaded:" or "failed:" plus the platform, so tests can wait on
     * the list's size and then check its order and content; the other callbacks record nothing.
     */
    private final List<String> events = new ArrayList<>();

    private final IAdListener listener = new IAdListener() {
        @Override
        public void onAdLoaded(String platform, int count) {
            events.add("loaded:" + platform);
        }

        @Override
        public void onFailed(String platform, String reason) {
            events.add("failed:" + platform);
        }

        @Override
        public void onClick(String platform) {
        }

        @Override
        public void onPresent(String platform) {
        }

        @Override
        public void onDismissed(String platform) {
        }

        @Override
        public void onStimulateSuccess(String platform) {
        }
    };

    /**
     * Runs at most 500 rounds, each draining due main-looper tasks and then sleeping 10 ms, so
     * about five seconds in all. It does not fail on timeout, so the caller's later assertions are
     * what catch a condition that was never met.
     */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void policyBannersAreTriedInOrderUntilExhausted() throws Exception {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager manager = AdManager.getInstance();
        manager.setAdPolicy(null);
        manager.init(activity);
        // Waiting for the config to stop being exhausted means the policy has been fetched and
        // holds at least one banner source.
        idleUntil(() -> !manager.isBannerAdConfigExhausted());

        // first source: JooMob banner, filled from the store
        AdConfig first = manager.getBannerAdConfig(320, 50);
        assertEquals("juliangapi", first.getPlatform());
        // Each getBannerAdConfig call hands out the next source, so the second call below yields a
        // different one.
        manager.getBannerAd(activity, first, new FrameLayout(activity), 1, listener).load();
        // A failure counts here the same as a load; the exact strings are checked once both ads
        // have reported.
        idleUntil(() -> events.size() == 1);

        // second source: the token-signed (Yike) banner, at the URL the policy gave
        AdConfig second = manager.getBannerAdConfig(320, 50);
        assertTrue(second.url.startsWith(StubServer.baseUrl()));
        BaseAd yike = manager.getBannerAd(activity, second, new FrameLayout(activity), 1, listener);
        assertNotNull(yike);
        yike.load();
        idleUntil(() -> events.size() == 2);

        assertEquals("loaded:juliangapi", events.get(0));
        // The second ad reports an empty platform string, which gives the bare "loaded:".
        assertEquals("loaded:", events.get(1));
        assertTrue(manager.isBannerAdConfigExhausted());
        // Once the sources are exhausted, a third call for the same size returns null instead of
        // repeating a source.
        assertNull(manager.getBannerAdConfig(320, 50));
    }

    @Test
    public void downloadedAdAppOpensTheInstallerWithAContentUri() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MgcAdBean bean = new MgcAdBean();
        bean.alternateClickUrl = "http://127.0.0.1:18080/pkg/ad-game.apk";
        // The file is named by the MD5 of the click URL plus ".apk" in the app's external
        // downloads folder, so the provider finds it as already downloaded and no download runs;
        // its 1024 zero bytes only need to exist.
        File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), MD5.md5(bean.alternateClickUrl) + ".apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[1024]);
        AdViewOwnProvider provider = new AdViewOwnProvider(activity);
        provider.setAdBean(bean);
        provider.installDownloadedApk(activity, 1);

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        // The installer can read a content URI only when this grant flag is set, so the flag's bit
        // is tested with a mask.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
