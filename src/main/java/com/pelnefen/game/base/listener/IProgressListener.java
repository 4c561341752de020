package com.pelnefen.game.base.listener;

/**
 * Upload progress: percent, bytes sent and bytes in all; abort asks the upload to stop.
 */
public interface IProgressListener {
    /**
     * done and total are byte counts. progress is the percentage derived from them.
     */
    void onProgressUpdate(long progress, long done, long total);

    void abort();
}
