package com.pellanix.basecommonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A bottom-tab icon that can be checked: the checked state is shown through the drawable's
 * checked/selected states. The tab animation named by setAnimation (a Lottie json asset) is only
 * kept, since no animation runtime or assets are in this build; the icon stays static.
 */
public class AnimationRadioView extends AppCompatImageView implements Checkable {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean mChecked;
    private String mAnimationName;

    public AnimationRadioView(Context context) {
        super(context);
    }

    public AnimationRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimation(String animationName) {
        mAnimationName = animationName;
    }

    @Override
    public void setChecked(boolean checked) {
        // An unchanged state returns early, so the drawable is not refreshed for nothing.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        // Selected is set as well, so drawables keyed on state_selected follow the check too.
        setSelected(checked);
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is asked for because mergeDrawableStates needs room in the array for
        // state_checked.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
