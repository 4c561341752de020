package com.pellanix.basecommonlib.utils;

import android.content.Context;
import android.widget.ImageView;

import com.pellanix.basecommonlib.ImageLoader.BmGlideUtils;

/**
 * Image loading for the older video adapters; see {@link BmGlideUtils#photoSetImage}.
 */
public class ImageLoadUtils {

    public static void loadImage(Context context, String url, int placeholder, int error, ImageView view) {
        // All arguments go unchanged, in the same order, to BmGlideUtils.photoSetImage.
        BmGlideUtils.photoSetImage(context, url, placeholder, error, view);
    }
}
