package com.torvenix.pellanix.widget;

import android.content.Context;

/**
 * The guide's agreement links: the same links as {@link MyclickableSpan}.
 */
public class TextClickSpan extends MyclickableSpan {

    /**
     * Follows the same type rule: 0 for the user agreement, anything else for the privacy policy.
     */
    public TextClickSpan(int type, Context context) {
        super(type, context);
    }
}
