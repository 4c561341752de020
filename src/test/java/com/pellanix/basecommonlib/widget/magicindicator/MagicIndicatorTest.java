/*
 * Puts an indicator above a three-page ViewPager in a vertical layout. It installs a
 * CommonNavigator whose adapter makes three titled views and a line indicator, then binds
 * indicator and pager with ViewPagerHelper. Pages are then selected both from the pager and by
 * clicking a title, with the main looper drained after each step. Selection is read back as text
 * colour: red for selected, gray otherwise. Titles are fetched through getPagerTitleView and cast
 * to TextView, which the test relies on holding for SimplePagerTitleView.
 */
package com.pellanix.basecommonlib.widget.magicindicator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tab indicator as the tabbed screens wire it: titles from an adapter, bound to a ViewPager. */
@RunWith(RobolectricTestRunner.class)
public class MagicIndicatorTest {

    @Test
    public void titlesFollowThePagerAndATapSelectsItsPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ViewPager pager = new ViewPager(activity);
        // A bare adapter whose pages are empty views. instantiateItem must add each page to the
        // container and return it, and isViewFromObject matches by identity because the page
        // itself is the key object.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        MagicIndicator indicator = new MagicIndicator(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Fixed heights give both views a non-zero size once the activity lays out the root.
        root.addView(indicator, ViewGroup.LayoutParams.MATCH_PARENT, 120);
        root.addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, 600);
        activity.setContentView(root);

        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView title = new SimplePagerTitleView(context);
                title.setText("tab" + index);
                title.setNormalColor(Color.GRAY);
                title.setSelectedColor(Color.RED);
                // Each title's click moves the pager without animation to the index it captured,
                // so title 1 selects page 1.
                title.setOnClickListener(v -> pager.setCurrentItem(index, false));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator line = new LinePagerIndicator(context);
                // The line indicator is created, but no assertion reads it; only the titles'
                // colours are checked.
                line.setMode(LinePagerIndicator.MODE_EXACTLY);
                return line;
            }
        });
        indicator.setNavigator(navigator);
        // Binding lets page changes reach the navigator. Before any change, title 0 is already red
        // because the pager starts on page 0.
        ViewPagerHelper.bind(indicator, pager);
        // Draining the main looper runs layout and any posted work, so the titles exist and their
        // colours are applied before the asserts read them.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, navigator.getTitleContainer().getChildCount());
        assertEquals("tab1", title(navigator, 1).getText().toString());
        assertEquals(Color.RED, title(navigator, 0).getCurrentTextColor());

        // Selecting from the pager side: title 2 turns red and title 0 goes back to gray.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, title(navigator, 2).getCurrentTextColor());
        assertEquals(Color.GRAY, title(navigator, 0).getCurrentTextColor());

        // Selecting from the indicator side: the click goes through the adapter's listener to the
        // pager. The change then comes back through the binding to recolour titles 1 and 2.
        title(navigator, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Color.RED, title(navigator, 1).getCurrentTextColor());
        assertEquals(Color.GRAY, title(navigator, 2).getCurrentTextColor());
    }

    private static TextView title(CommonNavigator navigator, int index) {
        return (TextView) navigator.getPagerTitleView(index);
    }
}
