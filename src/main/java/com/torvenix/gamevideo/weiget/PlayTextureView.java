/*
 * Displays a video on a TextureView whose measured size follows the video's aspect ratio once
 * setVideoSize supplies that ratio. resetTextureView(SurfaceTexture) attaches a player's existing
 * SurfaceTexture here, and resetTextureView() detaches and re-adds the view to drop it again.
 * setRotation(int) applies the video's rotation.
 */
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
    /**
     * Both stay 0 until setVideoSize is called; while either is 0, onMeasure keeps the size the
     * parent gave.
     */
    private int videoWidth;
    private int videoHeight;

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
        // Rotation is cleared first, so the next video is not shown turned by the previous video's
        // angle.
        setRotation(0);
        ViewGroup parent = (ViewGroup) getParent();
        // Detaching from the window makes TextureView give up its current SurfaceTexture, and a
        // new one is created once it draws again. Re-adding at the same index keeps the sibling
        // order. Without a parent or a surface there is nothing to drop.
        if (parent != null && getSurfaceTexture() != null) {
            int index = parent.indexOfChild(this);
            parent.removeViewAt(index);
            parent.addView(this, index);
        }
    }

    /** Shows the given (still playing) surface in this view. */
    public void resetTextureView(SurfaceTexture surfaceTexture) {
        // Null, or the texture already shown, leaves the view unchanged.
        if (surfaceTexture != null && surfaceTexture != getSurfaceTexture()) {
            setSurfaceTexture(surfaceTexture);
        }
    }

    /** Turns the picture by the video's rotation metadata, in degrees. */
    public void setRotation(int rotation) {
        super.setRotation((float) rotation);
    }

    /** The video's size in pixels; the view then measures itself to the video's aspect ratio within its bounds. */
    public void setVideoSize(int width, int height) {
        // Layout is requested only when the size actually changes.
        if (width != videoWidth || height != videoHeight) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || width == 0 || height == 0) {
            return;
        }
        // Fits the video inside the given box: a wider video keeps the width, a taller one the height.
        if (videoWidth * height > width * videoHeight) {
            // E.g. a 1080x1920 box holding a 1920x1080 video: 1920*1920 > 1080*1080, so height =
            // 1080*1080/1920 = 607 after integer division, and width stays 1080.
            height = width * videoHeight / videoWidth;
        } else {
            width = height * videoWidth / videoHeight;
        }
        setMeasuredDimension(width, height);
    }
}
