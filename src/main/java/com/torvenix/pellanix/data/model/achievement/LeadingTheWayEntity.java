package com.torvenix.pellanix.data.model.achievement;

import java.util.List;

/**
 * Achievement tasks that lead a new VIP through the centre (nothing in the app fills it yet).
 */
public class LeadingTheWayEntity {
    /**
     * The elements are untyped Objects. Check the actual type before casting.
     */
    private List<Object> list;

    public List<Object> getList() {
        return list;
    }
}
