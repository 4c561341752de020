package com.pellanix.basecommonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The picture viewer's pager. Zoomable pages can hand it pointer events it no longer tracks,
 * which makes ViewPager throw IllegalArgumentException ("pointerIndex out of range"); such an
 * event is ignored instead.
 */
public class BmViewPager extends ViewPager {

    public BmViewPager(Context context) {
        super(context);
    }

    public BmViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The pager does not intercept this event, so it stays with the child page instead of
            // crashing the viewer.
            return false;
        }
    }
}
