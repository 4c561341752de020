package com.torvenix.basecommonres.view;

import android.content.Context;
import android.util.AttributeSet;

import com.torvenix.pellanix.mvp.ui.view.BmHomeShareProgressButton;

/**
 * The download progress button of list headers: the app's progress button, whose look follows
 * the download state.
 */
public class BmProgressButton extends BmHomeShareProgressButton {

    public BmProgressButton(Context context) {
        super(context);
    }

    /**
     * This constructor, with the AttributeSet, is the one XML layout inflation calls.
     */
    public BmProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
