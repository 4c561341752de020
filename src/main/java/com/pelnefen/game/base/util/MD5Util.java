package com.pelnefen.game.base.util;

/**
 * MD5 of a text as lower-case hex; empty input gives "".
 */
public class MD5Util {
    public static String encode(String text) {
        // Unlike MD5.md5, empty input gives "" rather than the digest of "".
        if (text == null || text.isEmpty()) {
            return "";
        }
        return MD5.md5(text);
    }
}
