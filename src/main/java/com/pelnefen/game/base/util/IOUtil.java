package com.pelnefen.game.base.util;

import java.io.Closeable;

/**
 * Closes streams, skipping nulls and ignoring close failures.
 */
public class IOUtil {
    /**
     * Several streams can be closed in one call. A failing close never stops the rest.
     */
    public static void closeAll(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception ignored) {
                    // nothing left to do with a stream that won't close
                }
            }
        }
    }
}
