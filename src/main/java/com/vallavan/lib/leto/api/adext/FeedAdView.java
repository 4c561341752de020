package com.vallavan.lib.leto.api.adext;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds a feed ad's view so it can be moved into any container.
 */
public class FeedAdView extends FrameLayout {

    public FeedAdView(Context context, View adView) {
        super(context);
        // A null ad view leaves an empty frame.
        if (adView != null) {
            addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Does nothing when the view is not attached to a ViewGroup.
     */
    public void removeFromSuperview() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
