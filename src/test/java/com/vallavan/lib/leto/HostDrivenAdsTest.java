/*
 * Brings the app up the way a user does before every test: it clicks through the splash's consent
 * dialog into MainActivity, then waits until the ad policy yields a feed config. Each test then
 * drives one ad piece as its host would. Every asynchronous step goes through await, which idles
 * the main looper and polls a supplier until it gives a non-null value. Exposure counts come from
 * the stub server's sdk_ad_dots collection and are compared as differences from a count taken
 * first. The results list is shared by call and record, and call clears it before each invocation.
 */
package com.vallavan.lib.leto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.pelnefen.game.base.be.AdManager;
import com.pelnefen.game.base.be.FeedAdLoader;
import com.pelnefen.game.base.be.bean.AdConfig;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.LoadingActivity;
import com.torvenix.pellanix.mvp.ui.activity.MainActivity;
import com.torvenix.stubserver.StubServer;
import com.vallavan.lib.leto.api.ApiContainer;
import com.vallavan.lib.leto.api.ad.AdViewFactory;
import com.vallavan.lib.leto.api.ad.CoinRewardApi;
import com.vallavan.lib.leto.main.LetoRewardedVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * The SDK parts driven as their hosts drive them, after the app's start (同意并继续 → MainActivity, whose
 * Leto.init fetches the ad policy): a game's banner, a coin dialog's feed ads, a game's coin reward for a
 * third-party user.
 */
@RunWith(RobolectricTestRunner.class)
public class HostDrivenAdsTest {
    /**
     * MainActivity, built from the intent the splash started, and used as the context for every
     * test.
     */
    private Activity main;
    /**
     * Answers from API invocations and from ad listeners created by record. call clears it, so it
     * holds the answers of one call at a time.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void startApp() throws Exception {
        StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // The consent dialog may show up only after some looper work, so it is awaited rather than
        // read at once.
        Dialog consent = await(ShadowDialog::getLatestDialog);
        // The button is found by its visible text, agree_continue, by walking the dialog's decor
        // view, rather than by an id.
        find(consent.getWindow().getDecorView(), splash.getString(R.string.agree_continue)).performClick();
        // The activity the splash starts after consent becomes the intent that MainActivity is
        // built with.
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Waits until the ad policy fetched by the app has produced a feed config; null after all
        // rounds fails the setup.
        assertNotNull(await(() -> AdManager.getInstance().getFeedAdConfig()));
    }

    @Test
    public void gameBannersShowTheirImageAndReportExposure() throws Exception {
        LetoActivity game = Robolectric.buildActivity(LetoActivity.class,
                LetoActivity.createIntent(main, "501", "u1")).setup().get();
        // The collection can already hold exposures from earlier runs, so only the increase over
        // this count is checked.
        int before = exposures("jm1");
        for (int adId = 1; adId <= 2; adId++) {
            call(game, "BannerAd_create", "{\"adId\":" + adId + ",\"style\":{\"width\":320,\"height\":50}}");
            call(game, "BannerAd_show", "{\"adId\":" + adId + "}");
            // Traced: adId 1 expects before + 1 exposures and adId 2 expects before + 2. The await
            // yields null until the count reaches that value, and null fails the assertEquals.
            final int shown = before + adId;
            assertEquals(Integer.valueOf(shown), await(() -> exposures("jm1") == shown ? shown : null));
            // A non-null drawable on the view with AdViewFactory.ID_IMAGE shows that the banner's
            // image was actually loaded, not just its container.
            ImageView image = game.getLetoContainer().getAdContainer().findViewById(AdViewFactory.ID_IMAGE);
            assertNotNull(image.getDrawable());
        }
        // a banner the game never created is not there, and nothing more is exposed
        assertTrue(call(game, "BannerAd_show", "{\"adId\":7}").contains("广告不存在"));
        // Still before + 2, so the failed show of adId 7 added no exposure.
        assertEquals(before + 2, exposures("jm1"));
    }

    @Test
    public void coinDialogFeedAdsLoadFromThePolicyAndNoFillFails() throws Exception {
        ApiContainer dialogAds = new ApiContainer(main);
        List<Object> loaded = new ArrayList<>();
        // Records the ad id on success and the string failed on failure. The ids are later cast to
        // Integer, so a failure would also break the loop below.
        ApiContainer.IApiResultListener listener = new ApiContainer.IApiResultListener() {
            @Override
            public void onApiSuccess(ApiContainer.ApiName apiName, Object data) {
                loaded.add(data);
            }

            @Override
            public void onApiFailed(ApiContainer.ApiName apiName, Object data, boolean isTimeOut) {
                loaded.add("failed");
            }
        };
        int before = exposures("jm3");
        dialogAds.loadFeedAd(listener, -1);
        dialogAds.loadFeedAd(listener, -1);
        // Waits for both answers and for both new jm3 exposures together, so neither is checked
        // before the other has arrived.
        assertNotNull(await(() -> loaded.size() == 2 && exposures("jm3") == before + 2 ? loaded : null));
        for (Object adId : loaded) {
            View view = dialogAds.getFeedAd((Integer) adId).getView();
            assertNotNull(((ImageView) view.findViewById(AdViewFactory.ID_IMAGE)).getDrawable());
        }

        // a feed source the network has no ad for: the loader fails and holds none
        AdConfig none = new AdConfig();
        none.platform = "juliangapi";
        none.type = 1;
        none.banner_pos_id = "jm-feed-none";
        // A loader built directly from a hand-made config, bypassing the fetched policy.
        FeedAdLoader loader = new FeedAdLoader(main, none);
        loader.load(new Point(640, 360));
        // isFailed is polled until true; the await maps false to null so that it keeps waiting.
        assertEquals(Boolean.TRUE, await(() -> loader.isFailed() ? true : null));
        assertNull(loader.getFeedAd());
    }

    @Test
    public void coinDialogInterstitialGoesWithItsDialogAndStaysGone() throws Exception {
        ApiContainer dialogAds = new ApiContainer(main);
        // Remembers the current latest dialog (the consent one), so the interstitial is recognised
        // as the first dialog that differs from it.
        Dialog before = ShadowDialog.getLatestDialog();
        dialogAds.presentInterstitialAd(record(), true);
        Dialog shown = await(() -> ShadowDialog.getLatestDialog() != before ? ShadowDialog.getLatestDialog() : null);
        assertTrue(shown.isShowing());
        // the coin dialog closes before the ad's 10 s auto-close
        dialogAds.destroy();
        // Idles 11 s of looper time, past the 10 s auto-close. The dialog must still be closed, so
        // no delayed task brings it back after destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(shown.isShowing());
    }

    @Test
    public void rewardedVideoThatFailsToPlayGrantsNothing() throws Exception {
        new ApiContainer(main).showVideo(record());
        // showVideo starts the player activity, and the intent it used is replayed into
        // LetoRewardedVideoActivity.
        Intent player = await(() -> shadowOf(main).getNextStartedActivity());
        ActivityController<LetoRewardedVideoActivity> video =
                Robolectric.buildActivity(LetoRewardedVideoActivity.class, player).setup();
        // The VideoView is expected as the first child of the activity's content view.
        VideoView view = (VideoView) ((ViewGroup) video.get().findViewById(android.R.id.content)).getChildAt(0);
        // as VideoView does: an error no listener handles shows its dialog, whose button completes the video
        MediaPlayer.OnErrorListener error = shadowOf(view).getOnErrorListener();
        // An error listener that handles the error ends the path there. Otherwise completion is
        // called directly, as the platform does for an unhandled error.
        if (error == null || !error.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)) {
            shadowOf(view).getOnCompletionListener().onCompletion(null);
        }
        // The activity is destroyed before results is checked, so an answer given on close is
        // included.
        video.destroy();
        assertTrue(results.contains("failed"));
        assertFalse(results.contains("ok"));
    }

    /**
     * Builds a listener that writes ok or failed into the shared results list.
     */
    private ApiContainer.IApiResultListener record() {
        return new ApiContainer.IApiResultListener() {
            @Override
            public void onApiSuccess(ApiContainer.ApiName apiName, Object data) {
                results.add("ok");
            }

            @Override
            public void onApiFailed(ApiContainer.ApiName apiName, Object data, boolean isTimeOut) {
                results.add("failed");
            }
        };
    }

