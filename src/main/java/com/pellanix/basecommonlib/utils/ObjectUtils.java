/*
 * Tells whether a value counts as empty by testing it against each container kind in turn.
 * isNotEmpty is the negation of isEmpty.
 */
package com.pellanix.basecommonlib.utils;

import android.util.SparseArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Emptiness of any object: null, an empty text, collection, map, array or sparse array.
 */
public class ObjectUtils {

    /**
     * The checks run in order, so null is caught before any instanceof test. Any other object,
     * such as an Integer or a Boolean, is never empty.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj instanceof SparseArray) {
            return ((SparseArray<?>) obj).size() == 0;
        }
        // Reflection also covers primitive arrays: new int[0] has length 0, so it is empty.
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
