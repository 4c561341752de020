package com.pelnefen.game.base.be;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.pelnefen.game.base.be.bean.AdConfig;
import com.torvenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Banner sources from the ad policy, handed out one at a time until none remain.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Callbacks in arrival order, so the order in which the sources loaded can be checked.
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
     * Idles the main looper until done holds, for at most 500 rounds of 10 ms. It does not fail on
     * timeout.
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
        // AdManager is a singleton kept between tests, so the policy is cleared before init. The
        // wait then ends once banner configs are available.
        manager.setAdPolicy(null);
        manager.init(activity);
        idleUntil(() -> !manager.isBannerAdConfigExhausted());

        // first source: JooMob banner, filled from the store
        AdConfig first = manager.getBannerAdConfig(320, 50);
        assertEquals("juliangapi", first.getPlatform());
        manager.getBannerAd(activity, first, new FrameLayout(activity), 1, listener).load();
        idleUntil(() -> events.size() == 1);

        // second source: the token-signed (Yike) banner, at the URL the policy gave
        AdConfig second = manager.getBannerAdConfig(320, 50);
        assertTrue(second.url.startsWith(StubServer.baseUrl()));
        BaseAd yike = manager.getBannerAd(activity, second, new FrameLayout(activity), 1, listener);
        assertNotNull(yike);
        yike.load();
        idleUntil(() -> events.size() == 2);

        assertEquals("loaded:juliangapi", events.get(0));
        // The second source reports an empty platform name.
        assertEquals("loaded:", events.get(1));
        assertTrue(manager.isBannerAdConfigExhausted());
        // Once the sources are exhausted, no config is returned at all.
        assertNull(manager.getBannerAdConfig(320, 50));
    }
}
