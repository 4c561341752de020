/*
 * Robolectric layout checks on rows as they are actually laid out, found by walking the decor view
 * and keeping only shown views. waitFor polls a lookup until it returns non-null, and shown
 * collects matching views depth-first. One test opens the follow tab and checks that a titled row
 * holds a named game block and exactly one comment count. The other opens the boards page through
 * ARouter, checks that a section is as wide as its parent, opens a board and checks that each post
 * row is under half the screen height.
 */
package com.torvenix.pellanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.forum.ui.BoradDetailActivity;
import com.pellanix.forum.ui.section.ForumBoradLayout;
import com.torvenix.gamevideo.mvp.view.fragment.VideoMainFragment;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

/** List rows laid out so a user can use them: they span the list, take their content's height and show what they hold. */
@RunWith(RobolectricTestRunner.class)
public class LaidOutRowsTest {

    /**
     * Runs before every test, so each one gets the application in BmConstants.APPLICATION, a
     * started StubServer and user 1001.
     */
    @Before
    public void start() {
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        StubServer.start();
        SystemUserCache.putId(1001);
    }

    /**
     * Checks once before idling, then tries up to 500 more times with an idle and a 10 ms sleep;
     * it fails with assertNotNull if the lookup never finds anything.
     */
    private static <T> T waitFor(Supplier<T> found) throws Exception {
        T value = found.get();
        for (int i = 0; i < 500 && value == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            value = found.get();
        }
        assertNotNull(value);
        return value;
    }

    /**
     * isShown is false when the view or any ancestor is not visible, so children of a hidden group
     * are also left out even though the recursion still walks them.
     */
    private static void views(View v, Predicate<View> p, List<View> out) {
        if (v.isShown() && p.test(v)) out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), p, out);
    }

    private static List<View> shown(View root, Predicate<View> p) {
        List<View> out = new ArrayList<>();
        views(root, p, out);
        return out;
    }

    private static List<View> shown(View root, int id) {
        return shown(root, v -> v.getId() == id);
    }

    /**
     * True only for a TextView with at least one character; a view that is not a TextView, or is
     * empty, counts as no text.
     */
    private static boolean hasText(View v) {
        return v instanceof TextView && ((TextView) v).getText().length() > 0;
    }

    @Test
    public void followFeedRowShowsTheVideoAndItsGameInTheTappedContainer() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoMainFragment main = new VideoMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, main).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        main.getView().findViewById(com.torvenix.gamevideo.R.id.tv_follow).performClick();
        View root = host.getWindow().getDecorView();
        // Waits for a shown title view with text, which means the follow list has loaded and bound
        // a row.
        View title = waitFor(() -> shown(root, v -> v.getId() == com.torvenix.gamevideo.R.id.tv_gv_common_item_title && hasText(v)).stream().findFirst().orElse(null));
        View row = title;
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        View app = shown(row, com.torvenix.gamevideo.R.id.ll_gv_common_item_app).get(0);
        assertTrue(hasText(shown(app, com.torvenix.gamevideo.R.id.tv_gv_common_item_appname).get(0)));
        // Exactly one shown comment-count text inside the comment area; none, or a copy shown
        // twice, fails.
        assertEquals(1, shown(shown(row, com.torvenix.gamevideo.R.id.rl_gv_common_item_commentnum).get(0), com.torvenix.gamevideo.R.id.tv_gv_common_item_commentnum).size());
    }

    @Test
    public void boardsPageSectionsSpanTheListAndBoardPostsFitSeveralToAScreen() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // ARouter builds the fragment from its route path, so the test does not reference the
        // fragment class.
        Fragment boards = (Fragment) ARouter.getInstance().build("/ui/CommunityDetailFragment").navigation();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, boards).commitNow();
        View section = waitFor(() -> shown(host.getWindow().getDecorView(), v -> v instanceof ForumBoradLayout).stream().findFirst().orElse(null));
        // The section must have the same laid-out width as its parent view.
        assertEquals(((View) section.getParent()).getWidth(), section.getWidth());

        // This item_layout id comes from the app module's R, while the post lookup below uses the
        // forum module's R.
        View board = shown(section, R.id.item_layout).get(0);
        board.performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BoradDetailActivity detail = Robolectric.buildActivity(BoradDetailActivity.class, open).setup().get();
        View root = detail.getWindow().getDecorView();
        // Only item_layout views whose grandparent is a RecyclerView count as post rows; an empty
        // result becomes null so waitFor keeps polling.
        List<View> posts = waitFor(() -> {
            List<View> rows = shown(root, v -> v.getId() == com.torvenix.forum.R.id.item_layout && v.getParent() != null
                    && v.getParent().getParent() instanceof androidx.recyclerview.widget.RecyclerView);
            return rows.isEmpty() ? null : rows;
        });
        for (View post : posts) {
            // Each post row must be shorter than half the window, so at least two fit on one
            // screen; the message reports both heights.
            assertTrue("post row " + post.getHeight() + " of " + root.getHeight(), post.getHeight() < root.getHeight() / 2);
        }
    }
}
