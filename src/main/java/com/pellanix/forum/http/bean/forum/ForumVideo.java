package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;

/** A video of a post: its url, cover picture and title. */
public class ForumVideo implements Serializable {
    public String b_video_url;
    /**
     * The video's cover picture, though ForumImage uses the same field name for an image's shown
     * url.
     */
    public String b_img_url;
    public String b_video_name;
}