    @Test
    public void thirdUserCoinRewardIsGrantedOncePerAd() throws Exception {
        // commit writes synchronously, so the stored user, with guid tu-3001, is in place before
        // the reward request reads it.
        main.getSharedPreferences("leto_third_user", Context.MODE_PRIVATE).edit()
                .putString("user", "{\"guid\":\"tu-3001\",\"token\":\"tu-token-3001\"}").commit();
        // Each answer is desc + "/" + coinGet. Traced: the first ad gives 20 for a total of 20,
        // and the second gives 20 for a total of 40.
        assertEquals("获得20金币，共20金币/20", reward("ad-1"));
        assertEquals("获得20金币，共40金币/20", reward("ad-2"));
        // the same ad again is refused
        assertEquals("-2 获取奖励失败！", reward("ad-1"));
    }

    private String reward(String adId) throws Exception {
        // A fresh list for every request, so answers to separate requests never mix.
        List<String> got = new ArrayList<>();
        CoinRewardApi.requestCoinReward(main, "501", adId, new CoinRewardApi.CoinRewardCallback() {
            @Override
            public void onSuccess(String desc, String coinGet) {
                got.add(desc + "/" + coinGet);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                got.add(errCode + " " + errMsg);
            }
        });
        return await(() -> got.isEmpty() ? null : got.get(0));
    }

    /**
     * Counts dots whose dot field is expose and whose ad field equals the given ad. Dots without
     * an ad field are skipped by the has check.
     */
    private static int exposures(String ad) {
        int n = 0;
        // Iterates a copy, so the live collection is not walked while other threads may be adding
        // dots to it.
        for (JsonObject dot : new ArrayList<>(StubServer.start().collection("sdk_ad_dots"))) {
            n += "expose".equals(dot.get("dot").getAsString()) && dot.has("ad") && ad.equals(dot.get("ad").getAsString()) ? 1 : 0;
        }
        return n;
    }

    /**
     * Clears the shared results, invokes the API by name with JSON text and returns the first
     * answer, or null when none arrives in time.
     */
    private String call(LetoActivity game, String api, String params) throws Exception {
        results.clear();
        game.getLetoContainer().getApiManager().invoke(api, params, results::add);
        return await(() -> results.isEmpty() ? null : results.get(0));
    }

    /**
     * Up to 400 rounds, each idling the main looper, reading the supplier and sleeping 20 ms, so
     * about 8 s at most. It returns null on timeout, and callers turn that into an assertion
     * failure.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T v = null;
        for (int i = 0; i < 400 && v == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            v = value.get();
            Thread.sleep(20);
        }
        return v;
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string. contentEquals
     * compares against any CharSequence, so styled text also matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }
}
