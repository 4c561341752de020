package com.torvenix.pellanix.util;

import java.io.File;

/**
 * 视频封面加载回调
 */
public class MediaUtils {

    /**
     * This is implemented by whoever waits for a video's cover image.
     */
    public interface OnLoadVideoImageListener {
        /** file: the cover image taken from the video */
        void onLoadImage(File file);
    }
}
