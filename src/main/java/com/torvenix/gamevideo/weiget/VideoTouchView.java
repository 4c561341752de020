package com.torvenix.gamevideo.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The frame around a playing video, sized to the video by its screen. A horizontal drag over it
 * reports the change as a share of the view's width (-1..1) to the OnTouchSlideListener, and the
 * lift of the finger as onUp. Touches its children consume don't reach it.
 */
public class VideoTouchView extends FrameLayout {
    private OnTouchSlideListener onTouchSlideListener;
    private float downX;

    public VideoTouchView(Context context) {
        super(context);
    }

    public VideoTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchSlideListener(OnTouchSlideListener onTouchSlideListener) {
        this.onTouchSlideListener = onTouchSlideListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, or before layout gives a width (which would divide by zero), touches
        // are handled as usual.
        if (onTouchSlideListener == null || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            // Returning true on down is what brings the move and up events here.
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Reports the total change since the finger went down, not the step since the last
                // move: 250px right on a 1000px view is 0.25.
                onTouchSlideListener.onSlide((event.getX() - downX) / getWidth());
                return true;
            case MotionEvent.ACTION_UP:
            // A cancel ends the slide like a lift, so the listener always gets a closing onUp.
            case MotionEvent.ACTION_CANCEL:
                onTouchSlideListener.onUp();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnTouchSlideListener {
        void onSlide(float progressChange);

        void onUp();
    }
}
