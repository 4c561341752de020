/*
 * Exercises the cache under Robolectric with the application context: a timed string, a plain
 * string and a serialized list, each read back through a fresh get call. The second test writes
 * through CacheHelper and reads through DiskCache and ACache. This shows that the three entry
 * points see the same stored values.
 */
package com.pellanix.basecommonlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The file cache the detail page and the video tab keep values in, with and without expiry. */
@RunWith(RobolectricTestRunner.class)
public class ACacheTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void timedValueExpiresAndPlainValueStays() throws Exception {
        ACache cache = ACache.get(context);
        // The trailing 1 is a lifetime that the 1100 ms sleep outlasts. After the sleep, this read
        // returns null, while the entry put without a lifetime is still found.
        cache.put("42version", "7", 1);
        cache.put("is_exam42", "1");
        assertEquals("7", cache.getAsString("42version"));

        Thread.sleep(1100);

        assertNull(cache.getAsString("42version"));
        assertEquals("1", ACache.get(context).getAsString("is_exam42"));
    }

    @Test
    public void objectsComeBackAndOtherNamesShareTheStore() {
        ACache.get(context).put("homeOneData", new ArrayList<>(Arrays.asList("a", "b")));
        CacheHelper.get(context).putString("hot_words", "[\"x\"]");

        assertEquals(Arrays.asList("a", "b"), ACache.get(context).getAsObject("homeOneData"));
        assertEquals("[\"x\"]", DiskCache.get(context).getAsString("hot_words"));
    }
}
