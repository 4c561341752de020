package com.calsator.libs.bean;

/**
 * A video ad as played: requested and shown size, the touch points of the click, and the play
 * state for play reports (times in seconds, as text where the server sends text).
 */
public class VideoBean {
    public String adId;
    public String videoUrl;
    public int reqWidth;
    public int reqHeight;
    public int width;
    public int height;
    public float downX;
    public float downY;
    public float upX;
    public float upY;
    public float reDownX;
    public float reDownY;
    public float reUpX;
    public float reUpY;
    /**
     * This is text, unlike FlashBean's number. endTime is text in both beans.
     */
    public String videoTime;
    public int beginTime;
    public String endTime;
    public int playFirstFrame;
    public int playLastFrame;
    public int type;
}
