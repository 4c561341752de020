package com.torvenix.gamevideo.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Frames of local video files.
 */
public class GVMediaUtils {

    public interface OnVideoBitmapListener {
        /** The frame, or null when the file can't be read. Called on the main thread. */
        void onBitmap(Bitmap videoBitmap);
    }

    /** Decodes the first frame of the video at path off the main thread. */
    public static void getFirstVideoBitmap(String path, OnVideoBitmapListener listener) {
        RxJavaUtil.run(new RxJavaUtil.OnRxAndroidListener<Bitmap[]>() {
            @Override
            public Bitmap[] doInBackground() {
                // The one-element array carries a frame that may be null through RxJavaUtil as a
                // non-null result.
                return new Bitmap[]{getFirstVideoBitmap(path)};
            }

            @Override
            public void onFinish(Bitmap[] result) {
                listener.onBitmap(result[0]);
            }

            @Override
            public void onError(Throwable e) {
                // An error in the background work gives the listener null, the same as an
                // unreadable file.
                listener.onBitmap(null);
            }
        });
    }

    /** The first frame of the video at path, or null. */
    public static Bitmap getFirstVideoBitmap(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // OPTION_CLOSEST_SYNC takes the sync frame nearest to time 0 rather than decoding an
            // exact frame.
            return retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            // setDataSource throws a RuntimeException, such as IllegalArgumentException, for bad
            // paths or unreadable files. These map to null.
            return null;
        } finally {
            try {
                // release() is in finally, so the retriever is freed on every path; its own errors
                // are swallowed.
                retriever.release();
            } catch (Exception ignored) {
                // nothing held
            }
        }
    }
}
