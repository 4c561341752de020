package com.pellanix.basecommonlib.utils;

/**
 * Helper object the home special item keeps; it holds no state of its own.
 */
public class CommonHelper {
}
