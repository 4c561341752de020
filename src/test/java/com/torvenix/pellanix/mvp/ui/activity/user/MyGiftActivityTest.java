/*
 * Reaches MyGiftActivity the way a user would: MainActivity's 我的 tab, then a click on ll_my_gift,
 * whose recorded intent builds the gift activity. It waits for the can-receive list to hold three
 * bags, lays out the whole window at 1080 by 1920 so the indicator and list have height, receives
 * the first bag and waits for the list to shrink by one. It then clicks the visible 已领取 text,
 * checks the pager is on page 1, and polls until the received fragment shows the bag's code. The
 * helpers pick a fragment by type, lay out a view at a fixed size, and search shown text views
 * depth first.
 */
package com.torvenix.pellanix.mvp.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.MainActivity;
import com.torvenix.pellanix.mvp.ui.adapter.AppGiftAdapter;
import com.torvenix.pellanix.mvp.ui.fragment.appdetail.MyGiftCanReceiveFragment;
import com.torvenix.pellanix.mvp.ui.fragment.appdetail.MyGiftReceivedFragment;
import com.torvenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 我的 → 我的礼包: receiving a bag on the "can receive" tab takes it off that list; the tab bar under the
 * action bar switches to 已领取, which lists it with its code.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGiftActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        SystemUserCache.putId(1002);
        SystemUserCache.putToken("tok-1002");
        SystemUserCache.putLoginStatus(true);
    }

    @Test
    public void receivingMovesTheBagToTheReceivedTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_my_gift).performClick();
        // The click only records the intent, so the gift activity is built from it by hand.
        MyGiftActivity activity = Robolectric.buildActivity(MyGiftActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppGiftAdapter adapter = null;
        RecyclerView list = null;
        // The adapter stays null until the can-receive fragment has a view; up to 500 passes of 10
        // ms.
        for (int i = 0; i < 500 && (adapter == null || adapter.getData().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment f = fragment(activity, false);
            if (f != null && f.getView() != null) {
                list = f.getView().findViewById(R.id.detail_recycler_view);
                adapter = (AppGiftAdapter) list.getAdapter();
            }
            Thread.sleep(10);
        }
        assertNotNull(adapter);
        // With three bags before, receiving one must leave two.
        int before = adapter.getData().size();
        assertEquals(3, before);
        View root = activity.getWindow().getDecorView();
        // Without a layout the list would have no children, so getChildAt(0) below would find
        // nothing.
        layout(root);
        assertTrue(activity.findViewById(R.id.magic_indicator_gift).getHeight() > 0);
        assertTrue(list.getHeight() > 0);
        list.getChildAt(0).findViewById(R.id.item_btn_gift_receive).performClick();
        for (int i = 0; i < 500 && adapter.getData().size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(before - 1, adapter.getData().size());

        // find matches only shown views, so the tab bar's 已领取 label is the one clicked.
        find(root, "已领取").performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.gift_view_pager)).getCurrentItem());
        View code = null;
        for (int i = 0; i < 500 && code == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Laying out on every pass gives the newly attached page bounds, which isShown in find
            // needs.
            layout(root);
            Fragment received = fragment(activity, true);
            code = received == null || received.getView() == null ? null : find(received.getView(), "礼包号：STAR-A1");
            Thread.sleep(10);
        }
        assertNotNull(code);
    }

    /**
     * Returns the first fragment that is a MyGiftCanReceiveFragment and whose being a
     * MyGiftReceivedFragment equals received. With received true this can only match if
     * MyGiftReceivedFragment is a MyGiftCanReceiveFragment; with false it skips such received
     * fragments. Null when none is attached yet.
     */
    private static Fragment fragment(MyGiftActivity activity, boolean received) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyGiftCanReceiveFragment && (f instanceof MyGiftReceivedFragment) == received) {
                return f;
            }
        }
        return null;
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text and which is
     * shown, meaning it and its ancestors are visible and attached; null when nothing matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }
}
