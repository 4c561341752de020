package com.pellanix.forum.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An icon button of the post page (like, collect, share) whose selected state shows it is on. */
public class BmImageView extends AppCompatImageView {

    public BmImageView(Context context) {
        super(context);
    }

    public BmImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The three constructors let the button be built in code or from a layout, with or without a
     * style.
     */
    public BmImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
