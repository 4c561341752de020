/*
 * Builds the wrapping layout in code with five equal children and measures it at an exact 300 px
 * width and an unbounded height. The measured height shows how many rows are kept. Toggling
 * setNoMaxLines shows the limit from setMaxLines(0) being switched off and back on without being
 * reset.
 */
package com.pellanix.basecommonlib.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tag rows wrap, and the collapsed state (the detail header's arrows) keeps only the first row. */
@RunWith(RobolectricTestRunner.class)
public class FlowLineNewLinLayoutTest {

    @Test
    public void collapsedShowsOneRowAndExpandedShowsAll() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlowLineNewLinLayout tags = new FlowLineNewLinLayout(activity);
        // Five 100×40 children in 300 px wrap into rows of three and two. One row therefore
        // measures 40 and both rows 80, and the default zero margins add nothing.
        for (int i = 0; i < 5; i++) {
            tags.addView(new View(activity), new ViewGroup.MarginLayoutParams(100, 40));
        }
        // A limit of 0 still keeps one row (height 40) rather than none.
        tags.setMaxLines(0);
        assertEquals(40, measure(tags));
        tags.setNoMaxLines(true);
        assertEquals(80, measure(tags));
        tags.setNoMaxLines(false);
        assertEquals(40, measure(tags));
    }

    private static int measure(FlowLineNewLinLayout layout) {
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return layout.getMeasuredHeight();
    }
}
