package com.torvenix.forum.utils;

/**
 * Checks used by the forum screens: a presenter handed to a view must not be null, and whether a
 * nickname is made only of narrow (ASCII letter/digit) characters, which allows a longer cut.
 */
public class CheckUtils {

    /**
     * Throws a bare NullPointerException with no message, so the stack trace is the only pointer
     * to the caller.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /** True when every character of the name is an ASCII letter, digit or underscore. */
    public static boolean checkNameChar(String name) {
        // matches needs the whole string to fit, so "" passes and null fails.
        return name != null && name.matches("[A-Za-z0-9_]*");
    }
}
