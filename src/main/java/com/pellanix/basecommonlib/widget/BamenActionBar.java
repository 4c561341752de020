package com.pellanix.basecommonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import androidx.annotation.DrawableRes;

import com.pellanix.basecommonlib.R;

/**
 * The shared title bar: the app's action bar (back button, titles, right button, check box,
 * download mark) with a second right-hand button.
 */
public class BamenActionBar extends com.torvenix.pellanix.widget.BamenActionBar {

    public BamenActionBar(Context context) {
        super(context);
    }

    public BamenActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BamenActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置右侧第二个按钮的显示图片；0 时隐藏
     */
    public void setRightBtn2Resource(@DrawableRes int resId) {
        ImageButton rightBtn2 = getRightBtn2();
        if (resId != 0) {
            rightBtn2.setVisibility(VISIBLE);
            rightBtn2.setImageResource(resId);
        } else {
            rightBtn2.setVisibility(INVISIBLE);
        }
    }

    public ImageButton getRightBtn2() {
        return findViewById(R.id.id_ib_view_actionBar_rightBtn2);
    }
}
