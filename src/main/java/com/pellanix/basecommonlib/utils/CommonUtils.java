/*
 * Static helpers with no shared state: parsing with defaults, dp to pixels, random passwords, HTML
 * text and bitmap byte conversion.
 */
package com.pellanix.basecommonlib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;

/**
 * Small conversions shared by the modules.
 */
public class CommonUtils {

    private static final String PASSWORD_CHARS = "abcdefghijkmnpqrstuvwxyz23456789";

    /** Parses an int; an empty or malformed text gives the default. */
    public static int getStringToInt(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // The value is trimmed first, so " 42 " gives 42. "4.2" or a value past the int range
            // throws NumberFormatException and gives the default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Parses a long; an empty or malformed text gives the default. */
    public static long getStringToLong(String value, long defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is 27.5, plus 0.5 is
        // 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /** A random 8-character password of lower-case letters and digits. */
    public static String getRandomPassword() {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            // Each of the 8 characters is drawn uniformly from the 32 in PASSWORD_CHARS by a new
            // SecureRandom, so there are 32^8 possible passwords.
            sb.append(PASSWORD_CHARS.charAt(random.nextInt(PASSWORD_CHARS.length())));
        }
        return sb.toString();
    }

    public static Spanned fromHtml(String html) {
        // A null text becomes an empty one. API N and later use FROM_HTML_MODE_LEGACY, and older
        // versions use the one-argument form.
        String source = html == null ? "" : html;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(source);
    }

    /** PNG bytes of a bitmap. */
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static Bitmap Bytes2Bitmap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        // Null or empty bytes give null without decoding, and bytes that do not decode also give
        // null from BitmapFactory.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
