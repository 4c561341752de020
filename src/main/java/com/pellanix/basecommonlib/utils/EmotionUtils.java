package com.pellanix.basecommonlib.utils;

import android.content.Context;

import com.pellanix.basecommonlib.BmConstants;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The emoticons of comments: code ("[face_N]") to drawable "face_N", in keyboard order.
 */
public class EmotionUtils {

    public static final int COUNT = 20;

    public static final Map<String, Integer> EMOTION_MAP = new LinkedHashMap<>();

    static {
        // This runs once, when the class is first used. If BmConstants.APPLICATION is still null
        // at that point, the map stays empty for the life of the process.
        Context c = BmConstants.APPLICATION;
        for (int i = 1; i <= COUNT; i++) {
            // Missing face_N drawables are skipped, so the map can hold fewer than COUNT codes
            // while keeping the order 1 to 20.
            int id = c == null ? 0 : c.getResources().getIdentifier("face_" + i, "drawable", c.getPackageName());
            if (id != 0) {
                EMOTION_MAP.put("[face_" + i + "]", id);
            }
        }
    }

    /** Drawable of an emoticon code, or 0 when the code is unknown. */
    public static int getImgByName(String name) {
        Integer id = EMOTION_MAP.get(name);
        return id == null ? 0 : id;
    }
}
