/*
 * A plain serializable holder with no checks. AssNineGridView reads the width and height of the
 * first entry only, to fit a single picture's aspect ratio, and treats zero or negative sizes as
 * unknown, falling back to a square.
 */
package com.pellanix.basecommonlib.widget.assninegridview;

import java.io.Serializable;

/**
 * One picture of a nine-grid: its thumbnail address and its size in pixels.
 */
public class AssImageInfo implements Serializable {
    private String thumbnailUrl;
    private int imageViewWidth;
    private int imageViewHeight;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getImageViewWidth() {
        return imageViewWidth;
    }

    public void setImageViewWidth(int imageViewWidth) {
        this.imageViewWidth = imageViewWidth;
    }

    public int getImageViewHeight() {
        return imageViewHeight;
    }

    public void setImageViewHeight(int imageViewHeight) {
        this.imageViewHeight = imageViewHeight;
    }
}
