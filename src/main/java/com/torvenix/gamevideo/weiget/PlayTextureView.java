package com.torvenix.gamevideo.weiget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.ViewGroup;

/**
 * TextureView that list screens play a video on (see MediaPlayerTool). The player's surface can
 * move from one row's view to another (resetTextureView(SurfaceTexture)) without stopping.
 */
public class PlayTextureView extends TextureView {

    public PlayTextureView(Context context) {
        super(context);
    }

    public PlayTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Drops a surface handed over before, so the next play gets a fresh one from this view. */
    public void resetTextureView() {
        setRotation(0);
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null && getSurfaceTexture() != null && !isAvailable()) {
            int index = parent.indexOfChild(this);
            parent.removeViewAt(index);
            parent.addView(this, index);
        }
    }

    /** Shows the given (still playing) surface in this view. */
    public void resetTextureView(SurfaceTexture surfaceTexture) {
        if (surfaceTexture != null && surfaceTexture != getSurfaceTexture()) {
            setSurfaceTexture(surfaceTexture);
        }
    }

    /** Turns the picture by the video's rotation metadata, in degrees. */
    public void setRotation(int rotation) {
        super.setRotation((float) rotation);
    }
}
