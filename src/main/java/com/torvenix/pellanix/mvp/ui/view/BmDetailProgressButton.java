package com.torvenix.pellanix.mvp.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.torvenix.pellanix.mgame.R;

/**
 * The download button of the detail pages: the home page's progress button (label, progress and
 * background follow the download state) with a colour type for its first look.
 */
public class BmDetailProgressButton extends BmHomeShareProgressButton {

    public BmDetailProgressButton(Context context) {
        super(context);
    }

    public BmDetailProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BmDetailProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Label shown instead of "下载" while the app is not downloaded; null keeps "下载". */
    private String downString;

    /**
     * The new label also shows at once, before the next download state update.
     */
    public void setDownString(String downString) {
        this.downString = downString;
        setText(downString);
    }

    @Override
    public void setText(String text, int progress) {
        // Only the exact default label is swapped; other states' labels pass through. A null
        // downString leaves them all unchanged.
        super.setText(downString != null && "\u4e0b\u8f7d".equals(text) ? downString : text, progress);
    }

    /**
     * "blue" gives the solid blue button with white text; the download state changes it later.
     */
    public void setType(String type) {
        // Any other type changes nothing, so the look from the layout stays.
        if ("blue".equals(type)) {
            setTextColor(Color.WHITE);
            setBackgroundResource(R.drawable.bm_selector_button_newblue);
        }
    }
}
