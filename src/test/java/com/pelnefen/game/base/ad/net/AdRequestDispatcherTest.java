/*
 * Calls AdRequestDispatcher's static rewarded-video and banner requests against the local stub
 * server, using hand-built AdConfig values that each pick a platform by its platform string.
 * Whatever reaches the IAdCallback is recorded. await polls until either the success list or the
 * failure code is set, and each test asserts on one of the two. JUnit makes a new instance per
 * test method, so ads and failCode start out null, which await depends on.
 */
package com.pelnefen.game.base.ad.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.pelnefen.game.base.be.bean.AdConfig;
import com.pelnefen.game.base.be.bean.mgc.MgcAdBean;
import com.torvenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdRequestDispatcherTest {
    private Context context;
    private List<MgcAdBean> ads;
    private Integer failCode;

    @Before
    public void setUp() {
        StubServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Only the banner position id varies: one id has a stored banner, the other gets no fill.
     */
    private AdConfig joomobBanner(String posId) {
        AdConfig config = new AdConfig();
        config.platform = "juliangapi";
        config.type = 1;
        config.banner_pos_id = posId;
        return config;
    }

    private final IAdCallback callback = new IAdCallback() {
        @Override
        public void onSuccess(List<MgcAdBean> beans) {
            ads = beans;
        }

        @Override
        public void onFail(int code, String msg) {
            failCode = code;
        }
    };

    /**
     * Stops at the first callback of either kind. Unlike the presenter tests it does not assert,
     * so a timeout shows up as a null ads list or null failCode in the test's own assert.
     */
    private void await() throws InterruptedException {
        for (int i = 0; i < 500 && ads == null && failCode == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Video config for the rewarded-video tests. app_id and video_pos_id may be null to reach the
     * missing-key and default-platform paths.
     */
    private AdConfig video(String platform, String appId, String posId) {
        AdConfig config = new AdConfig();
        config.platform = platform;
        config.type = 1;
        config.app_id = appId;
        config.video_pos_id = posId;
        return config;
    }

    @Test
    public void joomobVideoTrackersGoToTheirPlayFraction() throws Exception {
        AdRequestDispatcher.requestRewardedVideo(context, video("juliangapi", "jm-app", "jm-video-1"), 1, callback);
        await();
        // pt key "15" of a 30 s video: the tracker fires at half way
        assertEquals(0.5, ads.get(0).video.playPercentage.get(0).percentage, 0.0001);
        assertEquals("http://127.0.0.1:18080/video/sgqx.mp4", ads.get(0).video.videourl);
    }

    @Test
    public void lightningBidBecomesAVideoAd() throws Exception {
        AdRequestDispatcher.requestRewardedVideo(context, video("shandianhezi", "ln-app", "ln-video-1"), 1, callback);
        await();
        assertEquals("消消乐大师", ads.get(0).adTitle);
        assertEquals(5, ads.get(0).adType);
    }

    @Test
    public void lightningWithoutAppKeyIsABadRequest() throws Exception {
        // A null app id ends in failure 1004 rather than success, the same code the banner no-fill
        // test expects.
        AdRequestDispatcher.requestRewardedVideo(context, video("shandianhezi", null, "ln-video-1"), 1, callback);
        await();
        assertEquals(Integer.valueOf(1004), failCode);
    }

    @Test
    public void defaultPlatformVideoComesFromTheSdkBackend() throws Exception {
        // With the default platform, neither an app id nor a position id is needed.
        AdRequestDispatcher.requestRewardedVideo(context, video("default", null, null), 1, callback);
        await();
        assertEquals("农场物语", ads.get(0).adTitle);
        assertEquals("http://127.0.0.1:18080/video/ncwy.mp4", ads.get(0).video.videourl);
    }

    private void request(AdConfig config) throws InterruptedException {
        AdRequestDispatcher.requestBanner(context, config, callback);
        await();
    }

    @Test
    public void storedBannerIsServed() throws Exception {
        request(joomobBanner("jm-banner-1"));
        assertNotNull(ads);
        assertEquals("星际远征", ads.get(0).adTitle);
        assertEquals("http://127.0.0.1:18080/img/xjyz-banner.png", ads.get(0).adPictureUrls.get(0));
        // act 1: the landing page is the click target
        assertEquals("http://127.0.0.1:18080/game/xjyz", ads.get(0).clickUrl);
    }

    @Test
    public void noFillReachesTheFailureCallback() throws Exception {
        request(joomobBanner("jm-banner-none"));
        assertEquals(Integer.valueOf(1004), failCode);
    }

    @Test
    public void unsupportedPlatformFailsAtOnce() throws Exception {
        // An unknown platform string yields -1, a code distinct from the 1004 of the other
        // failures.
        AdConfig config = joomobBanner("jm-banner-1");
        config.platform = "nosuch";
        request(config);
        assertEquals(Integer.valueOf(-1), failCode);
    }
}
