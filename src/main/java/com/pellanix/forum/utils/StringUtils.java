package com.pellanix.forum.utils;

/** String checks of the forum screens. */
public class StringUtils {

    /** True for null, "" or only blanks, and for the text "null" a server may send for a missing value. */
    public static boolean isEmpty(String s) {
        // Only the exact text "null" counts; " null " or "NULL" do not, as the match is made
        // before trimming.
        return s == null || s.trim().length() == 0 || "null".equals(s);
    }
}
