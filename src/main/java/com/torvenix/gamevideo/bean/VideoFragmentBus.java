package com.torvenix.gamevideo.bean;

/**
 * Tells the video lists about an upload: status 0 while a video is being uploaded (with its cover,
 * progress and identification), 2 to refresh after an exam page closed.
 */
public class VideoFragmentBus {

    private final int status;
    /**
     * Only set for status 0; for status 2 these stay null and progress stays 0.
     */
    private String identification;
    private String imagePath;
    private int progress;

    /**
     * Only status is fixed at construction; the other fields are filled through setters
     * afterwards.
     */
    public VideoFragmentBus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
