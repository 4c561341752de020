package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;

/** A user's avatar frame: the frame picture's url. */
public class FrameImage implements Serializable {
    /**
     * The frame object itself may be null on a user, so check it before reading url.
     */
    public String url;
}
