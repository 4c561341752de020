/*
 * Adds a full-screen overlay to the activity's decor view. A guide image in it is centred
 * horizontally, with its top offsetY pixels below the highlighted view's top edge as measured when
 * show runs. The overlay takes every touch. When a finger lifts inside the highlighted view's
 * rectangle, the tap goes to the listener; when it lifts anywhere else, the overlay closes if
 * outside-cancel is set. show does nothing while the overlay is showing, dismiss does nothing
 * while it is not, and the listener hears onShow and onDismiss.
 */
package com.pellanix.basecommonlib.widget.noviceGuide;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pellanix.basecommonlib.widget.noviceGuide.support.OnStateChangedListener;

/**
 * A first-use guide over the whole screen: the screen is dimmed, the guide picture sits a given
 * distance below the highlighted view, and a tap on the highlighted view is reported. With
 * outside-cancel on, a tap anywhere else closes the guide.
 */
public class NoviceGuideHelper {
    private final Activity activity;
    private final View highlightView;
    private final int guideRes;
    private final int offsetY;
    private final boolean outsideCancel;
    private FrameLayout overlay;
    private OnStateChangedListener listener;

    /**
     * Package-private; instances come from NoviceGuideHelperProvider.
     */
    NoviceGuideHelper(Activity activity, View highlightView, int guideRes, int offsetY, boolean outsideCancel) {
        this.activity = activity;
        this.highlightView = highlightView;
        this.guideRes = guideRes;
        this.offsetY = offsetY;
        this.outsideCancel = outsideCancel;
    }

    /**
     * Must be set before show for onShow to be heard, since show reports it once, right after
     * adding the overlay.
     */
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (overlay != null) {
            return;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final Rect target = new Rect();
        highlightView.getGlobalVisibleRect(target);
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.parseColor("#99000000"));
        ImageView guide = new ImageView(activity);
        guide.setImageResource(guideRes);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = target.top + offsetY;
        overlay.addView(guide, lp);
        overlay.setOnTouchListener((v, event) -> {
            // Down and move events are consumed as well, so nothing under the overlay receives the
            // gesture; only ACTION_UP decides what happens.
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
            if (target.contains((int) event.getRawX(), (int) event.getRawY())) {
                if (listener != null) listener.onHighlightViewClick(highlightView);
            } else if (outsideCancel) {
                dismiss();
            }
            return true;
        });
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onShow();
    }

    /**
     * Removes the overlay from its parent and clears the field, so a later show builds a fresh
     * overlay.
     */
    public void dismiss() {
        if (overlay == null) {
            return;
        }
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        overlay = null;
        if (listener != null) listener.onDismiss();
    }
}
