package com.pellanix.basecommonlib.ImageLoader;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide helpers, and the check that a context can still show images.
 */
public class BmGlideUtils {

    /**
     * True when the context can't be used for images or dialogs any more: null, or an activity
     * that is finishing or destroyed.
     */
    public static boolean checkContext(Context context) {
        if (context == null) {
            return true;
        }
        Context c = context;
        // Unwraps ContextWrappers to find the hosting activity. The loop stops at a wrapper whose
        // base is itself or null, so it can't spin forever.
        while (!(c instanceof Activity) && c instanceof ContextWrapper && ((ContextWrapper) c).getBaseContext() != c) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity) {
            Activity activity = (Activity) c;
            // Glide refuses to start a load for a destroyed activity, so such contexts are
            // reported unusable.
            return activity.isFinishing() || activity.isDestroyed();
        }
        // Application and other non-activity contexts always count as usable.
        return false;
    }

    /** Loads url into the view, showing placeholder while loading and error when it fails. */
    public static void photoSetImage(Context context, String url, int placeholder, int error, ImageView view) {
        // A null view or an unusable context skips the load silently.
        if (checkContext(context) || view == null) {
            return;
        }
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(error))
                .into(view);
    }

    public static void photoSetUriImage(Context context, Uri uri, int placeholder, int error, ImageView view) {
        if (checkContext(context) || view == null) {
            return;
        }
        Glide.with(context).load(uri)
                .apply(new RequestOptions().placeholder(placeholder).error(error))
                .into(view);
    }

    public static void displayImage(Context context, String url, ImageView view, int placeholder) {
        BmImageLoader.displayImage(context, url, view, placeholder);
    }

    public static void displayCircleImage(Context context, String url, ImageView view) {
        BmImageLoader.displayCircleImage(context, url, view);
    }
}
