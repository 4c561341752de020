/*
 * Hosts VideoEarningsFragment in a plain FragmentActivity for a signed-in token and checks the
 * first two rows of its earnings list. commitNow attaches the fragment synchronously, so its view
 * exists when the RecyclerView is looked up. The test then waits for the adapter to hold at least
 * two items and for at least one row to exist.
 */
package com.torvenix.forum.user.earnings.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.forum.R;
import com.torvenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The short-video earnings tab of the earnings page lists the signed-in user's earnings, newest first. */
@RunWith(RobolectricTestRunner.class)
public class VideoEarningsFragmentTest {

    @Test
    public void listsTheSignedInUsersVideoEarnings() throws Exception {
        StubServer.start();
        SystemUserCache.putToken("tok-1001-forum");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoEarningsFragment fragment = VideoEarningsFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.rv_video_earnings);
        // Waits for at least two items and at least one child view, at most 500 rounds of about 10
        // ms each.
        for (int i = 0; i < 500 && (list.getAdapter().getItemCount() < 2 || list.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Measuring and laying out the list at 1080 by 1920 makes the RecyclerView bind its rows,
        // so child 1 exists before it is read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView date = list.getChildAt(0).findViewById(R.id.tv_reward_date);
        TextView amount = list.getChildAt(0).findViewById(R.id.tv_reward_amount);
        // Row 0 is the newest earning, with amount 25. Row 1 follows with 30.
        assertEquals("2026-12-05 00:00:00", date.getText().toString());
        assertEquals("+25八门豆", amount.getText().toString());
        TextView second = list.getChildAt(1).findViewById(R.id.tv_reward_amount);
        assertEquals("+30八门豆", second.getText().toString());
    }
}
