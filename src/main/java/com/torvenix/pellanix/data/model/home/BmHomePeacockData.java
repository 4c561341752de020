package com.torvenix.pellanix.data.model.home;

import java.io.Serializable;

/**
 * One advert of a layout page (opening ad, exit dialog): its image, where a tap leads and how many
 * seconds it stays.
 */
public class BmHomePeacockData implements Serializable {
    /**
     * No setters, so an int the answer leaves out reads as 0. For overTime, 0 means the default
     * duration.
     */
    private int id;
    private String name;
    private String imgUrl;
    private String jumpUrl;
    private int jumpType;
    private int source;
    /** Seconds the opening ad stays; 0 or less: the default. */
    private int overTime;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getJumpType() {
        return jumpType;
    }

    public int getSource() {
        return source;
    }

    public int getOverTime() {
        return overTime;
    }
}
