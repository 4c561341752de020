/*
 * Launches EarningsActivity for a signed-in token and checks that the total text follows the
 * selected ViewPager tab: 55 on the first tab and 30 after switching to the second.
 */
package com.torvenix.forum.user.earnings.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.forum.R;
import com.torvenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The earnings page shows the signed-in user's total of the selected tab: short videos, then rewards. */
@RunWith(RobolectricTestRunner.class)
public class EarningsActivityTest {

    @Test
    public void totalFollowsTheSelectedTab() throws Exception {
        StubServer.start();
        SystemUserCache.putToken("tok-1001-forum");
        EarningsActivity activity = Robolectric.buildActivity(EarningsActivity.class).setup().get();
        TextView sum = activity.findViewById(R.id.tv_earnings_sum);
        // Polls until the first tab's total of 55 is shown, since it comes from an asynchronous
        // request.
        for (int i = 0; i < 500 && !"55".contentEquals(sum.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("55", sum.getText().toString());
        ((ViewPager) activity.findViewById(R.id.earnings_viewpager)).setCurrentItem(1);
        // The test idles once here and does not poll, so the second tab's total must be shown
        // without any further wait.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30", sum.getText().toString());
    }
}
