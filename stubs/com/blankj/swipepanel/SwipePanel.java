/*
 * Stand-in for SwipePanel (com.blankj.swipepanel.SwipePanel), which Maven Central does not serve: a frame that
 * wraps a view and watches drags starting at its left or right edge. While dragging, the side's drawable slides
 * in; a drag past the threshold, when released, tells the listener (direction LEFT or RIGHT). close() hides it.
 */
package com.blankj.swipepanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Only the left and right edges are watched in this stub, and there is no TOP or BOTTOM direction,
 * unlike the library's SwipePanel, which can also slide drawables in from the top and bottom
 * edges.
 */
public class SwipePanel extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 2;

    public interface OnFullSwipeListener {
        void onFullSwipe(int direction);
    }

    private final float threshold;
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private int leftEdgeSize;
    private int rightEdgeSize;
    private boolean leftEnabled = true;
    private boolean rightEnabled = true;
    private OnFullSwipeListener listener;

    private int direction = -1;
    private float downX;
    private float progress;

    public SwipePanel(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        threshold = 100 * density;
        leftEdgeSize = rightEdgeSize = (int) (24 * density);
        setWillNotDraw(false);
    }

    public void setLeftDrawable(int resId) {
        leftDrawable = getContext().getDrawable(resId);
    }

    public void setRightDrawable(int resId) {
        rightDrawable = getContext().getDrawable(resId);
    }

    public void setLeftEdgeSize(int size) {
        leftEdgeSize = size;
    }

    public void setRightEdgeSize(int size) {
        rightEdgeSize = size;
    }

    public void setRightEnabled(boolean enabled) {
        rightEnabled = enabled;
    }

    public void setOnFullSwipeListener(OnFullSwipeListener listener) {
        this.listener = listener;
    }

    /** Puts this panel where the view was and the view inside it. */
    public void wrapView(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            parent.removeView(view);
            parent.addView(this, index, params);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void close(int direction) {
        if (this.direction == direction || direction < 0) {
            this.direction = -1;
        }
        progress = 0;
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            progress = 0;
            if (leftEnabled && leftDrawable != null && downX <= leftEdgeSize) {
                direction = LEFT;
            } else if (rightEnabled && rightDrawable != null && downX >= getWidth() - rightEdgeSize) {
                direction = RIGHT;
            } else {
                direction = -1;
            }
        }
        return direction >= 0 && ev.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (direction < 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = direction == LEFT ? ev.getX() - downX : downX - ev.getX();
                progress = Math.max(0f, Math.min(1f, dx / threshold));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (progress >= 1f && listener != null) {
                    listener.onFullSwipe(direction);
                } else {
                    close(direction);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                close(direction);
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Drawable d = direction == LEFT ? leftDrawable : direction == RIGHT ? rightDrawable : null;
        if (d == null || progress <= 0) {
            return;
        }
        int size = (int) (threshold / 2);
        int top = getHeight() / 2 - size / 2;
        int shift = (int) (progress * size);
        int left = direction == LEFT ? shift - size : getWidth() - shift;
        d.setBounds(left, top, left + size, top + size);
        d.setAlpha((int) (255 * progress));
        d.draw(canvas);
    }
}
