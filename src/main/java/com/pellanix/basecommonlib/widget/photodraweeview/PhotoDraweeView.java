package com.pellanix.basecommonlib.widget.photodraweeview;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The picture of the image preview page, loaded by Fresco.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    /**
     * Both constructors pass straight to SimpleDraweeView, which reads the Fresco XML attributes.
     */
    public PhotoDraweeView(Context context) {
        super(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
