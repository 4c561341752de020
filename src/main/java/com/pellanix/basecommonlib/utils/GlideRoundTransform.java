package com.pellanix.basecommonlib.utils;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Glide transformation rounding the corners by the given radius in pixels.
 */
public class GlideRoundTransform extends RoundedCorners {

    public GlideRoundTransform(int radiusPx) {
        super(Math.max(radiusPx, 1));
    }
}
