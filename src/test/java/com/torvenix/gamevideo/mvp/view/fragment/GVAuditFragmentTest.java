/*
 * Hosts GVAuditFragment in a bare FragmentActivity and waits for its adapter to hold data from
 * StubServer. It finds the row whose title matches the expected failed video and scrolls to it. It
 * then reads the result and reason text views of that row's bound view holder.
 */
package com.torvenix.gamevideo.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVAuditBean;
import com.torvenix.gamevideo.mvp.view.adapter.GVAuditRvAdapter;
import com.torvenix.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The audit page lists the user's videos in audit, a failed one marked as not passed with its reason. */
@RunWith(RobolectricTestRunner.class)
public class GVAuditFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void listsTheUsersVideosInAudit() throws Exception {
        // Set before the fragment is added, so any code reading this static field while the views
        // are created or loading sees the test application.
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        SystemUserCache.putId(1001);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GVAuditFragment fragment = new GVAuditFragment();
        // commitNow adds the fragment synchronously, so getView() already returns its view on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.rv_issue_audit);
        GVAuditRvAdapter adapter = (GVAuditRvAdapter) list.getAdapter();
        await(() -> adapter.getData().size() > 0);

        // -1 means not found; if titles repeat, the loop keeps the last matching index.
        int failed = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            GVAuditBean bean = adapter.getData().get(i);
            if ("我的第一个通关视频".equals(bean.getTitle())) {
                failed = i;
            }
        }
        assertTrue(failed >= 0);
        // Copied into an effectively final local because failed is reassigned in the loop and the
        // lambda below cannot capture it.
        int at = failed;
        // A row off screen has no view holder, so the list is scrolled to it and the wait repeats
        // until layout binds that position.
        list.scrollToPosition(at);
        await(() -> list.findViewHolderForAdapterPosition(at) != null);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(at);
        assertEquals("审核未通过", ((TextView) row.itemView.findViewById(R.id.tv_gv_iss_audit_result)).getText().toString());
        assertEquals("视频内容与所选游戏不符", ((TextView) row.itemView.findViewById(R.id.tv_gv_iss_audit_reason)).getText().toString());
    }
}
