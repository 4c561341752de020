/*
 * Drives GVCommentActivity under Robolectric against StubServer. The test opens the panel for
 * video 303 and waits for the empty-data view, then sends a comment while subscribed to EventBus
 * for RefreshCommentEvent. It then taps the listed comment and sends a reply. The await helper
 * pumps the main looper so that answers posted back to it are handled. The counted field is shared
 * between the subscriber and the test thread's wait condition.
 */
package com.torvenix.gamevideo.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVHotOrdComments;
import com.torvenix.gamevideo.event.RefreshCommentEvent;
import com.torvenix.gamevideo.mvp.view.adapter.GVCommentAllAdapter;
import com.torvenix.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The comment panel of a feed video: send a comment, see it listed, reply to it. */
@RunWith(RobolectricTestRunner.class)
public class GVCommentActivityTest {

    /**
     * Last RefreshCommentEvent received on the default bus. It stays null until the sent comment's
     * count is posted, and it is one of the two conditions the first wait checks.
     */
    RefreshCommentEvent counted;

    @Subscribe
    public void onCount(RefreshCommentEvent event) {
        counted = event;
    }

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * Polls at most 500 times, 10 ms apart (about 5 seconds), running every queued main-looper
     * task before each sleep. It returns silently on timeout, so the assertions that follow are
     * what report a missing result.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Sets the text first and clicks send second, so the activity finds the text in the box when
     * the click is handled.
     */
    private static void send(GVCommentActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.gv_input_comment_edit)).setText(text);
        activity.findViewById(R.id.gv_input_comment_send).performClick();
    }

    @Test
    public void sentCommentIsListedAndCountedThenAnswered() throws Exception {
        SystemUserCache.putId(1001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GVCommentActivity.class);
        intent.putExtra("video_id", "303");
        intent.putExtra("position", "2");
        intent.putExtra("commentType", "videoHome");
        GVCommentActivity activity = Robolectric.buildActivity(GVCommentActivity.class, intent).setup().get();
        RecyclerView all = activity.findViewById(R.id.gv_comment_all_rv);
        GVCommentAllAdapter adapter = (GVCommentAllAdapter) all.getAdapter();
        // Waiting for the empty-data view first lets the initial list load finish, so the later
        // size of 1 counts only the new comment.
        await(() -> activity.findViewById(R.id.gv_comment_empty_data).isShown());

        // Registered only around the first send and removed in finally, so a failed wait does not
        // leave this instance on the shared default bus.
        EventBus.getDefault().register(this);
        try {
            send(activity, "这个彩蛋我找了好久");
            await(() -> counted != null && adapter.getData().size() == 1);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        GVHotOrdComments listed = adapter.getData().get(0);
        assertEquals("这个彩蛋我找了好久", listed.getContent());
        // The position extra went in as the string "2" and the event reports 2; the count of 1
        // matches the single comment sent.
        assertEquals(2, counted.getPosition());
        assertEquals(1, counted.getCommentNum());

        // Tapping the comment makes it the reply target; the answer appears under it.
        adapter.getOnItemClickListener().onItemClick(adapter, all, 0);
        // 2100 ms leaves 100 ms of margin past that 2-second window.
        Thread.sleep(2100); // sends closer than 2 s apart are dropped
        send(activity, "在第三关的右上角");
        // The list must still hold one top-level item: the reply is expected nested under the
        // tapped comment through getReplys, not as a second row.
        await(() -> adapter.getData().size() == 1 && adapter.getData().get(0).getReplys() != null
                && !adapter.getData().get(0).getReplys().isEmpty());
        assertEquals("在第三关的右上角", adapter.getData().get(0).getReplys().get(0).getContent());
    }
}
