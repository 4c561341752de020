package com.pellanix.basecommonlib.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The detail page's tag rows: the shared wrapping flow layout.
 */
public class FlowLineLayout extends FlowLineNewLinLayout {

    /**
     * Adds nothing; tag rows wrap and take line limits just like the base layout.
     */
    public FlowLineLayout(Context context) {
        super(context);
    }

    public FlowLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
