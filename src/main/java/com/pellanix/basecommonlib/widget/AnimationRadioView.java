package com.pellanix.basecommonlib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Bottom-tab item: a label with an icon above it that can be checked like a radio button.
 * setAnimation names the tab animation (asset) that is to play on the icon; with no animation
 * engine here, the name is kept and the icon drawable stands for it.
 */
public class AnimationRadioView extends AppCompatTextView implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;
    private String animation;

    public AnimationRadioView(Context context) {
        super(context);
    }

    public AnimationRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationRadioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            setSelected(checked);
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * 设置tab图标动画（assets 中的动画文件名）
     */
    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public String getAnimationName() {
        return animation;
    }

    /**
     * 以固定图片替代动画
     */
    public void setImageDrawable(Drawable drawable) {
        this.animation = null;
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
