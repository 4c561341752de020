package com.torvenix.pellanix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose finger swiping can be switched off; pages then change only through
 * setCurrentItem (the main screen's bottom tabs).
 */
public class AutoScrollViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否允许左右滑动切换页面
     */
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    public boolean isPagingEnabled() {
        return pagingEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while disabled drops the drag, so a swipe never changes the page.
        // setCurrentItem still works.
        return pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled, touches are never taken from the pages' own children.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }
}
