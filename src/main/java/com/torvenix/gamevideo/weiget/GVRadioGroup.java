/*
 * Keeps one RadioButton checked among all buttons anywhere below this layout by hooking each
 * button's check listener once inflation finishes. A check runs uncheckOthers over the whole tree,
 * records the id and tells the group's listener. Only buttons present when inflation finishes take
 * part.
 */
package com.torvenix.gamevideo.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit in nested rows (a plain RadioGroup only sees its
 * direct children): checking one unchecks the others and tells the listener.
 */
public class GVRadioGroup extends LinearLayout {
    /**
     * NO_ID until a button is checked. When several buttons are checked in XML, the last one in
     * depth-first order is recorded.
     */
    private int checkedId = View.NO_ID;
    private OnCheckedChangeListener onCheckedChangeListener;
    /**
     * True only while onChildChecked or clearCheck runs its uncheck pass. onChildChecked ignores
     * every callback during that time.
     */
    private boolean protectFromCheckedChange;

    public GVRadioGroup(Context context) {
        super(context);
    }

    public GVRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the parent call, once the inflated children exist.
        hook(this);
    }

    private void hook(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton button = (RadioButton) child;
                if (button.isChecked()) {
                    checkedId = button.getId();
                }
                // Replaces any check listener the button already had.
                button.setOnCheckedChangeListener(this::onChildChecked);
            } else if (child instanceof ViewGroup) {
                hook((ViewGroup) child);
            }
        }
    }

    private void onChildChecked(CompoundButton button, boolean isChecked) {
        if (protectFromCheckedChange || !isChecked) {
            return;
        }
        protectFromCheckedChange = true;
        // Buttons are told apart only by id, so each button needs its own distinct id.
        uncheckOthers(this, button.getId());
        protectFromCheckedChange = false;
        checkedId = button.getId();
        // Called only after the other buttons are unchecked and checkedId is updated, so the
        // listener sees a consistent group.
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checkedId);
        }
    }

    private void uncheckOthers(ViewGroup group, int keepId) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                if (child.getId() != keepId) {
                    ((RadioButton) child).setChecked(false);
                }
            } else if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, keepId);
            }
        }
    }

    /** Unchecks every button; the listener is told with NO_ID. */
    public void clearCheck() {
        protectFromCheckedChange = true;
        // Passing NO_ID as the id to keep unchecks every button that has an id.
        uncheckOthers(this, View.NO_ID);
        protectFromCheckedChange = false;
        checkedId = View.NO_ID;
        if (onCheckedChangeListener != null) {
            // Called even when nothing was checked before.
            onCheckedChangeListener.onCheckedChanged(this, View.NO_ID);
        }
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(GVRadioGroup group, int checkedId);
    }
}
