package com.pellanix.basecommonlib.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * Emoticon text for the older comment adapters; see {@link SpanStringUtils}.
 */
public class FaceTextUtils {

    public static void setFaceText(Context context, String text, TextView textView) {
        // Makes the same call as EmojiUtils.setEmojiText.
        SpanStringUtils.getEmotionImageSpan(context, text, textView);
    }
}
