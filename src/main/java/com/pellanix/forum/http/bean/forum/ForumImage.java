package com.pellanix.forum.http.bean.forum;

import com.pellanix.basecommonlib.utils.CommonUtils;

import java.io.Serializable;

/**
 * An image of a post: the shown url (b_img_url, also read through getImage_url()), the original's url,
 * and its size as the server sends it, in strings; getWidth()/getHeight() read them as numbers (0 when unset).
 */
public class ForumImage implements Serializable {
    public String b_img_url;
    public String original_url;
    public String width;
    public String height;

    public String getImage_url() {
        return b_img_url;
    }

    /**
     * Parses the string with 0 as the fallback, e.g. "720" gives 720; check for 0 before dividing
     * for an aspect ratio.
     */
    public int getWidth() {
        return CommonUtils.getStringToInt(width, 0);
    }

    public int getHeight() {
        return CommonUtils.getStringToInt(height, 0);
    }
}
