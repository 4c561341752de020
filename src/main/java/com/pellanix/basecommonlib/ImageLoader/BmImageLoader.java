/*
 * Wraps Glide behind static helpers. Most overloads build options through options() and load
 * through into(), which skips work when BmGlideUtils.checkContext reports the context unusable or
 * the view is null. The variants add center crop, circle crop, rounded corners, GIF playback or no
 * transformation. Numeric head portraits are mapped to built-in drawables found by name.
 */
package com.pellanix.basecommonlib.ImageLoader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pellanix.basecommonlib.BmConstants;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

/**
 * Image loading through Glide. A placeholder of -1 (or none) loads without placeholder; it is
 * also shown when the load fails.
 */
public class BmImageLoader {

    private static RequestOptions options(int placeholder) {
        RequestOptions options = new RequestOptions();
        // Any value of zero or less means no placeholder and no error image; a positive id is used
        // for both.
        if (placeholder > 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        return options;
    }

    private static void into(Context context, Object model, ImageView view, RequestOptions options) {
        // Returning early avoids starting Glide on a finishing or destroyed activity.
        if (BmGlideUtils.checkContext(context) || view == null) {
            return;
        }
        Glide.with(context).load(model).apply(options).into(view);
    }

    public static void displayImage(Context context, String url, ImageView view) {
        displayImage(context, url, view, -1);
    }

    public static void displayImage(Context context, String url, ImageView view, int placeholder) {
        into(context, url, view, options(placeholder));
    }

    public static void displayImage(Context context, File file, ImageView view, int placeholder) {
        into(context, file, view, options(placeholder));
    }

    /** Shows a drawable resource. */
    public static void displayImage(Context context, int resId, ImageView view) {
        // A resource id goes through Glide with default options, with no placeholder.
        into(context, resId, view, new RequestOptions());
    }

    public static void displayImage(Fragment fragment, String url, ImageView view, int placeholder) {
        // A null context means the fragment is not attached. Glide.with(fragment) ties the request
        // to the fragment's lifecycle instead of a context.
        if (fragment.getContext() == null || view == null) {
            return;
        }
        Glide.with(fragment).load(url).apply(options(placeholder)).into(view);
    }

    public static void displayCenterCropImage(Context context, String url, ImageView view, int placeholder) {
        into(context, url, view, options(placeholder).centerCrop());
    }

    public static void displayCircleImage(Context context, String url, ImageView view) {
        displayCircleImage(context, url, view, -1);
    }

    public static void displayCircleImage(Context context, String url, ImageView view, int placeholder) {
        into(context, url, view, options(placeholder).circleCrop());
    }

    /** Circle avatar; a numeric value is the index of a built-in avatar. */
    public static void displayCircleHeadPortrait(Context context, String headPortrait, ImageView view) {
        // A value made only of digits, such as "3", is treated as a built-in avatar index and
        // loads drawable head_portrait_3 directly without Glide.
        if (headPortrait != null && headPortrait.matches("\\d+")) {
            if (view != null) {
                view.setImageResource(getHeadImgId(Integer.parseInt(headPortrait)));
            }
            return;
        }
        displayCircleImage(context, headPortrait, view);
    }

    /** Rounded corners of 4dp. */
    public static void displayRoundImage(Context context, String url, ImageView view) {
        displayRoundImage(context, url, view, 4, -1);
    }

    public static void displayRoundImage(Context context, String url, ImageView view, int radiusDp) {
        displayRoundImage(context, url, view, radiusDp, -1);
    }

    public static void displayRoundImage(Context context, String url, ImageView view, int radiusDp, int placeholder) {
        // The null check comes before density is read, which into() would otherwise have caught
        // later.
        if (context == null) {
            return;
        }
        // Converts dp to pixels rounded to nearest; for example, 4dp at density 2.75 gives 11.5,
        // stored as 11. Math.max keeps at least 1px, so radiusDp 0 still gives a 1px corner.
        int radius = (int) (radiusDp * context.getResources().getDisplayMetrics().density + 0.5f);
        into(context, url, view, options(placeholder).transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1))));
    }

    /** Plays an animated gif. */
    public static void displayGifImage(Context context, String url, GifImageView view) {
        if (BmGlideUtils.checkContext(context) || view == null) {
            return;
        }
        // asGif decodes the URL as an animated GIF and plays it in the GifImageView, with no
        // placeholder.
        RequestBuilder<?> builder = Glide.with(context).asGif().load(url);
        builder.into(view);
    }

    /** Shows the image as it is, without scaling transformations. */
    public static void displayNoapplyImage(Context context, String url, GifImageView view) {
        // dontTransform keeps Glide from applying its default scaling transformations.
        into(context, url, view, new RequestOptions().dontTransform());
    }

    /** Rounded badge background of the given colour. */
    public static Drawable setStateBg(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The corner radius is fixed at 2dp; for example, density 3 gives 6px.
        drawable.setCornerRadius(2 * context.getResources().getDisplayMetrics().density);
        return drawable;
    }

    /**
     * Drawable of the built-in avatar with this index (drawable "head_portrait_N"); the
     * not-logged-in avatar when there is none.
     */
    public static int getHeadImgId(int index) {
        // This reads the global application, so it needs BmConstants.APPLICATION to be set first.
        Context c = BmConstants.APPLICATION;
        int id = c.getResources().getIdentifier("head_portrait_" + index, "drawable", c.getPackageName());
        // getIdentifier returns 0 for an unknown name, so an index without a drawable falls back
        // to the not-logged-in avatar.
        if (id == 0) {
            id = c.getResources().getIdentifier("weidenglu_touxiang", "drawable", c.getPackageName());
        }
        return id;
    }
}
