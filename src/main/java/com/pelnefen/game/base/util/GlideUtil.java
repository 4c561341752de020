/*
 * Two Glide loads for the SDK: one puts a rounded, centre-cropped image straight into an
 * ImageView, the other hands the finished drawable to a listener so the caller decides where it
 * goes.
 */
package com.pelnefen.game.base.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelnefen.game.base.listener.IGlideLoadListener;

/**
 * Image loading through Glide.
 */
public class GlideUtil {
    /** Loads url into the view, centre-cropped with corners rounded by radius dp. */
    public static void loadRoundedCorner(Context context, String url, ImageView view, int radius) {
        // Cropping runs before rounding, so the corners are cut on the final cropped bounds;
        // radius is in dp and is converted to pixels first, e.g. 8 dp is about 24 px on a 3x
        // screen.
        Glide.with(context).load(url)
                .transform(new CenterCrop(), new RoundedCorners(DensityUtil.dip2px(context, radius)))
                .into(view);
    }

    /** Loads url and hands the drawable to the listener once it is ready. */
    public static void loadImageResource(Context context, String url, final IGlideLoadListener listener) {
        // A failed load never reaches the listener, since only a ready resource is passed on.
        Glide.with(context).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (listener != null) {
                    listener.onResourceReady(resource);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
