package com.pelnefen.game.base.listener;

import android.graphics.drawable.Drawable;

/**
 * Told when an image GlideUtil loads is ready.
 */
public interface IGlideLoadListener {
    /**
     * Only called on success. A failed load has no callback.
     */
    void onResourceReady(Drawable resource);
}
