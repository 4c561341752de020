/*
 * SHA-1 of the text's UTF-8 bytes as 40 lower-case hex digits; unlike MD5.md5, a null or empty
 * text gives "" instead of a hash.
 */
package com.pelnefen.game.base.util;

import java.security.MessageDigest;

/**
 * SHA-1 of a text as lower-case hex; empty input gives "".
 */
public class SHA1Util {
    public static String getSHA(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                // The 0xff mask stops negative bytes from printing as long "ffffff.." runs.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
