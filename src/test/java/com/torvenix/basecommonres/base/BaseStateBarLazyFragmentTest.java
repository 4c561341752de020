/*
 * Adds a small BaseStateBarLazyFragment subclass to an activity, then flips its user-visible hint
 * and hides it with a transaction, comparing the callbacks in the order they arrive.
 */
package com.torvenix.basecommonres.base;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.torvenix.basecommonres.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Lazy tabs load on their first real showing only, and report each change of visibility. */
@RunWith(RobolectricTestRunner.class)
public class BaseStateBarLazyFragmentTest {

    /**
     * Each overridden hook appends one word to events, so a whole sequence of callbacks can be
     * checked as a single list string.
     */
    public static class Page extends BaseStateBarLazyFragment {
        final List<String> events = new ArrayList<>();

        @Override
        protected int layoutId() {
            // Any layout from the module's resources works here; the fragment only needs a view to
            // inflate.
            return R.layout.loadsir_layout_custom;
        }

        @Override
        protected void initView(View view) {
            events.add("init");
        }

        @Override
        protected void onFragmentFirstVisible() {
            events.add("first");
        }

        @Override
        protected void onFragmentVisibleChange(boolean isVisible) {
            events.add(isVisible ? "shown" : "hidden");
        }
    }

    @Test
    public void firstVisibleRunsOnceWhenThePageIsFirstShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        // The hint is false before the fragment is attached, so attaching inflates the view and
        // runs initView with no visibility callback.
        page.setUserVisibleHint(false);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals("[init]", page.events.toString());

        // The first true hint gives first then shown; the later false and true add only hidden and
        // shown, so first runs once.
        page.setUserVisibleHint(true);
        page.setUserVisibleHint(false);
        page.setUserVisibleHint(true);
        assertEquals("[init, first, shown, hidden, shown]", page.events.toString());

        // Hiding through a transaction must also end with a hidden callback, not only a hint
        // change.
        activity.getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        assertEquals("hidden", page.events.get(page.events.size() - 1));
    }
}
