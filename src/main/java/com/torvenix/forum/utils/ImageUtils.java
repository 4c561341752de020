package com.torvenix.forum.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;

/** Image loading for the forum lists, and the small title badges shown beside a user's name. */
public class ImageUtils {

    /** A badge image (16dp high, 4dp apart) loaded from the title's url, for a title row. */
    public static ImageView generateTitleView(Context context, String url) {
        ImageView view = new ImageView(context);
        // These are LinearLayout params, so the badge is meant for a LinearLayout row. The width
        // wraps and the height is fixed.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, WindowUtil.dip2px(context, 16));
        lp.rightMargin = WindowUtil.dip2px(context, 4);
        view.setLayoutParams(lp);
        // With the height fixed, the width follows the image's aspect ratio. For example, a 2:1
        // badge shows 32dp wide.
        view.setAdjustViewBounds(true);
        BmImageLoader.displayImage(context, url, view);
        return view;
    }

    public static void loadImage(Context context, ImageView view, String url) {
        BmImageLoader.displayImage(context, url, view);
    }

    public static void loadImageWithDefault(Context context, ImageView view, String url, int defaultRes) {
        BmImageLoader.displayImage(context, url, view, defaultRes);
    }
}
