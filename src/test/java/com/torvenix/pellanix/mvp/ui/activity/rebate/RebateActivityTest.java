/*
 * Opens RebateActivity on page index 1 through the "indicator_index" extra, with the stub server
 * running and a logged-in user in SystemUserCache. It polls until the record fragment's list holds
 * at least three items, lays the list out at exactly 1080 by 1920, checks the second child's app
 * name and status, clicks it, and checks the class and rebate id of the activity the click
 * requested. recordList finds that list through the activity's fragment manager.
 */
package com.torvenix.pellanix.mvp.ui.activity.rebate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 返利申请, record tab: the user's own applications are listed, and a rejected one opens the
 * resubmit screen with its id.
 */
@RunWith(RobolectricTestRunner.class)
public class RebateActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        // User id, token and login flag are all stored before buildActivity, so the screen sees a
        // logged-in user from creation.
        SystemUserCache.putId(1001);
        SystemUserCache.putToken("tok-1001");
        SystemUserCache.putLoginStatus(true);
    }

    @Test
    public void recordTabListsOwnApplicationsAndReopensRejected() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RebateActivity.class).putExtra("indicator_index", 1);
        RebateActivity activity = Robolectric.buildActivity(RebateActivity.class, intent).setup().get();
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.vp_rebate);
        RecyclerView[] list = new RecyclerView[1];
        // Up to 500 passes with a 10 ms sleep, about 5 seconds; a pager with more than one child
        // has at least two pages attached before the fragment search starts.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list[0] = pager.getChildCount() > 1 ? recordList(pager) : null;
            // Three is the item count described beside the assertions below.
            if (list[0] != null && list[0].getAdapter().getItemCount() >= 3) {
                break;
            }
            Thread.sleep(10);
        }
        RecyclerView records = list[0];
        // EXACTLY specs give the list a fixed size so its children are laid out with real bounds.
        records.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        records.layout(0, 0, 1080, 1920);
        // two records plus the load-more footer
        assertEquals("像素牧场", ((TextView) records.getChildAt(1).findViewById(R.id.tv_rebate_record_app)).getText().toString());
        // Child 1 is the second row, the one expected to be rejected.
        assertEquals("已驳回", ((TextView) records.getChildAt(1).findViewById(R.id.tv_rebate_record_status)).getText().toString());
        records.getChildAt(1).performClick();
        // Robolectric records the started intent instead of launching the screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.torvenix.pellanix.mvp.ui.activity.rebate.RebateApplyReSubmitActivity", next.getComponent().getClassName());
        // The default -1 makes a missing extra fail rather than match.
        assertEquals(9102, next.getIntExtra("rebate_application_id", -1));
    }

    /**
     * Returns the record fragment's detail_recycler_view, or null while that fragment has no view.
     * The pager's context is cast to FragmentActivity, so the pager must have been inflated with
     * the activity as its context.
     */
    private static RecyclerView recordList(androidx.viewpager.widget.ViewPager pager) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) pager.getContext())
                .getSupportFragmentManager().getFragments()) {
            if (f instanceof com.torvenix.pellanix.mvp.ui.fragment.rebate.RebateApplyRecordFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.detail_recycler_view);
            }
        }
        return null;
    }
}
