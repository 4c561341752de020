package com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * The edge of a title a badge is placed against: the right or top edge of the title's text.
 */
public enum BadgeAnchor {
    /**
     * Resolves to the inner title's right edge, or to the text's right edge when the title is a
     * TextView.
     */
    CONTENT_RIGHT,
    CONTENT_TOP
}
