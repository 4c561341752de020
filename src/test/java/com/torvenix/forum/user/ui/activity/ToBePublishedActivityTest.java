/*
 * Starts ToBePublishedActivity against StubServer as user 1002 and waits for its RecyclerView to
 * hold and lay out one row. It then clicks that row and checks the launched intent: the release
 * activity, release mode 2, and the parcelled audit item with its prompt text.
 */
package com.torvenix.forum.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVAuditBean;

import com.torvenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The to-be-published page lists the user's videos in audit; a sent-back one (state "3") opens the release screen to edit. */
@RunWith(RobolectricTestRunner.class)
public class ToBePublishedActivityTest {

    @Test
    public void sentBackVideoOpensTheReleaseScreen() throws Exception {
        StubServer.start();
        SystemUserCache.putId(1002);
        ToBePublishedActivity activity = Robolectric.buildActivity(ToBePublishedActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Both conditions are needed: the adapter must have items and the list must have laid out
        // a child, because the click goes to a real child view. The wait is bounded to about 5
        // seconds.
        for (int i = 0; i < 500 && (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        // Robolectric records started activities instead of launching them, so the click's intent
        // is read back from the shadow.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.torvenix.gamevideo.mvp.view.activity.VideoReleaseActivity", next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("video_release", 0));
        assertEquals("封面不清晰", ((GVAuditBean) next.getParcelableExtra("object")).getSys_state_prompting());
    }
}
