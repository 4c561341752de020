/*
 * Keeps one RadioButton checked among all the buttons nested anywhere below it. hook walks the
 * inflated tree and each added view, gives every button the shared child listener, and records any
 * button that is already checked. When a button turns on, setCheckedId unchecks the previous one,
 * found by id, and tells the listener. setState sets a flag around its own setChecked calls so the
 * shared listener ignores them. Button ids must be unique within the group, since findViewById
 * returns the first match.
 */
package com.pellanix.forum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit in nested layouts (a plain RadioGroup only takes its direct
 * children): one checked button at a time, found by id, with a listener told of each change.
 */
public class ForumRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(ForumRadioGroup group, int checkedId);
    }

    private int mCheckedId = View.NO_ID;
    private boolean mProtectFromCheckedChange;
    private OnCheckedChangeListener mListener;
    /**
     * Only a button turning on is acted on, because its partner's uncheck is done by setCheckedId.
     * Changes made by setState are skipped through the flag, so they never re-enter here.
     */
    private final CompoundButton.OnCheckedChangeListener mChildListener = (button, isChecked) -> {
        if (mProtectFromCheckedChange || !isChecked) {
            return;
        }
        setCheckedId(button.getId());
    };

    public ForumRadioGroup(Context context) {
        super(context);
    }

    public ForumRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Walking the whole tree again after inflation reaches buttons inside nested layouts as
        // well as direct children.
        hook(this);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Only the subtree present at this moment is hooked, so a button added later to a nested
        // layout is never seen by the group.
        hook(child);
    }

    private void hook(View view) {
        if (view instanceof RadioButton) {
            ((RadioButton) view).setOnCheckedChangeListener(mChildListener);
            if (((RadioButton) view).isChecked()) {
                setCheckedId(view.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hook(group.getChildAt(i));
            }
        }
    }

    private void setCheckedId(int id) {
        // For example, with A checked and then B tapped, A is unchecked through setState and B's
        // id is stored. When nothing was checked before, nothing is unchecked.
        if (mCheckedId != View.NO_ID && mCheckedId != id) {
            setState(mCheckedId, false);
        }
        mCheckedId = id;
        if (mListener != null) {
            mListener.onCheckedChanged(this, id);
        }
    }

    private void setState(int id, boolean checked) {
        View view = findViewById(id);
        if (view instanceof RadioButton) {
            mProtectFromCheckedChange = true;
            ((RadioButton) view).setChecked(checked);
            mProtectFromCheckedChange = false;
        }
    }

    /** Checks the button of this id (unchecking the one before). */
    public void check(int id) {
        // Passing NO_ID falls through to setCheckedId, which unchecks the current button and
        // reports NO_ID to the listener. clearCheck does the same uncheck but reports nothing.
        if (id != View.NO_ID && id == mCheckedId) {
            return;
        }
        if (id != View.NO_ID) {
            setState(id, true);
        }
        setCheckedId(id);
    }

    public void clearCheck() {
        if (mCheckedId != View.NO_ID) {
            setState(mCheckedId, false);
        }
        mCheckedId = View.NO_ID;
    }

    public int getCheckedRadioButtonId() {
        return mCheckedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }
}
