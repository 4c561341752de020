package com.pellanix.basecommonlib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Image spans for emoticon codes ("[face_N]") and mentioned users ("@name") in comment texts.
 */
public class SpanStringUtils {

    /**
     * Matches codes like "[face_12]". The whole bracketed code is the name looked up for the
     * image.
     */
    private static final Pattern EMOTION = Pattern.compile("\\[face_\\d+\\]");

    private static ImageSpan emotionSpan(Context context, String code, int size) {
        int resId = EmotionUtils.getImgByName(code);
        // 0 is the "no resource" id, so an unknown code gets no span and stays as plain text.
        if (resId == 0) {
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return null;
        }
        // Square bounds of the given size. Without bounds the ImageSpan would draw nothing.
        drawable.setBounds(0, 0, size, size);
        return new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
    }

    /** Span for the emoticon code just typed into the input, or null when it is not one. */
    public static ImageSpan getEmotionImageSpan(Context context, EditText editText, String code) {
        // Image is 1.3 times the text size, e.g. 40px text gives a 52px image.
        return emotionSpan(context, code, (int) (editText.getTextSize() * 1.3f));
    }

    /** Shows the text in the view with each emoticon code drawn as its image. */
    public static void getEmotionImageSpan(Context context, String text, TextView textView) {
        if (text == null) {
            return;
        }
        SpannableString spannable = new SpannableString(text);
        // Same 1.3 factor as in the input, so an emoticon has the same size typed and shown.
        int size = (int) (textView.getTextSize() * 1.3f);
        Matcher m = EMOTION.matcher(text);
        while (m.find()) {
            ImageSpan span = emotionSpan(context, m.group(), size);
            if (span != null) {
                spannable.setSpan(span, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(spannable);
    }

    /** A mentioned user ("@name ") drawn as one piece, so it is deleted as a whole. */
    public static ImageSpan getGvUserImageSpan(Context context, EditText editText, String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(editText.getTextSize());
        paint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
        Paint.FontMetrics fm = paint.getFontMetrics();
        // At least 1px each way, since createBitmap throws on a zero width or height.
        int width = Math.max(1, (int) Math.ceil(paint.measureText(name)));
        int height = Math.max(1, (int) Math.ceil(fm.descent - fm.ascent));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Baseline at -ascent, where ascent is negative, so the tops of the glyphs start at the
        // top of the bitmap.
        new Canvas(bitmap).drawText(name, 0, -fm.ascent, paint);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, width, height);
        return new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
    }
}
