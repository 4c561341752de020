/*
 * Robolectric tests for VideoMainFragment, which hosts the feed and the follow list in its child
 * fragment manager. The first test checks that VideoFragment sits in the video_fragment container,
 * then taps the follow tab and checks that the feed is hidden, the share view is gone and a
 * visible FollowListFragment exists. The second signs in as 1001, opens the follow tab, waits for
 * the first row and taps its reward area to check that GVShangActivity is started.
 */
package com.torvenix.gamevideo.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.mvp.view.activity.GVShangActivity;
import com.torvenix.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** The video tab host: the feed shows first, the follow tab swaps it for the follow list. */
@RunWith(RobolectricTestRunner.class)
public class VideoMainFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void followTabSwapsTheFeedForTheFollowList() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoMainFragment main = new VideoMainFragment();
        // commitNow builds the host's view, so its child fragments are in place before the first
        // idle.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, main).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // The feed is looked up in the child manager by its container id, not in the host
        // activity's manager.
        Fragment feed = main.getChildFragmentManager().findFragmentById(R.id.video_fragment);
        assertTrue(feed instanceof VideoFragment);

        main.getView().findViewById(R.id.tv_follow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The feed is hidden rather than removed, so the same instance stays in the child manager.
        assertTrue(feed.isHidden());
        assertEquals(View.GONE, main.getView().findViewById(R.id.gv_video_share).getVisibility());
        // The follow list is searched among all child fragments and must be visible.
        assertTrue(main.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FollowListFragment && f.isVisible()));
    }

    /**
     * Polls up to 500 times with an idle and a 10 ms sleep; a timeout leaves the caller's next
     * line to fail.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void followRowRewardTapOpensTheRewardScreen() throws Exception {
        SystemUserCache.putId(1001);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoMainFragment main = new VideoMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, main).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        main.getView().findViewById(R.id.tv_follow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment follow = main.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof FollowListFragment).findFirst().get();
        RecyclerView list = follow.getView().findViewById(R.id.rv_common);
        // Waits for the follow list to load from the StubServer and bind its first row.
        await(() -> list.findViewHolderForAdapterPosition(0) != null);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_gv_common_item_rewardnum).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The started activity is read from the host's shadow, because the fragment starts it
        // through its activity.
        assertEquals(GVShangActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
