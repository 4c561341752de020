/*
 * Attaches RecommendFragment, made by getInstance("0"), to a bare FragmentActivity and checks what
 * RecommendAdapter holds after the first load. It checks again after the fragment's view has been
 * destroyed and built anew. Each entry of adapter.list() carries a model read with getModelData
 * and a type tag read with getModelTitle. Deletion reaches the fragment through the default
 * EventBus rather than through the adapter.
 */
package com.pellanix.forum.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.forum.http.bean.forum.ForumTempsInfo;
import com.pellanix.forum.http.bean.forum.RecommendNotices;
import com.pellanix.forum.http.bean.forum.TopicInfo;
import com.pellanix.forum.ui.adapter.RecommendAdapter;
import com.torvenix.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The recommend page's first load: the pinned notices row, then the recommended posts. */
@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {

    /**
     * Up to 500 rounds of looper draining and 10 ms sleeps, then a hard assert.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Sets the application, StubServer and user 1001 before the activity exists, then commits the
     * fragment at once so callers can use getView.
     */
    private static RecommendFragment open() {
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        StubServer.start();
        SystemUserCache.putId(1001);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecommendFragment fragment = RecommendFragment.getInstance("0");
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void firstPageHasNoticesThenSelectedPosts() throws Exception {
        RecommendFragment fragment = open();
        RecyclerView list = fragment.getView().findViewById(com.torvenix.forum.R.id.recyclerView);
        RecommendAdapter adapter = (RecommendAdapter) list.getAdapter();
        waitFor(() -> adapter.list().size() == 4);

        // Entries of different kinds share one list, so each model is cast to the type its
        // position holds: RecommendNotices at 0, TopicInfo at 1.
        assertEquals("社区公约", ((RecommendNotices) adapter.list().get(0).getModelData()).data.get(0).b_notice_name);
        assertEquals("今天玩什么", ((TopicInfo) adapter.list().get(1).getModelData()).post_name);
        assertEquals("listitem", adapter.list().get(3).getModelTitle());
    }

    /** The page's view made anew (back stack, pager) still hears a post's deletion: the post leaves the list. */
    @Test
    public void recreatedViewStillDropsADeletedPost() throws Exception {
        RecommendFragment fragment = open();
        // Detaching and reattaching with commitNow tears down and rebuilds the view at once while
        // the same fragment instance stays. The list and adapter are looked up only after this,
        // because earlier ones would belong to the discarded view.
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(com.torvenix.forum.R.id.recyclerView);
        RecommendAdapter adapter = (RecommendAdapter) list.getAdapter();
        waitFor(() -> adapter.list().size() == 4);

        ForumTempsInfo<TopicInfo> deleted = new ForumTempsInfo<>();
        // The event wraps the very TopicInfo object held at entry 1, and the list shrinking from 4
        // to 3 shows the rebuilt view's adapter heard it.
        deleted.setModelData((TopicInfo) adapter.list().get(1).getModelData());
        EventBus.getDefault().post(deleted);
        waitFor(() -> adapter.list().size() == 3);
    }
}
