/*
 * Callback for an image download: onStart when it begins, onComplete with the downloaded file.
 */
package com.vallavan.lib.leto.interfaces;

import androidx.annotation.Keep;

import java.io.File;

@Keep
public interface IImageLoadListener {
    /**
     * 开始下载
     */
    void onStart();

    /**
     * 下载完成
     */
    void onComplete(File imageFile);
}
