/*
 * Builds a bottom-centred banner view in code whose close button is wired to the caller's
 * listener.
 */
package com.vallavan.lib.leto.api.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Builds the native ad views in code: a banner holds the ad image (id 99980) and a close
 * button (id 99981) in its top-right corner.
 */
public class AdViewFactory {
    /**
     * Fixed ids let callers find the image and the close button with findViewById.
     */
    public static final int ID_IMAGE = 99980;
    public static final int ID_CLOSE = 99981;

    public static View createBannerView(Context context, int height, int width, View.OnClickListener closeListener) {
        FrameLayout root = new FrameLayout(context);
        // Sizes are in pixels; the gravity takes effect only when the view is placed in a
        // FrameLayout.
        root.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        ImageView image = new ImageView(context);
        image.setId(ID_IMAGE);
        // FIT_XY stretches the picture to the whole banner whatever its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        root.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        TextView close = new TextView(context);
        close.setId(ID_CLOSE);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x80000000);
        close.setGravity(Gravity.CENTER);
        // The close square is a third of the banner height, so a 150 px banner gets a 50 px
        // button; integer division rounds down.
        int size = height / 3;
        root.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        close.setOnClickListener(closeListener);
        return root;
    }
}
