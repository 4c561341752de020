/*
 * Wraps one indeterminate ProgressBar, centred, inside a FrameLayout, so the outer frame and the
 * inner spinner can be shown or hidden separately.
 */
package com.pellanix.basecommonlib.widget.refreshload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The app's loading spinner. show/hide (and their showProgress/hideProgress,
 * startLoading/stopLoading forms) toggle the whole view; startProgress/stopAnim only run or stop
 * the spinning inside it.
 */
public class CommonProgressBar extends FrameLayout {
    private final ProgressBar mProgress;

    public CommonProgressBar(Context context) {
        // Delegates so the spinner is created and added in one place for both constructors.
        this(context, null);
    }

    public CommonProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void startProgress() {
        mProgress.setVisibility(VISIBLE);
    }

    /**
     * Only the inner spinner goes GONE. The frame keeps its visibility and space, so call hide()
     * to remove the whole view.
     */
    public void stopAnim() {
        mProgress.setVisibility(GONE);
    }

    public void show() {
        // The frame is made visible before the spinner, so a spinner stopped earlier by stopAnim
        // turns on again.
        setVisibility(VISIBLE);
        startProgress();
    }

    public void hide() {
        // Stops the spinner first, so a later show() starts from a known state.
        stopAnim();
        setVisibility(GONE);
    }

    public void showProgress() {
        show();
    }

    public void hideProgress() {
        hide();
    }

    public void startLoading() {
        show();
    }

    public void stopLoading() {
        hide();
    }
}
