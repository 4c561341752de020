package com.pellanix.forum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A post's content block that can be folded: folded, it shows only its first 120dp (so the comments
 * below come into view); unfolded, its whole height.
 */
public class CollaspLayout extends LinearLayout {

    private static final int FOLDED_DP = 120;
    private boolean mCollasp;

    public CollaspLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CollaspLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCollaps(boolean collasp) {
        // A layout pass is asked for only when the state really changes.
        if (mCollasp != collasp) {
            mCollasp = collasp;
            requestLayout();
        }
    }

    public boolean getcollasp() {
        return mCollasp;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // At density 2.0, 120dp gives 240px; content 180px tall keeps its 180px even when folded.
        int folded = (int) (FOLDED_DP * getResources().getDisplayMetrics().density);
        // Content shorter than the fold keeps its own height, folded or not.
        if (mCollasp && getMeasuredHeight() > folded) {
            setMeasuredDimension(getMeasuredWidth(), folded);
        }
    }
}
