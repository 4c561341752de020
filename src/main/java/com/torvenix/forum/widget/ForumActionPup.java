package com.torvenix.forum.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torvenix.forum.R;

/**
 * The "more" menu of a video or post in the find tab's lists, dropped under its dots: share (left to
 * the caller, who knows what to share) and report. Only a post (state "2") can be reported, on the
 * forum's complaint page (flag "0" = post).
 */
public class ForumActionPup extends PopupWindow {
    private final String mTargetId;
    private OnSharePageListener mShareListener;

    public interface OnSharePageListener {
        void showShareOperation();
    }

    /** state is the item's kind: "1" a short video, "2" a post. */
    public ForumActionPup(Context context, String targetId, String state) {
        super(context);
        mTargetId = targetId;
        // Inflated without a parent, so the root's XML size is ignored. The width and height are
        // set below.
        View root = LayoutInflater.from(context).inflate(R.layout.find_pop_forum_action, null);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the back key closes the menu.
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background is set so that outside touches dismiss the popup on older
        // Android versions too.
        setBackgroundDrawable(new ColorDrawable(0));
        root.findViewById(R.id.tv_forum_action_share).setOnClickListener(v -> {
            // The menu closes first. With no share listener set, tapping share only closes it.
            dismiss();
            if (mShareListener != null) {
                mShareListener.showShareOperation();
            }
        });
        View report = root.findViewById(R.id.tv_forum_action_report);
        // Any state other than "2", null included, hides report.
        report.setVisibility("2".equals(state) ? View.VISIBLE : View.GONE);
        report.setOnClickListener(v -> {
            dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("flag", "0");
            // The id fixed at construction. Build a new menu for each item.
            bundle.putString("b_id", mTargetId);
            ARouter.getInstance().build("/ui/ComplaintActivity").with(bundle).navigation();
        });
    }

    /** Shows the menu under the anchor. */
    public void initPopupWindow(View anchor) {
        showAsDropDown(anchor);
    }

    public void setOnShareListener(OnSharePageListener listener) {
        mShareListener = listener;
    }
}
