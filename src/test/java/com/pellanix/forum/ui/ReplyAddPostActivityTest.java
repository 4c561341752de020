/*
 * Adds a post for user 1013 through the forum API, then opens the screen that picks a post to link
 * into a reply. The test checks that the new post is listed first with its board's name and is the
 * only result for part of its title. Picking it finishes the screen with RESULT_OK and the post's
 * id. The post must exist on the stub server before the screen loads, because the list is read
 * when the activity is set up.
 */
package com.pellanix.forum.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.forum.ui.adapter.AddPostsAdapter;
import com.pellanix.forum.http.api.forum.BamenForumService;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;
import java.util.function.BooleanSupplier;

/** Linking a post into a reply: a post the user just wrote is listed first, found by title, and picked. */
@RunWith(RobolectricTestRunner.class)
public class ReplyAddPostActivityTest {

    /**
     * Idles the main looper and sleeps 10 ms each pass, at most 500 times, then fails the test if
     * the condition is still false.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void writtenPostIsListedFoundAndPicked() throws Exception {
        // Setup runs inside the test because this class has no @Before method.
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        StubServer.start();
        SystemUserCache.putId(1013);
        Map<String, String> post = RequestHelperUtils.getRequestMap(RuntimeEnvironment.getApplication());
        post.put("forum_id", "111");
        post.put("post_name", "进不去游戏");
        post.put("post_content", "闪退");
        // The request map is built from the shared request parameters plus forum 111, a title and
        // content. The test expects state 1 back before it opens the screen.
        assertEquals(1, BamenForumService.api().addPost(post).blockingFirst().state);

        ActivityController<ReplyAddPostActivity> controller = Robolectric.buildActivity(ReplyAddPostActivity.class).setup();
        ReplyAddPostActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rlv_search);
        AddPostsAdapter adapter = (AddPostsAdapter) list.getAdapter();
        waitFor(() -> !adapter.getData().isEmpty());
        assertEquals("进不去游戏", adapter.getData().get(0).getPost_name());
        // The listed post carries the name of forum 111 as the stub server gives it.
        assertEquals("新手问答", adapter.getData().get(0).getPost_forum_name());

        ((EditText) activity.findViewById(R.id.id_ib_include_viewSearch_inputKey)).setText("进不去");
        activity.findViewById(R.id.id_ib_include_viewSearch_search).performClick();
        // A search by part of the title must leave exactly the one new post.
        waitFor(() -> adapter.getData().size() == 1 && "进不去游戏".equals(adapter.getData().get(0).getPost_name()));

        // The item-click handler is called directly at position 0 instead of clicking the row, and
        // the activity sets its result and finishes.
        activity.onItemClick(adapter, list, 0);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(adapter.getData().get(0).getPost_id(), shadow.getResultIntent().getStringExtra("post_id"));
        assertTrue(activity.isFinishing());
    }
}
