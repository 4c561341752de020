package com.torvenix.pellanix.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The red points of the "my" tab: for each entry code (CODE_VIP for the VIP centre) the sub-codes
 * (privilege codes) that still carry a red point. An entry shows a red point while any of its
 * sub-codes does.
 */
public class RedPointHandle {

    public static final String CODE_VIP = "vip";

    /**
     * Every method guards this map with the object's lock.
     */
    private final Map<String, Set<String>> points = new HashMap<>();

    /** Replaces the red points of one entry. */
    public synchronized void setRedPoints(String code, Iterable<String> subCodes) {
        // This copies into a new set, so later changes to the caller's collection do not move the
        // points. Null clears the entry, and duplicates collapse.
        Set<String> set = new HashSet<>();
        if (subCodes != null) {
            for (String sub : subCodes) {
                set.add(sub);
            }
        }
        points.put(code, set);
    }

    public synchronized boolean isShowRedPoint(String code, String subCode) {
        Set<String> set = points.get(code);
        // A null subCode never has a red point.
        return set != null && subCode != null && set.contains(subCode);
    }

    public synchronized boolean isShowRedPoint(String code) {
        Set<String> set = points.get(code);
        return set != null && !set.isEmpty();
    }

    public synchronized void unShowRedPoint(String code, String subCode) {
        Set<String> set = points.get(code);
        if (set != null) {
            // Removing the last sub-code also turns off the entry's red point, since
            // isShowRedPoint(code) checks for an empty set.
            set.remove(subCode);
        }
    }

    public synchronized void clear() {
        points.clear();
    }
}
