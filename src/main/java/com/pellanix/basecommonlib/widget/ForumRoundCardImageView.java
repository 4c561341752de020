package com.pellanix.basecommonlib.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The forum's board and app icon: the shared rounded icon card.
 */
public class ForumRoundCardImageView extends BmRoundCardImageView {

    /**
     * The same icon card and corner marks as BmRoundCardImageView, unchanged.
     */
    public ForumRoundCardImageView(Context context) {
        super(context);
    }

    public ForumRoundCardImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
