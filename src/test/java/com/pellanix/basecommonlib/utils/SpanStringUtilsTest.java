/*
 * Checks how emoticon codes in a text become image spans in a TextView, and that a text holding
 * only an unknown code gives null.
 */
package com.pellanix.basecommonlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.pellanix.basecommonlib.BmConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Emoticon codes in comments shown as images. */
@RunWith(RobolectricTestRunner.class)
public class SpanStringUtilsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BmConstants.APPLICATION = app;
    }

    @Test
    public void knownCodesBecomeImagesAndOtherTextStays() {
        TextView tv = new TextView(app);
        // face_3 is a known code and face_99 is not, so only the first gets a span.
        SpanStringUtils.getEmotionImageSpan(app, "好[face_3]棒[face_99]", tv);

        Spanned text = (Spanned) tv.getText();
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        // In 好[face_3]棒[face_99] one character comes before the code and [face_3] is eight
        // characters long, so the span covers positions 1 to 9, exactly the code.
        assertEquals(1, text.getSpanStart(spans[0]));
        assertEquals(9, text.getSpanEnd(spans[0]));
        // This overload takes the EditText before the text and, for a text holding only the
        // unknown code, returns null.
        assertNull(SpanStringUtils.getEmotionImageSpan(app, new EditText(app), "[face_99]"));
    }
}
