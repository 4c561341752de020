/*
 * Builds its three children in code, each centred and given an id, and starts hidden. Each show
 * call makes the container visible and exactly one child visible, and sets the text when that
 * child is a TextView. hide only hides the container, so each child keeps its last visibility
 * until the next show call.
 */
package com.pellanix.forum.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvenix.pellanix.mgame.R;

/** Shows a list's state over it: loading, failed (tap to retry) or empty; gone once rows show. */
public class ContentStatusView extends FrameLayout {

    View v_progress;
    TextView tv_failed;
    TextView tv_empty;

    public ContentStatusView(Context context) {
        this(context, null);
    }

    public ContentStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(child(new ProgressBar(context), R.id.v_progress));
        addView(child(new TextView(context), R.id.tv_failed));
        addView(child(new TextView(context), R.id.tv_empty));
        ButterKnife.bind(this);
        // Hidden last, so a new view covers nothing until one of the show calls.
        hide();
    }

    private View child(View v, int id) {
        v.setId(id);
        v.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return v;
    }

    private void show(View shown, String text) {
        setVisibility(VISIBLE);
        v_progress.setVisibility(shown == v_progress ? VISIBLE : GONE);
        tv_failed.setVisibility(shown == tv_failed ? VISIBLE : GONE);
        tv_empty.setVisibility(shown == tv_empty ? VISIBLE : GONE);
        // The ProgressBar is not a TextView, so the null text from showLoading is never applied.
        if (shown instanceof TextView) ((TextView) shown).setText(text);
    }

    public void showLoading() {
        show(v_progress, null);
    }

    public void showFailed(String msg, OnClickListener retry) {
        show(tv_failed, msg);
        // The retry listener stays on tv_failed through later show calls, until a new showFailed
        // replaces it.
        tv_failed.setOnClickListener(retry);
    }

    public void showEmpty(String msg) {
        show(tv_empty, msg);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
