/*
 * Builds an AutoScrollViewPager by hand with paging turned off and a ViewPagerScroller set to 1000
 * ms, fills it through MainTabAdapter with five empty fragments, and checks three things:
 * setCurrentItem(3) moves to page 3 and resumes only that page, a touch down is neither
 * intercepted nor consumed, and the scroller keeps its own duration whatever a caller passes.
 */
package com.torvenix.pellanix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.torvenix.pellanix.mvp.ui.adapter.MainTabAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The main screen's tab pager: tabs switch only through setCurrentItem, one resumed page at a time. */
@RunWith(RobolectricTestRunner.class)
public class MainTabPagerTest {

    @Test
    public void tabsSwitchByIndexAndSwipingIsOff() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AutoScrollViewPager pager = new AutoScrollViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        pager.setPagingEnabled(false);
        ViewPagerScroller scroller = new ViewPagerScroller(activity);
        scroller.setScrollDuration(1000);
        scroller.initViewPagerScroller(pager);

        List<Fragment> tabs = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            tabs.add(new Fragment());
        }
        MainTabAdapter adapter = new MainTabAdapter(activity.getSupportFragmentManager());
        pager.setAdapter(adapter);
        adapter.setFragments(tabs);
        // With five pages and a limit of 4, every page stays attached from any position, so page 0
        // exists but must not be resumed.
        pager.setOffscreenPageLimit(4);
        shadowOf(Looper.getMainLooper()).idle();

        // false switches without a smooth scroll.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(tabs.get(3).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
        assertFalse(tabs.get(0).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));

        long t = SystemClock.uptimeMillis();
        // A down event at x 500, y 100 with no meta state.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 100, 0);
        // Both calls must return false with paging off, and the page stays 3.
        assertFalse(pager.onInterceptTouchEvent(down));
        assertFalse(pager.onTouchEvent(down));
        assertEquals(3, pager.getCurrentItem());

        // page changes take the scroller's fixed duration
        scroller.startScroll(0, 0, 100, 0, 250);
        // The call passed 250 ms, but the scroller reports 1000.
        assertEquals(1000, scroller.getDuration());
    }
}
