/*
 * Shows a small drop-down with two sort choices below an anchor view and reports the choice to an
 * OnSubmitSortClickListener. initPopupWindow inflates the bubble, registers this object as the
 * click handler for both text views and shows the popup. onClick maps the tapped id to
 * onPositiveSequenceClick or onReverseOrderClick and then dismisses. The listener is optional:
 * without one, a tap just closes the popup.
 */
package com.torvenix.pellanix.mvp.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvenix.pellanix.mgame.R;

public class CommentSortPup implements View.OnClickListener {

    private TextView mTvPositiveSequence;
    private TextView mTvReverseOrder;

    private Context mContext;
    private PopupWindow popupWindow;

    /**
     * Receives the sort choice; it may stay null, and onClick checks for that before each call.
     */
    private OnSubmitSortClickListener onSubmitPostClickListener;

    public CommentSortPup(Context context) {
        this.mContext = context;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initPopupWindow(View view) {
        View pupBubbleView = LayoutInflater.from(mContext).inflate(R.layout.pup_comment_sort, null);
        mTvPositiveSequence = pupBubbleView.findViewById(R.id.tv_positive_sequence);
        mTvReverseOrder =  pupBubbleView.findViewById(R.id.tv_reverse_order);

        mTvPositiveSequence.setOnClickListener(this);
        mTvReverseOrder.setOnClickListener(this);
        // 创建 PopupWindow实例，宽高均为自适应
        popupWindow = new PopupWindow(pupBubbleView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A back key press on the content view closes the popup if it is showing and is consumed;
        // any other key, or back while hidden, is passed on by returning false.
        pupBubbleView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN&&keyCode==KeyEvent.KEYCODE_BACK){
                if (popupWindow.isShowing()){
                    popupWindow.dismiss();
                    return true;
                }
            }
            return false;
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Returning false from the interceptor lets every touch reach the popup's own views
        // unchanged.
        popupWindow.setTouchInterceptor((v, event) -> false);
        popupWindow.showAsDropDown(view,0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_positive_sequence) {
            if (onSubmitPostClickListener != null) {
                onSubmitPostClickListener.onPositiveSequenceClick();
            }
            // Dismissal happens whether or not a listener is set, so a choice always closes the
            // popup.
            popupWindow.dismiss();
        } else if (id == R.id.tv_reverse_order) {
            if (onSubmitPostClickListener != null) {
                onSubmitPostClickListener.onReverseOrderClick();
            }
            popupWindow.dismiss();
        }
    }

    public interface OnSubmitSortClickListener {
        void onPositiveSequenceClick();
        void onReverseOrderClick();
    }

    public void setOnSortPostClickListener(OnSubmitSortClickListener onSubmitPostClickListener) {
        this.onSubmitPostClickListener = onSubmitPostClickListener;
    }
}
