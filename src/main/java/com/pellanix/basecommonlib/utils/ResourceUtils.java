/*
 * Reads a dimension from the application's resources, so callers need no Context.
 */
package com.pellanix.basecommonlib.utils;

import com.pellanix.basecommonlib.BmConstants;

/**
 * Dimensions through the application resources.
 */
public class ResourceUtils {

    public static float getDimension(int dimenId) {
        return BmConstants.APPLICATION.getResources().getDimension(dimenId);
    }
}
