package com.pellanix.forum.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The forum pages' in-memory cache, dropped when the user's forum page closes.
 */
public class ForumCacheManager {
    private static final Map<String, Object> CACHE = new HashMap<>();

    public static synchronized void clear() {
        CACHE.clear();
    }
}
