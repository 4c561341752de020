/*
 * Builds BmRechargeActivity with a growthValue extra of 120 and the stub server running. It checks
 * the lacking-value text, waits for the channel buttons to be added to the options layout, clicks
 * the second channel and checks that the status reports unpaid while the screen stays open.
 */
package com.torvenix.pellanix.mvp.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvenix.pellanix.mgame.R;
import com.torvenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** VIP recharge: the app's channels come from the server, the lacking growth value is shown, paying stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BmRechargeActivityTest {

    @Test
    public void listsChannelsAndPaymentStaysUnpaid() throws Exception {
        StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BmRechargeActivity.class)
                .putExtra("growthValue", 120);
        BmRechargeActivity activity = Robolectric.buildActivity(BmRechargeActivity.class, intent).setup().get();
        // Read right after setup with no idling, so this text must be set directly from the extra:
        // 120 becomes 还差120成长值.
        assertEquals("还差120成长值", ((TextView) activity.findViewById(R.id.recharge_growth_tv)).getText().toString());

        LinearLayout options = activity.findViewById(R.id.recharge_options_layout);
        // The layout stays empty until the server's answer is handled on the main looper; up to
        // 500 passes of 10 ms.
        for (int i = 0; i < 500 && options.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, options.getChildCount());
        assertEquals("支付宝支付", ((Button) options.getChildAt(0)).getText().toString());

        options.getChildAt(1).performClick();
        // One idle runs whatever the click posted before the status is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未支付：支付渠道暂不可用",
                ((TextView) activity.findViewById(R.id.recharge_status_tv)).getText().toString());
        // An unpaid result leaves the screen open.
        assertFalse(activity.isFinishing());
    }
}
