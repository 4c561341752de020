/*
 * Draws five dots in a row; each dot is filled in amber by the part of the score that falls on it
 * and is otherwise grey. setStar clamps the score to 0–5 and redraws.
 */
package com.torvenix.pellanix.widget.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 五星评分条：按分数（0–5，可有小数）画出填满的星数，其余为灰色。
 */
public class RatingBar extends View {

    private float star;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(float star) {
        // Out-of-range input is clamped: -1 becomes 0 and 7 becomes 5.
        this.star = Math.max(0, Math.min(5, star));
        invalidate();
    }

    public float getStar() {
        return star;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot is 12dp. The wanted width of six dot sizes leaves room for five dots at a 1.2
        // pitch: the last dot ends at 4 × 1.2 + 1 = 5.8 sizes.
        int size = (int) (12 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * 5 + size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Dot size comes from the actual height, so a taller view draws larger dots spaced 1.2
        // heights apart.
        float size = getHeight();
        for (int i = 0; i < 5; i++) {
            float left = i * size * 1.2f;
            paint.setColor(Color.parseColor("#DDDDDD"));
            canvas.drawCircle(left + size / 2, size / 2, size / 2.4f, paint);
            // Fraction of dot i to fill: a star of 3.5 gives 1 for dots 0–2, 0.5 for dot 3 and 0
            // for dot 4. The clip rectangle then shows that fraction of the amber dot, starting
            // from its left edge.
            float fill = Math.max(0, Math.min(1, star - i));
            if (fill > 0) {
                paint.setColor(Color.parseColor("#FFB300"));
                canvas.save();
                canvas.clipRect(left, 0, left + size * fill, size);
                canvas.drawCircle(left + size / 2, size / 2, size / 2.4f, paint);
                canvas.restore();
            }
        }
    }
}
