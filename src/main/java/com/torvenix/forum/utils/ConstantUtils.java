package com.torvenix.forum.utils;

/** Constants of the forum answers. */
public class ConstantUtils {
    /** The state of an answer whose call succeeded. */
    public static final String state = "1";
}
