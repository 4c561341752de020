/*
 * Plain holder for upload state: the local file path, the object key, an identification string,
 * bytes so far, an int progress value and a boolean once flag.
 */
package com.torvenix.gamevideo.bean;

public class VideoUploadBus {
    /**
     * A long, so byte counts above Integer.MAX_VALUE fit; progress is a separate int the setter
     * does not derive from this.
     */
    private long currentSize;
    private String identification;
    private String localFile;
    private String objectKey;
    /**
     * Defaults to false until setOnce(true) is called.
     */
    private boolean once;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    private int progress;


    public String getLocalFile() {
        return localFile;
    }

    public void setLocalFile(String localFile) {
        this.localFile = localFile;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public boolean isOnce() {
        return once;
    }

    public void setOnce(boolean once) {
        this.once = once;
    }
}
