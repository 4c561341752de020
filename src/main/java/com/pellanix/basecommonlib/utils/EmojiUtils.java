package com.pellanix.basecommonlib.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * Emoticon text for the older comment adapters; see {@link SpanStringUtils}.
 */
public class EmojiUtils {

    public static void setEmojiText(Context context, String text, TextView textView) {
        // Does the same as FaceTextUtils.setFaceText; both call
        // SpanStringUtils.getEmotionImageSpan.
        SpanStringUtils.getEmotionImageSpan(context, text, textView);
    }
}
