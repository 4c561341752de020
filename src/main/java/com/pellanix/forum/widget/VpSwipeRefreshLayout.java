/*
 * Keeps pull-to-refresh from taking over horizontal drags, so nested horizontally scrolling
 * children receive them. Once a gesture is judged horizontal, interception stays off until the
 * finger lifts or the gesture is cancelled.
 */
package com.pellanix.forum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Describe:针对横向滑动viewpager、recyclerview时 下拉刷新自动刷新bug
 */

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {


    private float startY;
    private float startX;

    /**
     * Per-gesture latch: set on the first move judged horizontal, and cleared on down, up and
     * cancel.
     */
    private boolean mIsVpDragger;
    /**
     * Minimum travel in pixels before a move counts as a drag, scaled to the device density.
     */
    private final int mTouchSlop;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records the start point for this gesture and resets the latch.
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once latched, later moves skip the parent's refresh logic entirely.
                if (mIsVpDragger) {
                    return false;
                }
                float endY = ev.getY();
                float endX = ev.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // 如果X轴位移大于Y轴位移，个人猜测用户的意图是左右滑动而非下拉刷新，
                // 那么将不拦截触摸事件，将执行权交给子控件。
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    // Example: with a 16 px slop, moving 20 px across and 5 px down latches, while
                    // 10 px across and 2 px down does not yet and falls through to super.
                    mIsVpDragger = true;
                    // 自控件完成滑动事件，这里不再向上传递。
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsVpDragger = false;
                break;
        }
        // Every event not ruled out above goes to SwipeRefreshLayout's own interception logic.
        return super.onInterceptTouchEvent(ev);

    }
}
