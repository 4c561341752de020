/*
 * Hashes a stream with MD5 in 8 KB chunks and returns lowercase hex, closing the stream via
 * try-with-resources; text hashing is handed to MD5Util.
 */
package com.pellanix.basecommonlib.utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a stream (file identification).
 */
public class MD5 {

    /** Lower-case hex MD5 of everything the stream gives; the stream is closed. */
    public static String getMD5(InputStream in) {
        try (InputStream input = in) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // Masking with 0xff keeps negative bytes as two hex digits, so -1 becomes "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            // A read failure or missing algorithm gives an empty string rather than an exception.
            return "";
        }
    }

    public static String md5(String text) {
        return MD5Util.MD5(text);
    }
}
