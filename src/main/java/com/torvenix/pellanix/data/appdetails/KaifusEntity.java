/*
 * Read-only serializable server-opening record. Area, times and rule are all strings, so any time
 * comparison needs parsing first.
 */
package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;

/**
 * 开服信息：区服、开服时间与开服规则
 */
public class KaifusEntity implements Serializable {
    private String area;
    private String areaName;
    private String startTime;
    private String openTime;
    private String startServerRule;

    public String getArea() {
        return area;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getStartServerRule() {
        return startServerRule;
    }
}
