package com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.model;

/**
 * Where one title sits in the navigator: its left and right edges.
 */
public class PositionData {
    public int mLeft;
    public int mRight;

    public int horizontalCenter() {
        // Integer division rounds down: edges 10 and 25 give 17.
        return mLeft + (mRight - mLeft) / 2;
    }
}
