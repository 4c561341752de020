/*
 * Declares ways to load an image by URL: into an ImageView, optionally at a given width and
 * height, through an IImageLoadListener, or directly as a Bitmap. Implementations must also be
 * Serializable.
 */
package com.vallavan.lib.leto.interfaces;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public interface IImageLoader extends Serializable {
    void displayImage(Context context, String url, ImageView imageView);

    void displayImage(Context context, String url, ImageView imageView, int width, int height);

    void displayImage(Context context, String url, IImageLoadListener listener);

    Bitmap getBitmap(Context context, String url);
}
