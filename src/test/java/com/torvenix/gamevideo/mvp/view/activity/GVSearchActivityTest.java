/*
 * Builds GVSearchActivity against StubServer and waits for a hot-word chip with a given text to
 * appear in the flow layout. It then clicks the chip and checks the result adapter. The chip
 * helper scans the flow's direct children on every call, so each poll of the wait re-reads the
 * current views.
 */
package com.torvenix.gamevideo.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.mvp.view.adapter.GVMySearchResultAdapter;
import com.torvenix.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** Video search screen: the hot words arrive from the server, and tapping one lists the matching videos. */
@RunWith(RobolectricTestRunner.class)
public class GVSearchActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * Up to 500 rounds of idling the main looper and sleeping 10 ms, about 5 seconds. It ends
     * quietly on timeout and leaves the verdict to the assertions.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Returns the first direct child whose text equals the given string, or null. Every child is
     * cast to TextView, so the flow is expected to hold only text chips.
     */
    private static View chip(ViewGroup flow, String text) {
        for (int i = 0; i < flow.getChildCount(); i++) {
            if (text.equals(((TextView) flow.getChildAt(i)).getText().toString())) {
                return flow.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void tappingAHotWordListsTheMatchingVideos() throws Exception {
        SystemUserCache.putId(1001);
        GVSearchActivity activity = Robolectric.buildActivity(GVSearchActivity.class).setup().get();
        ViewGroup hot = activity.findViewById(R.id.gv_search_hot_flow);
        // The chip is looked up again after the wait because the lambda's result is discarded.
        await(() -> chip(hot, "副本") != null);
        assertNotNull(chip(hot, "副本"));

        chip(hot, "副本").performClick();
        RecyclerView results = activity.findViewById(R.id.rv_gv_search_result);
        GVMySearchResultAdapter adapter = (GVMySearchResultAdapter) results.getAdapter();
        // Waiting for any data and then asserting exactly one row separates a timeout (size 0)
        // from a wrong match count.
        await(() -> adapter.getData().size() > 0);
        assertEquals(1, adapter.getData().size());
        assertEquals(302, adapter.getData().get(0).getId());
        assertEquals(View.VISIBLE, results.getVisibility());
    }
}
