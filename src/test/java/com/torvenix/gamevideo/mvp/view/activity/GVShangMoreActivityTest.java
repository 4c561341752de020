/*
 * Opens GVShangMoreActivity for item 301 with the video reward type and reward user 2001. It idles
 * the main looper until the list fills from StubServer, then expects exactly one row.
 */
package com.torvenix.gamevideo.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.constant.GVConstant;
import com.torvenix.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reward records of a video, listed from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GVShangMoreActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void listsTheVideosRewards() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GVShangMoreActivity.class);
        intent.putExtra("foreign_id", "301");
        intent.putExtra("reward_type", GVConstant.SHANG_REWARD_TYPE_VIDEO);
        intent.putExtra("reward_user_id", "2001");
        GVShangMoreActivity activity = Robolectric.buildActivity(GVShangMoreActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.gv_shangmore_rv);
        // The adapter may not be set yet, so null is checked before the count. The loop gives up
        // after 500 rounds of idling and 10 ms sleeps, about 5 seconds, and the assertion then
        // reports the outcome.
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
