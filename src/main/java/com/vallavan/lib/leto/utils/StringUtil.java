package com.vallavan.lib.leto.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Pattern;

/**
 * Hex and url-encoding helpers.
 */
public class StringUtil {
    private static final char[] HEX = "0123456789abcdef".toCharArray();
    /**
     * matches() needs the whole string, so the surrounding .* let the escape sit anywhere: "a%2Fb"
     * matches, "50%" does not.
     */
    private static final Pattern URL_ENCODED = Pattern.compile(".*%[0-9a-fA-F]{2}.*");

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The & 0xf drops sign-extended bits, so byte -1 gives "ff".
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }

    /**
     * Bytes of a hex string; an odd length or a non-hex digit gives null.
     */
    public static byte[] fromHex(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(i * 2), 16);
            int lo = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            // For "ff", hi and lo are both 15, giving 0xff, which is stored as byte -1.
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /**
     * Whether a value holds a %XX escape.
     */
    public static boolean maybeURLEncoded(String value) {
        return value != null && URL_ENCODED.matcher(value).matches();
    }

    /**
     * URL-decodes a UTF-8 value; a value that does not decode is returned as it is.
     */
    public static String decode(String value) {
        if (value == null) {
            return null;
        }
        try {
            // A '+' becomes a space. A lone or malformed % throws IllegalArgumentException, and
            // then the raw value comes back.
            return URLDecoder.decode(value, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
