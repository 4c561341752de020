package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;

/** The upload limits for a post's pictures, in KB (img_max for photos, gif_max for GIFs), and the hint shown past them. */
public class CheckGifInfo implements Serializable {
    public int state;
    public String msg;
    /**
     * Both limits are in KB: e.g. 2048 allows a file of up to 2048 × 1024 bytes.
     */
    public long img_max;
    public long gif_max;
    public String hints;
}
