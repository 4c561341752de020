/*
 * An image view fixed to center-crop that shows a topic background loaded from a URL through the
 * shared image loader.
 */
package com.torvenix.pellanix.mvp.ui.view.item.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pellanix.basecommonlib.image.ImageLoader;

/**
 * 专题模块里的一张专题背景图。
 */
public class BmHomeSepcialView extends ImageView {

    public BmHomeSepcialView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public BmHomeSepcialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setSepecialImg(String url) {
        // The fill is set on each call, before loading, so the area shows a flat colour wherever
        // no picture is drawn over it.
        setBackgroundColor(0xFFDDE7F0);
        ImageLoader.loadImage(getContext(), url, this);
    }
}
