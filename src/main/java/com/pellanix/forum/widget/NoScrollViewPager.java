/*
 * A ViewPager whose swipe paging is switched by a flag. When the flag is off, touches are neither
 * intercepted nor handled as page drags, but they are still consumed.
 */
package com.pellanix.forum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Desc: 可禁止左右滑动的ViewPager
 *
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * Defaults to false, so swiping stays off until setScroll(true) is called.
     */
    private boolean isScroll;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScroll) {
            return super.onTouchEvent(ev);
        }
        // Returning true consumes the touch, so it does not pass on to parent views while the
        // pager ignores it.
        return true;
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }
}
