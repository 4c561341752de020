package com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.model;

/**
 * Where one title sits in the navigator: its bounds and the bounds of its text.
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentRight;

    public int horizontalCenter() {
        return mLeft + (mRight - mLeft) / 2;
    }
}
