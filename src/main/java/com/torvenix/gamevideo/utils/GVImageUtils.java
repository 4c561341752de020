package com.torvenix.gamevideo.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;

/**
 * Image loading of the game-video screens (through BmImageLoader).
 */
public class GVImageUtils {

    /** Loads url into view, showing placeholder until it arrives or when it fails. */
    public static void showImage(Context context, ImageView view, String url, int placeholder) {
        BmImageLoader.displayImage(context, url, view, placeholder);
    }

    /** Avatar frame / badge image over a view. */
    public static void cashCouponImg(Context context, ImageView view, int placeholder, String url) {
        BmImageLoader.displayImage(context, url, view, placeholder);
    }

    /** Rounded game icon. */
    public static void showImageBy_9(Context context, View view, String url, int placeholder) {
        if (view instanceof ImageView) {
            // Views that are not an ImageView are left untouched. The radius passed is always 9.
            BmImageLoader.displayRoundImage(context, url, (ImageView) view, 9, placeholder);
        }
    }

    /** Cover or icon without a placeholder (the view keeps its own background until loaded). */
    public static void showYiGuoQiImage(Context context, ImageView view, String url) {
        BmImageLoader.displayImage(context, url, view);
    }

    /** Icon with a default image shown until it arrives or when it fails. */
    public static void showImageNewDefaultImg(Context context, ImageView view, String url, int defaultImg) {
        BmImageLoader.displayImage(context, url, view, defaultImg);
    }

    /** Icon with rounded corners (radiusDp) and a default image. */
    public static void showImageNewDefaultImg(Context context, ImageView view, String url, int defaultImg, int radiusDp) {
        // radiusDp goes to displayRoundImage before defaultImg, the reverse of this method's
        // parameter order.
        BmImageLoader.displayRoundImage(context, url, view, radiusDp, defaultImg);
    }

    /** A video's cover over the player. */
    public static void displayImageVideo(Context context, ImageView view, String url) {
        BmImageLoader.displayImage(context, url, view);
    }
}
