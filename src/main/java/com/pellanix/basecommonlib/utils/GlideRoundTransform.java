/*
 * Glide bitmap transformation that rounds the corners by a fixed pixel radius; equals, hashCode
 * and the disk cache key all derive from the class id string and the radius, so Glide treats two
 * instances with the same radius as the same transformation for caching.
 */
package com.pellanix.basecommonlib.utils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation rounding the corners by the given radius in pixels.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.pellanix.basecommonlib.utils.GlideRoundTransform";
    private final int radius;

    public GlideRoundTransform(int radiusPx) {
        // The radius is clamped to at least 1 pixel, so 0 or negative input still gives 1.
        this.radius = Math.max(radiusPx, 1);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
