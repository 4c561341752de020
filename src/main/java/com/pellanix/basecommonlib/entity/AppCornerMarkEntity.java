package com.pellanix.basecommonlib.entity;

import java.io.Serializable;

/**
 * A corner mark drawn over an app icon: its image and the corner it sits in.
 */
public class AppCornerMarkEntity implements Serializable {

    /**
     * There are only getters. A position that was never set stays 0, which is none of the corners
     * 1–4.
     */
    private long id;
    private String name;
    private String icon;
    /** Corner of the icon: 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right. */
    private int position;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getPosition() {
        return position;
    }
}
