package com.vallavan.lib.leto.api.adext;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds a feed ad's view so a host can place it anywhere.
 */
public class FeedAdView extends FrameLayout {
    public FeedAdView(Context context) {
        super(context);
    }

    public void removeFromSuperview() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
