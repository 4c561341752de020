/*
 * setImages rebuilds the row on every call. It drops the old pictures, adds one weighted image for
 * each of at most the first three entries, and starts each load through BmImageLoader. Each click
 * lambda captures its own url and reads the listener field only when tapped, so a listener set
 * after setImages still receives taps.
 */
package com.pellanix.basecommonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.forum.http.bean.forum.ForumImage;

import java.util.List;

/**
 * A row of up to three of a post's pictures, equal widths with a 4dp gap; tapping one hands its url to
 * the listener.
 */
public class PatternListView extends LinearLayout {

    public interface OnClickResultListener {
        void onResult(String result);
    }

    /**
     * May be null, in which case taps are ignored.
     */
    private OnClickResultListener listener;

    public PatternListView(Context context) {
        this(context, null);
    }

    public PatternListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnClickResultlistener(OnClickResultListener listener) {
        this.listener = listener;
    }

    public void setImages(Context context, List<ForumImage> images) {
        removeAllViews();
        if (images == null) {
            return;
        }
        // Converts 4dp to pixels, truncated; for example, density 3.0 gives 12 px.
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        int count = Math.min(3, images.size());
        for (int i = 0; i < count; i++) {
            final String url = images.get(i).getImage_url();
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Width 0 with weight 1 splits the row equally, so two pictures each take half, and
            // the gaps come out of that shared width.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            if (i > 0) {
                params.leftMargin = gap;
            }
            addView(image, params);
            BmImageLoader.displayImage(context, url, image);
            image.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onResult(url);
                }
            });
        }
    }
}
