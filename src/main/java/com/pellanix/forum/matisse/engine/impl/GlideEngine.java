/*
 * Loads picker thumbnails with Glide.
 */
package com.pellanix.forum.matisse.engine.impl;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pellanix.forum.matisse.engine.ImageEngine;

/** Thumbnails through Glide, square and centre-cropped. */
public class GlideEngine implements ImageEngine {
    @Override
    public void loadThumbnail(Context context, int resize, ImageView imageView, Uri uri) {
        // Scales the image to a square of resize by resize pixels, cropping the centre so that the
        // image fills the square.
        Glide.with(context).load(uri).override(resize, resize).centerCrop().into(imageView);
    }
}
