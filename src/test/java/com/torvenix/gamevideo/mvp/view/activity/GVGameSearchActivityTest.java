/*
 * Runs GVGameSearchActivity against StubServer: it types a query, clicks search, waits for the
 * first result row to be bound, clicks that row's name and checks the GVSearchBus posted on the
 * default EventBus. The subscriber is registered before the activity is built and removed in an
 * @After method. The picked field carries the posted event from the subscriber to the assertions.
 */
package com.torvenix.gamevideo.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVSearchBus;
import com.torvenix.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** Relating a game: a searched game picked from the results goes back to the release screen and the search closes. */
@RunWith(RobolectricTestRunner.class)
public class GVGameSearchActivityTest {

    /**
     * Last GVSearchBus posted on the default bus; null until the result click posts one.
     */
    private GVSearchBus picked;

    @Subscribe
    public void onPicked(GVSearchBus bus) {
        picked = bus;
    }

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * Runs after the test even when an assertion fails, so this instance never stays on the shared
     * default bus.
     */
    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void pickedSearchResultIsSentBack() throws Exception {
        SystemUserCache.putId(1001);
        // Registered before the activity exists so that no posted pick is missed.
        EventBus.getDefault().register(this);
        GVGameSearchActivity activity = Robolectric.buildActivity(GVGameSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.gv_et_add_game_search)).setText("幻境");
        activity.findViewById(R.id.gv_tv_search).performClick();
        RecyclerView results = activity.findViewById(R.id.gv_search_result_view);
        // Both conditions are needed: a nonzero item count only means data arrived, while a view
        // holder at position 0 means the row is laid out and can be clicked.
        await(() -> results.getAdapter().getItemCount() > 0 && results.findViewHolderForAdapterPosition(0) != null);
        assertNotNull(results.findViewHolderForAdapterPosition(0));

        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gv_id_tv_item_hotSearch_name).performClick();
        // @Subscribe without a thread mode runs in the posting thread, so the event is delivered
        // during performClick and no wait is needed here.
        assertNotNull(picked);
        assertEquals("幻境物语", picked.getName());
        assertEquals("12", picked.getId());
        // isFinishing becomes true once finish() has been called, which is how the closing of the
        // search screen is checked.
        assertTrue(activity.isFinishing());
    }
}
