package com.torvenix.gamevideo.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Video cover that shows upload progress: with the mask on (setShowMengceng), the part not yet
 * uploaded is dimmed from the top, so the clear part grows from the bottom as progress goes to 100.
 */
public class LoadProcessImageView extends AppCompatImageView {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private boolean showMengceng;

    public LoadProcessImageView(Context context) {
        this(context, null);
    }

    public LoadProcessImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadProcessImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Translucent black, so the cover still shows through the dimmed part.
        maskPaint.setColor(0x99000000);
    }

    /** Upload progress in percent; values outside 0..100 are clamped. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** Whether the not-yet-uploaded part is dimmed. */
    public void setShowMengceng(boolean showMengceng) {
        this.showMengceng = showMengceng;
        invalidate();
    }

    public boolean isShowMengceng() {
        return showMengceng;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so the mask lies on top of it.
        super.onDraw(canvas);
        if (showMengceng && progress < 100) {
            // Dims the top share that is still missing: height 400 at progress 25 gives 300px from
            // the top. At 100 nothing is drawn.
            float dimmed = getHeight() * (100 - progress) / 100f;
            canvas.drawRect(0, 0, getWidth(), dimmed, maskPaint);
        }
    }
}
