package com.torvenix.gamevideo.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.torvenix.gamevideo.R;
import com.torvenix.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, main).commitNow();
        // Runs queued work so the child feed fragment is committed before it is looked up by id.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment feed = main.getChildFragmentManager().findFragmentById(R.id.video_fragment);
        assertTrue(feed instanceof VideoFragment);

        main.getView().findViewById(R.id.tv_follow).performClick();
        // Lets the tab switch's fragment transaction run before the feed and share button are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(feed.isHidden());
        assertEquals(View.GONE, main.getView().findViewById(R.id.gv_video_share).getVisibility());
        // The follow list is found by type among the children and must be visible. The feed is
        // only hidden, not removed.
        assertTrue(main.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FollowListFragment && f.isVisible()));
    }
}
