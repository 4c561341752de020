package com.pellanix.basecommonlib.utils;

/**
 * Image sizes sent by the server as text.
 */
public class ImageSizeUtils {

    /** The size as a number; the default when it is empty or malformed. */
    public static int scaleSize(String size, int defaultSize) {
        // No scaling happens here: "300" gives 300, while "" or "300px" gives the default.
        return CommonUtils.getStringToInt(size, defaultSize);
    }
}
