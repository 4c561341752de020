/*
 * Adds helpers to the app's action bar that set and show or hide its middle and right titles and
 * its two right buttons. Hiding uses INVISIBLE, not GONE, so the hidden view still takes up its
 * space and the bar's layout does not shift. The second right button is looked up by id in the
 * bar's own view tree each time it is asked for.
 */
package com.pellanix.basecommonlib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.TextView;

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
     * 设置中间标题内容，颜色不变; an empty title hides it.
     */
    public void setMiddleTitle(String title) {
        showTitle(getMiddleTitle(), title);
    }

    /**
     * 设置右侧标题内容，颜色不变; an empty title hides it.
     */
    public void setRightTitle(String title) {
        showTitle(getRightTitle(), title);
    }

    /**
     * Null or empty text hides the view without clearing it; the old text stays set, only unseen.
     */
    private void showTitle(TextView view, String title) {
        if (!TextUtils.isEmpty(title)) {
            view.setText(title);
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置右侧按钮的显示图片；null 时隐藏
     */
    public void setRightBtnResource(Drawable drawable) {
        // A null drawable hides the button and leaves its previous image in place.
        if (drawable != null) {
            getRightBtn().setVisibility(VISIBLE);
            getRightBtn().setImageDrawable(drawable);
        } else {
            getRightBtn().setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置右侧第二个按钮的显示图片；0 时隐藏
     */
    public void setRightBtn2Resource(@DrawableRes int resId) {
        // Looked up once, so both branches act on the same view.
        ImageButton rightBtn2 = getRightBtn2();
        // 0 is never a valid resource id, so it serves as the hide signal.
        if (resId != 0) {
            rightBtn2.setVisibility(VISIBLE);
            rightBtn2.setImageResource(resId);
        } else {
            rightBtn2.setVisibility(INVISIBLE);
        }
    }

    public ImageButton getRightBtn2() {
        // Searches the view tree on every call; no reference is cached.
        return findViewById(R.id.id_ib_view_actionBar_rightBtn2);
    }
}
