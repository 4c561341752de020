/*
 * MD5 of a text's UTF-8 bytes, written as 32 lower-case hex digits; null is hashed as the empty
 * text.
 */
package com.pelnefen.game.base.util;

import java.security.MessageDigest;

/**
 * MD5 digest of a text as lower-case hex.
 */
public class MD5 {
    public static String md5(String text) {
        if (text == null) {
            text = "";
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                // Masking with 0xff keeps negative bytes positive, so -1 prints as "ff", never
                // "ffffffff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
