/*
 * onDraw rotates the canvas, lets the text view draw as usual, then restores the canvas. The
 * view's bounds are not rotated, so long text can be clipped at its edges.
 */
package com.pellanix.basecommonlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A corner ribbon label: its text is drawn turned 45 degrees about the view's centre.
 */
public class RotateTextView extends AppCompatTextView {
    private static final float DEGREES = 45f;

    public RotateTextView(Context context) {
        super(context);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore keep the rotation from affecting anything drawn afterwards on this
        // canvas.
        canvas.save();
        canvas.rotate(DEGREES, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
