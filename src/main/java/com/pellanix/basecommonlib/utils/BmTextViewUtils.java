/*
 * Counts the lines the view's current text wraps to by laying it out off screen in a StaticLayout
 * with the view's own paint, line spacing and font padding.
 */
package com.pellanix.basecommonlib.utils;

import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

/**
 * Line count a text view's text takes at a given width.
 */
public class BmTextViewUtils {

    public static int getTextViewLines(TextView textView, int textViewWidth) {
        // Compound padding comes off first: a width of 300 with 20 px on each side leaves 260. A
        // width of 0 or less gives 0 lines.
        int width = textViewWidth - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
        if (width <= 0) {
            return 0;
        }
        CharSequence text = textView.getText();
        TextPaint paint = textView.getPaint();
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                .setIncludePad(textView.getIncludeFontPadding())
                .build();
        return layout.getLineCount();
    }
}
