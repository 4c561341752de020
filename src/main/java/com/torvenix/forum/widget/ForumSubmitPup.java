/*
 * Builds the popup once in its constructor: wrap-content sized, focusable, and closed by a touch
 * outside it. Each of its two entries dismisses the popup first and then calls its listener if one
 * is set. Clicks read the listener fields when tapped, so listeners may be set after construction;
 * with none set, a tap only closes the menu.
 */
package com.torvenix.forum.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.torvenix.forum.R;

/** The find tab's "publish" menu under its + button: write a post or release a video. */
public class ForumSubmitPup extends PopupWindow {
    /**
     * Null until set; each click checks it before calling, so a missing listener is skipped.
     */
    private OnSubmitPostClickListener mPostListener;
    private OnSubmitVideoClickListener mVideoListener;

    public interface OnSubmitPostClickListener {
        void onSubmitPostClick();
    }

    public interface OnSubmitVideoClickListener {
        void onSubmitVideoClick();
    }

    public ForumSubmitPup(Context context) {
        super(context);
        View root = LayoutInflater.from(context).inflate(R.layout.find_pop_forum_submit, null);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background lets a touch outside close the popup; on older platform
        // versions a PopupWindow without one ignores such touches.
        setBackgroundDrawable(new ColorDrawable(0));
        root.findViewById(R.id.tv_forum_submit_post).setOnClickListener(v -> {
            // Dismisses before calling back, so the listener can open a new screen without this
            // menu still on top.
            dismiss();
            if (mPostListener != null) {
                mPostListener.onSubmitPostClick();
            }
        });
        root.findViewById(R.id.tv_forum_submit_video).setOnClickListener(v -> {
            dismiss();
            if (mVideoListener != null) {
                mVideoListener.onSubmitVideoClick();
            }
        });
    }

    /** Shows the menu under the anchor. */
    public void initPopupWindow(View anchor) {
        showAsDropDown(anchor);
    }

    public void setOnSubmitPostClickListener(OnSubmitPostClickListener listener) {
        mPostListener = listener;
    }

    public void setOnSubmitVideoClickListener(OnSubmitVideoClickListener listener) {
        mVideoListener = listener;
    }
}
