package com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Places a badge at an anchor of its title plus an offset in pixels.
 */
public class BadgeRule {
    /**
     * Both values are fixed once built; the getters are only visible inside this package.
     */
    private final BadgeAnchor mAnchor;
    private final int mOffset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        mAnchor = anchor;
        mOffset = offset;
    }

    BadgeAnchor getAnchor() {
        return mAnchor;
    }

    int getOffset() {
        return mOffset;
    }
}
