/*
 * Opens screens the way the app reaches them and checks that their content shows. A game detail
 * page is reached from a page link; a board is reached from the boards fragment hosted in a bare
 * FragmentActivity, then one of its posts, then a reply written from the post's bottom bar. The
 * helpers walk the window's view tree for shown views and texts, and waitFor pumps the main looper
 * until a supplier stops returning null. Each screen is built from the intent the step before it
 * recorded, and the reply's result is handed back to the post page by hand.
 */
package com.pellanix.forum.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.forum.http.bean.forum.Comment;
import com.pellanix.forum.http.bean.forum.ForumTempsInfo;
import com.pellanix.forum.richeditor.RichEditor;
import com.pellanix.forum.ui.adapter.TopicAdapter;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.appdetail.BmAppDetailActivity;
import com.torvenix.pellanix.util.PageJumpUtil;
import com.torvenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Screens that used to crash or hide their content on open, reached the way the app reaches them; from the find
 * tab's boards page a board, its post with its comments, and a reply to the post written from its bottom bar.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenScreensTest {

    @Before
    public void start() {
        // The application is set again because every test gets its own Robolectric application.
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        StubServer.start();
        SystemUserCache.putId(1001);
    }

    /**
     * Calls the supplier once before the loop, then idles the main looper and sleeps 10 ms until
     * it returns non-null, at most 500 times. The value found is returned. Boolean checks are
     * passed as TRUE or null so this one helper serves both finding and waiting.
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
     * Collects, depth first, the views with this id that are shown. It keeps walking into every
     * child, so a hidden parent still has its children visited; those children are not shown
     * either, so they are not added.
     */
    private static void views(View v, int id, List<View> out) {
        if (v.getId() == id && v.isShown()) out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), id, out);
    }

    /**
     * Returns the first shown match in depth-first order from the decor view, or null, which lets
     * waitFor retry.
     */
    private static View first(Activity a, int id) {
        List<View> out = new ArrayList<>();
        views(a.getWindow().getDecorView(), id, out);
        return out.isEmpty() ? null : out.get(0);
    }

    /**
     * True if any shown TextView in the tree contains the text, not only one that equals it.
     */
    private static boolean shows(View v, String text) {
        if (v.isShown() && v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private static Intent nextStarted() {
        // PageJumpUtil is given the application context, so the started intent is read from the
        // application's shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void gameDetailOpensFromItsPageLinkAndShowsTheGame() throws Exception {
        PageJumpUtil.jumpToPage(RuntimeEnvironment.getApplication(), "bm://app.details?appId=501", null);
        Intent intent = nextStarted();
        assertEquals(BmAppDetailActivity.class.getName(), intent.getComponent().getClassName());
        BmAppDetailActivity detail = Robolectric.buildActivity(BmAppDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        // The page counts as loaded once the game's name is shown anywhere in its window.
        waitFor(() -> shows(root, "星海修改器") ? Boolean.TRUE : null);
        assertNotNull(detail.detailBottomDown);
    }

    @Test
    public void boardTapOnTheBoardsPageListsItsPostsAndAPostOpens() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment boards = (Fragment) ARouter.getInstance().build("/ui/CommunityDetailFragment").navigation();
        // commitNow attaches the fragment before the wait, so its rows can be searched at once.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, boards).commitNow();
        View board = waitFor(() -> first(host, R.id.item_layout));
        board.performClick();
        Intent open = nextStarted();
        assertEquals(BoradDetailActivity.class.getName(), open.getComponent().getClassName());
        assertNotNull(open.getStringExtra("forumId"));

        BoradDetailActivity detail = Robolectric.buildActivity(BoradDetailActivity.class, open).setup().get();
        RecyclerView posts = waitFor(() -> (RecyclerView) first(detail, com.torvenix.forum.R.id.recyclerView));
        // The search starts from the posts list, so rows with the same id outside the list are not
        // taken.
        View post = waitFor(() -> {
            List<View> rows = new ArrayList<>();
            views(posts, com.torvenix.forum.R.id.item_layout, rows);
            return rows.isEmpty() ? null : rows.get(0);
        });
        // the list and its first post start on screen, below the board's header
        int[] list = new int[2];
        int[] row = new int[2];
        posts.getLocationOnScreen(list);
        post.getLocationOnScreen(row);
        int screen = detail.getWindow().getDecorView().getHeight();
        // The list must begin in the upper half of the window and its first post above the
        // window's bottom edge.
        assertTrue("list at " + list[1] + " of " + screen, list[1] < screen / 2);
        assertTrue("post at " + row[1] + " of " + screen, row[1] < screen);
        post.performClick();
        Intent topic = shadowOf(detail).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        assertNotNull(topic.getStringExtra("topicId"));
        // the post's page lists its comments below its head row
        TopicActivity page = Robolectric.buildActivity(TopicActivity.class, topic).setup().get();
        RecyclerView comments = page.findViewById(com.torvenix.forum.R.id.recyclerView);
        // More than one row means comments are listed after the head row; the count is kept to
        // check the reply.
        waitFor(() -> comments.getAdapter().getItemCount() > 1 ? Boolean.TRUE : null);
        int before = comments.getAdapter().getItemCount();

        // 说点什么吧 opens the reply editor for this post; the reply written there is listed on return
        assertTrue(shows(page.findViewById(R.id.topic_bottom_bar), "说点什么吧"));
        page.findViewById(R.id.topic_bottom_reply).performClick();
        // The start of the reply editor is polled for instead of read at once.
        Intent reply = waitFor(() -> shadowOf(page).getNextStartedActivity());
        assertEquals(AddPostActivity.class.getName(), reply.getComponent().getClassName());
        // The post's topicId becomes the editor's INTENT_FID.
        assertEquals(topic.getStringExtra("topicId"), reply.getStringExtra(AddPostActivity.INTENT_FID));
        AddPostActivity editor = Robolectric.buildActivity(AddPostActivity.class, reply).setup().get();
        ((RichEditor) editor.findViewById(R.id.add_post_content)).setHtml("楼主说得对");
        editor.findViewById(R.id.tv_right).performClick();
        waitFor(() -> editor.isFinishing() ? Boolean.TRUE : null);
        // The editor's result code and intent are handed to the post page as the result of the
        // reply request.
        shadowOf(page).receiveResult(reply, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        waitFor(() -> comments.getAdapter().getItemCount() == before + 1 ? Boolean.TRUE : null);
        List<ForumTempsInfo> rows = ((TopicAdapter) comments.getAdapter()).list();
        // The new comment sits at the old row count, so it is added at the end, and its content is
        // the written text.
        assertEquals("楼主说得对", ((Comment) rows.get(before).getModelData()).comment_user_content);
    }
}
