/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.footer.BallPulseFooter): a load-more footer
 * drawing three dots that pulse in turn while more is loading.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class BallPulseFooter extends View implements RefreshFooter {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    private boolean loading;
    private long startTime;

    public BallPulseFooter(Context context) {
        super(context);
        paint.setColor(Color.GRAY);
    }

    public BallPulseFooter setSpinnerStyle(SpinnerStyle style) {
        this.spinnerStyle = style;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        loading = newState == RefreshState.Loading;
        startTime = System.currentTimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 12f;
        float gap = radius * 3;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        long elapsed = System.currentTimeMillis() - startTime;
        for (int i = 0; i < 3; i++) {
            float scale = 1f;
            if (loading) {
                double phase = ((elapsed + i * 120) % 750) / 750.0 * 2 * Math.PI;
                scale = 0.6f + 0.4f * (float) Math.abs(Math.cos(phase));
            }
            canvas.drawCircle(cx + (i - 1) * gap, cy, radius * scale, paint);
        }
        if (loading) {
            postInvalidateDelayed(16);
        }
    }
}
