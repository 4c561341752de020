package com.torvenix.gamevideo.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds the vertical video pager and takes horizontal swipes from it: a swipe whose finger moves
 * mostly sideways, farther than a quarter of the width, is a left move (finger going left) or a
 * right move (finger going right). Vertical drags stay with the children.
 */
public class InterceptingFrameLayout extends FrameLayout {
    private OnLeftMoveListener onLeftMoveListener;
    private OnRightMoveListener onRightMoveListener;
    private float downX, downY;
    /**
     * The system's minimum drag distance; a shorter move never counts as a swipe.
     */
    private final int touchSlop;

    public InterceptingFrameLayout(Context context) {
        this(context, null);
    }

    public InterceptingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // The start point is recorded here because a child may consume ACTION_DOWN, and
            // onTouchEvent then never sees it. ACTION_UP is measured from this point.
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The gesture is taken only past the slop and at more than twice the vertical
                // movement. 40px sideways with 15px down is taken (40 > 30); 40px with 25px is
                // not.
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // A sideways drag is taken from the pager; the rest of the gesture comes to onTouchEvent.
                if (dx > touchSlop && dx > dy * 2) {
                    // Once this returns true, the child gets ACTION_CANCEL and the following
                    // events come to onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Claims a down that no child took, so the rest of the gesture comes here.
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A swipe counts past a quarter of the width and when it is more horizontal than
                // vertical. At width 1080 that is 270px.
                if (Math.abs(dx) > getWidth() / 4f && Math.abs(dx) > Math.abs(dy)) {
                    if (dx < 0 && onLeftMoveListener != null) {
                        onLeftMoveListener.onLeftMove();
                    } else if (dx > 0 && onRightMoveListener != null) {
                        onRightMoveListener.onRightMove();
                    }
                }
                // Consumed whether or not a listener fired, so the gesture never falls through to
                // views behind.
                return true;
            default:
                return true;
        }
    }

    public void setOnLeftMoveListener(OnLeftMoveListener onLeftMoveListener) {
        this.onLeftMoveListener = onLeftMoveListener;
    }

    public void setOnRightMoveListener(OnRightMoveListener onRightMoveListener) {
        this.onRightMoveListener = onRightMoveListener;
    }

    public interface OnLeftMoveListener {
        void onLeftMove();
    }

    public interface OnRightMoveListener {
        void onRightMove();
    }
}
