package com.pellanix.basecommonlib.widget.assninegridview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one AssNineGridView. A tap on a picture comes to onImageItemClick, which does
 * nothing unless a subclass says what a tap opens.
 */
public class AssNineGridViewAdapter {
    private final List<AssImageInfo> imageInfo;

    public AssNineGridViewAdapter(Context context, List<AssImageInfo> imageInfo) {
        // A null list becomes an empty one, so getImageInfo never returns null.
        this.imageInfo = imageInfo == null ? new ArrayList<>() : imageInfo;
    }

    public List<AssImageInfo> getImageInfo() {
        return imageInfo;
    }

    /**
     * Override to open the tapped picture; index is its position in imageInfo.
     */
    public void onImageItemClick(Context context, AssNineGridView nineGridView, int index, List<AssImageInfo> imageInfo) {
    }
}
