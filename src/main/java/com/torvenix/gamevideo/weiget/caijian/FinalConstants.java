package com.torvenix.gamevideo.weiget.caijian;

/**
 * Limits of the video picked for publishing.
 */
public class FinalConstants {
    /** Largest video that can be uploaded, in MB. */
    public static final int VIDEOSIZE = 100;
}
