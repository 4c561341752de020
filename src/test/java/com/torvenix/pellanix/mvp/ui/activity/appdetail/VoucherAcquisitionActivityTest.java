/*
 * Opens VoucherAcquisitionActivity for game 9501 as user 1001 and drives it through its
 * RecyclerView adapter. waitFor idles the main looper until the adapter holds both vouchers. The
 * test then lays the list out so row views exist and passes the first row's receive button to
 * onItemChildClick, as a tap would. Finally it waits for the reloaded data to show that voucher
 * claimed while the second stays unclaimed.
 */
package com.torvenix.pellanix.mvp.ui.activity.appdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.adapter.VoucherAcquisitionAdapter;
import com.torvenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 领取代金券: the game's vouchers are listed from the stand-in; claiming one marks it received and
 * the list is reloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class VoucherAcquisitionActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        SystemUserCache.putId(1001);
        SystemUserCache.putToken("tok-1001");
        SystemUserCache.putLoginStatus(true);
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void listsVouchersAndClaimsOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoucherAcquisitionActivity.class).putExtra("taurusGameId", 9501);
        VoucherAcquisitionActivity activity = Robolectric.buildActivity(VoucherAcquisitionActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter is read once. The waits below look at this adapter's data, so the reload
        // after a claim has to update the same adapter.
        VoucherAcquisitionAdapter adapter = (VoucherAcquisitionAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 2);
        assertEquals(2, adapter.getData().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.one_key_collection).getVisibility());
        assertEquals("首充送代金券", ((TextView) activity.findViewById(R.id.tv_cash_coupon_activity)).getText().toString());

        // Measure specs of 0 mean UNSPECIFIED in both directions. The layout at 1080 by 1920 then
        // makes the RecyclerView create its rows, without which getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Calls the activity's item-child listener with the adapter, the first row's button and
        // position 0, the same arguments a tap on that button would pass.
        activity.onItemChildClick(adapter, list.getChildAt(0).findViewById(R.id.btn_receive), 0);
        waitFor(() -> adapter.getData().get(0).getReceiveStatus() == 1);
        assertEquals(1, adapter.getData().get(0).getReceiveStatus());
        assertEquals(0, adapter.getData().get(1).getReceiveStatus());
    }
}
