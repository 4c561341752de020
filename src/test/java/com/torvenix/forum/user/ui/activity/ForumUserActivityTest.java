/*
 * Opens ForumUserActivity as user 1001 viewing user 1002's page. It checks the collapsing-toolbar
 * title, the praise count, the published-posts list and the follow button going both ways. A
 * second test checks that recreating the activity leaves exactly one visible published list.
 * waitFor never fails by itself: each wait is followed by its own assert, so a timeout reports the
 * value actually shown.
 */
package com.torvenix.forum.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.forum.R;
import com.torvenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Another user's profile page: head, counts, the published tab's posts, and following back. */
@RunWith(RobolectricTestRunner.class)
public class ForumUserActivityTest {

    /**
     * Idles the main looper and sleeps 10 ms per round, for at most 500 rounds (about 5 seconds),
     * and returns silently on timeout.
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void anotherUsersPage_listsTheirPosts_andFollowsBack() throws Exception {
        StubServer.start();
        SystemUserCache.putId(1001);
        // The viewed user's id is passed as a string extra under byUserId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumUserActivity.class).putExtra("byUserId", "1002");
        ForumUserActivity activity = Robolectric.buildActivity(ForumUserActivity.class, intent).setup().get();
        CollapsingToolbarLayout head = activity.findViewById(R.id.coll_toolbar_forum_user);
        waitFor(() -> "青柠".contentEquals(String.valueOf(head.getTitle())));
        assertEquals("青柠", String.valueOf(head.getTitle()));
        assertEquals("82", ((TextView) activity.findViewById(R.id.tv_praise_num)).getText().toString());

        RecyclerView posts = activity.findViewById(R.id.rlv_fragment_publish_post);
        // The adapter may not be set yet, so the wait checks it before counting its items.
        waitFor(() -> posts.getAdapter() != null && posts.getAdapter().getItemCount() == 2);
        assertEquals(2, posts.getAdapter().getItemCount());

        Button follow = activity.findViewById(R.id.btn_follow);
        assertEquals("+ 关注", follow.getText().toString());
        // The first click follows the user, and the label switches to the mutual-follow text. The
        // second click below undoes it, and the label returns to the follow text.
        follow.performClick();
        waitFor(() -> "相互关注".contentEquals(follow.getText()));
        assertEquals("相互关注", follow.getText().toString());
        Thread.sleep(1100);
        follow.performClick();
        waitFor(() -> "+ 关注".contentEquals(follow.getText()));
        assertEquals("+ 关注", follow.getText().toString());
    }

    /**
     * Recursively counts views with the published-list id that are shown. isShown needs the view
     * and all its ancestors to be visible and attached. For example, a stale list left inside a
     * hidden container counts 0, while two visible copies count 2.
     */
    static int shownPublishedLists(View view) {
        int n = view.getId() == R.id.rlv_fragment_publish_post && view.isShown() ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += shownPublishedLists(((ViewGroup) view).getChildAt(i));
            }
        }
        return n;
    }

    @Test
    public void recreatedPageShowsThePublishedListOnce() throws Exception {
        StubServer.start();
        SystemUserCache.putId(1001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumUserActivity.class).putExtra("byUserId", "1002");
        ActivityController<ForumUserActivity> controller = Robolectric.buildActivity(ForumUserActivity.class, intent).setup();
        // Waits until the list is actually shown before recreating, so the recreation happens with
        // the page's fragments in place.
        waitFor(() -> shownPublishedLists(controller.get().getWindow().getDecorView()) > 0);
        // recreate destroys the activity and builds a new one from saved state. Restored fragments
        // together with newly added ones could put two lists on screen, which the assert below
        // would count as 2.
        controller.recreate();
        RecyclerView posts = controller.get().findViewById(R.id.rlv_fragment_publish_post);
        // posts is checked for null because the new activity's list may not exist yet when it is
        // looked up.
        waitFor(() -> posts != null && posts.getAdapter() != null && posts.getAdapter().getItemCount() == 2);
        assertEquals(1, shownPublishedLists(controller.get().getWindow().getDecorView()));
    }
}
