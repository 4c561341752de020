/*
 * Opens GVTagEditActivity for video 301 against StubServer and reads three LabelViewGroup
 * containers, held here as hot, own and mine. It waits until the own group has children and checks
 * the first hot label. Then it clicks the first own tag and waits for the mine group to list it.
 */
package com.torvenix.gamevideo.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.weiget.LabelViewGroup;
import com.torvenix.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Giving one of the user's own tags to a video in the tag editor (the comment panel's "+"). */
@RunWith(RobolectricTestRunner.class)
public class GVTagEditActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * Polls at most 500 times with a 10 ms sleep, idling the main looper each time; it returns
     * without error on timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Reads the comment_flag text inside the i-th child. Each label child is expected to contain
     * that view, and an index past the child count throws.
     */
    private static String label(LabelViewGroup group, int i) {
        return ((TextView) group.getChildAt(i).findViewById(R.id.comment_flag)).getText().toString();
    }

    @Test
    public void ownTagGivenToTheVideoIsListedAsTheUsers() throws Exception {
        SystemUserCache.putId(1001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GVTagEditActivity.class);
        intent.putExtra("video_id", "301");
        GVTagEditActivity activity = Robolectric.buildActivity(GVTagEditActivity.class, intent).setup().get();
        LabelViewGroup hot = activity.findViewById(R.id.gv_tag_edit_hot_rv);
        LabelViewGroup own = activity.findViewById(R.id.gv_tag_edit_self_rv);
        LabelViewGroup mine = activity.findViewById(R.id.gv_tag_edit_user_rv);
        // Only the own group is waited on; the hot group is read right after, so its first label
        // is expected to have loaded by then.
        await(() -> own.getChildCount() > 0);
        // The expected hot label is a tag name and a count, 2, joined by a space.
        assertEquals("教学 2", label(hot, 0));

        // The click goes to the comment_flag view inside the child, not to the child itself, so
        // that inner view is where the listener must be.
        own.getChildAt(0).findViewById(R.id.comment_flag).performClick();
        await(() -> mine.getChildCount() > 0);
        assertEquals("干货", label(mine, 0));
    }
}
