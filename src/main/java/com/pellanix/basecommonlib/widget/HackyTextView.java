package com.pellanix.basecommonlib.widget;

import android.content.Context;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A selectable text with links for post bodies. Touches on selectable, linked text can make the
 * framework's selection code throw IndexOutOfBoundsException; such a touch is dropped instead of
 * crashing the page.
 */
public class HackyTextView extends AppCompatTextView {

    public HackyTextView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IndexOutOfBoundsException e) {
            // Reports the touch as not handled, so the page keeps running and the text keeps its
            // state.
            return false;
        }
    }
}
