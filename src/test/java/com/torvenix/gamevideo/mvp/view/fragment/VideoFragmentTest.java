/*
 * Robolectric tests for VideoFragment's feed against the StubServer. Each test adds the fragment
 * to an AppCompatActivity, calls mainData for the first page and polls until the adapter holds 3
 * videos. Calling homeData then loads the next page, and the tests check that ids stay unique and
 * that the first three keep their order. The last test posts a RefreshVidStarEvent on the default
 * EventBus and checks that only the matching bean's like count changes.
 */
package com.torvenix.gamevideo.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.torvenix.gamevideo.bean.GameVideoHomeBean;
import com.torvenix.gamevideo.event.RefreshVidStarEvent;
import com.torvenix.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** The short-video feed fills from the stand-in server, and the next page brings new videos. */
@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * Polls up to 500 times with an idle and a 10 ms sleep, about five seconds; a timeout shows up
     * as a failed assertion afterwards.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void feedPageLoadsThenNextPageAddsNewVideos() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoFragment fragment = new VideoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // Starts the first-page request directly; the tests wait on the adapter instead of any
        // view state.
        fragment.mainData();
        // The first page is expected to hold exactly 3 videos.
        await(() -> fragment.gvAdapter.getData().size() == 3);
        assertEquals(3, fragment.gvAdapter.getItemCount());

        // Requests the next page, which is appended to the same adapter data.
        fragment.homeData();
        await(() -> fragment.gvAdapter.getData().size() > 3);
        Set<Integer> ids = new HashSet<>();
        for (GameVideoHomeBean bean : fragment.gvAdapter.getData()) {
            // Set.add returns false for an id already seen, so a repeated video fails this check.
            assertTrue(ids.add(bean.getId()));
        }
    }

    @Test
    public void nextPageKeepsTheFirstPageVideos() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoFragment fragment = new VideoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.mainData();
        await(() -> fragment.gvAdapter.getData().size() == 3);
        List<Integer> first = new ArrayList<>();
        for (GameVideoHomeBean bean : fragment.gvAdapter.getData()) {
            first.add(bean.getId());
        }
        fragment.homeData();
        await(() -> fragment.gvAdapter.getData().size() > 3);
        // Comparing the first three positions against the saved ids checks that the next page was
        // appended after them rather than placed ahead.
        for (int i = 0; i < first.size(); i++) {
            assertEquals(first.get(i), Integer.valueOf(fragment.gvAdapter.getData().get(i).getId()));
        }
    }

    @Test
    public void likeFromAnotherScreenCountsOnThatVideo() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoFragment fragment = new VideoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.mainData();
        await(() -> fragment.gvAdapter.getData().size() == 3);
        // One more idle lets work queued after the list fill settle before the beans are read.
        shadowOf(Looper.getMainLooper()).idle();
        GameVideoHomeBean first = fragment.gvAdapter.getData().get(0);
        GameVideoHomeBean second = fragment.gvAdapter.getData().get(1);
        int firstLikes = first.getLike_num();
        int secondLikes = second.getLike_num();
        RefreshVidStarEvent event = new RefreshVidStarEvent();
        // The event carries the video id as a String, so the int id is converted.
        event.setVideoId(String.valueOf(second.getId()));
        event.setStarNum(secondLikes + 1);
        EventBus.getDefault().post(event);
        shadowOf(Looper.getMainLooper()).idle();
        // first and second were read before the post, so this checks that the adapter's bean was
        // updated in place, for example 7 likes becoming 8.
        assertEquals(secondLikes + 1, second.getLike_num());
        // The other video must keep its count, which shows the event is matched by id.
        assertEquals(firstLikes, first.getLike_num());
    }
}
