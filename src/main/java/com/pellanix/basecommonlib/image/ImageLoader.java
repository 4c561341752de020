/*
 * Sends every image request of the screens to Glide. The Context overloads build RequestOptions
 * through options() and load straight into the ImageView. The Fragment overload ties the request
 * to the fragment and watches the result so it can hide a container. The avatar and background
 * helpers hand their work to BmImageLoader. The Context paths do nothing when
 * BmGlideUtils.checkContext reports true or the view is null, and the short overloads pass -1 as
 * the placeholder.
 */
package com.pellanix.basecommonlib.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.pellanix.basecommonlib.ImageLoader.BmGlideUtils;
import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;

/**
 * Image loading for the home, VIP and user screens, through Glide.
 */
public class ImageLoader {

    /**
     * Builds fresh options on each call and uses only a positive resource id, for both the loading
     * placeholder and the error image, so 0 or -1 sets neither.
     */
    private static RequestOptions options(int placeholder) {
        RequestOptions options = new RequestOptions();
        if (placeholder > 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        return options;
    }

    public static void displayImage(Context context, String url, ImageView view) {
        load(context, url, view, -1);
    }

    public static void load(Context context, String url, ImageView view) {
        load(context, url, view, -1);
    }

    public static void load(Context context, String url, ImageView view, int placeholder) {
        if (BmGlideUtils.checkContext(context) || view == null) {
            return;
        }
        Glide.with(context).load(url).apply(options(placeholder)).into(view);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        load(context, url, view, -1);
    }

    public static void loadImage(Context context, String url, ImageView view, int placeholder) {
        load(context, url, view, placeholder);
    }

    /** Rounded corners of radiusDp. */
    public static void loadImage(Context context, String url, ImageView view, int radiusDp, int placeholder) {
        if (BmGlideUtils.checkContext(context) || view == null) {
            return;
        }
        // Converts dp to pixels, rounded to the nearest pixel: 5 dp at density 2.75 is 13.75, plus
        // 0.5 is 14.25, which is cut to 14.
        int radius = (int) (radiusDp * context.getResources().getDisplayMetrics().density + 0.5f);
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image.
        // Math.max keeps the radius at 1 px or more because RoundedCorners rejects a radius that
        // is not positive, so radiusDp 0 still gives 1 px.
        Glide.with(context).load(url)
                .apply(options(placeholder).transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1))))
                .into(view);
    }

    /** Loads the image of a floating entry; the container is hidden when the image can't be had. */
    public static void loadImage(Fragment fragment, String url, ImageView view, View container) {
        load(fragment, url, view, container);
    }

    public static void load(Fragment fragment, String url, ImageView view, View container) {
        // A fragment with no context skips the load; Glide.with(fragment) makes the request follow
        // the fragment's lifecycle.
        if (fragment.getContext() == null || view == null) {
            return;
        }
        Glide.with(fragment).load(url).listener(new RequestListener<Drawable>() {
            // Hiding the container keeps an empty frame off screen; returning false lets Glide go
            // on with its usual failure handling on the target.
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
                return false;
            }

            // Returning false lets Glide put the drawable into the view as usual.
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(view);
    }

    /** App icon with rounded corners. */
    public static void loadIcon(Context context, String url, ImageView view) {
        // Uses 8 dp corners and -1, so the icon has no placeholder or error image.
        loadImage(context, url, view, 8, -1);
    }

    public static void loadCoverImage(Context context, String url, ImageView view, int placeholder) {
        if (BmGlideUtils.checkContext(context) || view == null) {
            return;
        }
        // Center-crops to fill the view without rounding and keeps the placeholder rules of
        // options().
        Glide.with(context).load(url).apply(options(placeholder).centerCrop()).into(view);
    }

    /** Circle avatar from a url, or a built-in avatar when the value is its index. */
    public static void loadAvatar(Context context, String avatar, ImageView view) {
        BmImageLoader.displayCircleHeadPortrait(context, avatar, view);
    }

    public static void loadAvatar(Context context, int avatarId, ImageView view) {
        if (view != null) {
            view.setImageResource(BmImageLoader.getHeadImgId(avatarId));
        }
    }

    /** Rounded solid background of the given colour. */
    public static Drawable createSolidDrawable(Context context, int color) {
        return BmImageLoader.setStateBg(context, color);
    }
}
