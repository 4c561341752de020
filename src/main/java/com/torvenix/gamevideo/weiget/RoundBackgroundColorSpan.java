/*
 * Replaces a run of text with a rounded, colored badge that holds an icon followed by the text.
 * getSize reserves the text width plus fixed dp padding so line layout leaves room for the badge.
 * draw paints the background rectangle, then the icon, then the text, and finally puts back the
 * shared paint's color.
 */
package com.torvenix.gamevideo.weiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pellanix.basecommonlib.utils.DensityUtil;
import com.torvenix.gamevideo.R;

public class RoundBackgroundColorSpan extends ReplacementSpan {

    private int bgColor;
    private int textColor;
    private Context mContext;

    public RoundBackgroundColorSpan(Context context,int bgColor, int textColor){
        super();
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.mContext=context;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // The reserved width is the text width plus 38dp, while draw's rectangle covers the text
        // width plus 35dp. The extra 3dp stays empty after the badge.
        return (int) (paint.measureText(text, start, end) + DensityUtil.dp2px(38.0F));
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // The Paint is shared with the surrounding text, so its color is saved here and restored
        // at the end of draw.
        int color = paint.getColor();
        float v = DensityUtil.dp2px(35.0F);
        paint.setColor(bgColor);
        RectF rectF = new RectF(x, top, x + paint.measureText(text, start, end) + v, bottom);
        canvas.drawRoundRect(rectF, DensityUtil.dp2px(6.0F), DensityUtil.dp2px(6.0F), paint);

        float v1  = DensityUtil.dp2px(3.0F);
        float v2 = DensityUtil.dp2px(4.0F);
        // The resource must be a bitmap drawable, because it is cast to BitmapDrawable on the next
        // line. It is loaded on every draw.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_gv_game);
        //圖片
        Bitmap mBitmap =((BitmapDrawable)drawable).getBitmap();
        // The icon's top-left corner sits 3dp right of and 4dp below the badge's top-left corner.
        canvas.drawBitmap(mBitmap, (x + v1), (top + v2), paint);


        // The text starts 27dp after x, which places it to the right of the icon.
        float v3 = DensityUtil.dp2px(27.0F);
        float v4 = DensityUtil.dp2px(1.0F);

        // 设置字体颜色
        paint.setColor(textColor);
        // 绘制字符串
        canvas.drawText(text, start, end, x + v3 , y , paint);

        paint.setColor(color);
    }
}
