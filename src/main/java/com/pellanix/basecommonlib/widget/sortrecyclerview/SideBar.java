/*
 * Draws 27 labels spread evenly down its height and maps each touch's y position to one of them.
 * It reports a change only when the touched label differs from the current one. It redraws on
 * every event, so the chosen label is coloured until the finger lifts or the gesture is cancelled.
 */
package com.pellanix.basecommonlib.widget.sortrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pellanix.basecommonlib.widget.magicindicator.buildins.UIUtil;

/**
 * The A-Z bar beside a sorted list: touching or sliding over a letter reports it, and the letter
 * is shown large in the given text view until the finger lifts.
 */
public class SideBar extends View {
    /**
     * The order here is both the draw order and the index that touch positions map to, with "#"
     * last.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    private TextView mTextDialog;
    /**
     * -1 means no label is highlighted. It is reset on up and cancel.
     */
    private int mChoose = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(UIUtil.dip2px(context, 11));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each label gets an equal slice. With a height of 540 px, each slot is 20 px tall.
        float singleHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#0089FF") : Color.parseColor("#909090"));
            // With centre alignment, x is the middle of the bar. The baseline sits at the bottom
            // of slot i, so label 0 is drawn at y 20 in the 540 px example.
            canvas.drawText(LETTERS[i], getWidth() / 2f, singleHeight * i + singleHeight, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Example: y 105 on a 540 px bar gives 105 / 540 * 27 = 5.25, which becomes 5, "F". The
        // cast truncates toward zero, so a finger slightly above the top still maps to 0.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            if (mTextDialog != null) {
                mTextDialog.setVisibility(INVISIBLE);
            }
        } else if (index != mChoose && index >= 0 && index < LETTERS.length) {
            mChoose = index;
            if (mListener != null) {
                mListener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(LETTERS[index]);
                mTextDialog.setVisibility(VISIBLE);
            }
        }
        invalidate();
        // Consuming every event, including the first down, keeps the move and up events coming to
        // this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
