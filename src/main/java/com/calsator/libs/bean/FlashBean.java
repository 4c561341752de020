package com.calsator.libs.bean;

/**
 * A splash (flash) ad as shown: requested and shown size, the touch points of the click (screen
 * and relative to the ad), and the video play state for play reports.
 */
public class FlashBean {
    public String adId;
    public int reqWidth;
    public int reqHeight;
    public int width;
    public int height;
    public float downX;
    public float downY;
    public float upX;
    public float upY;
    /**
     * The re* points are relative to the ad. downX to upY are screen points.
     */
    public float reDownX;
    public float reDownY;
    public float reUpX;
    public float reUpY;
    /**
     * This is a number here, while VideoBean carries it as text.
     */
    public int videoTime;
    public int beginTime;
    public String endTime;
    public int playFirstFrame;
    public int playLastFrame;
    public int type;
}
