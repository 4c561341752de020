package com.calsator.libs.event;

/**
 * An ad event posted on EventBus2: type 3 show, 4 click, 5 install, 6 download start, 7 download
 * finish, 8 action (actionId says which).
 */
public class AdvertEvent {
    private String adId;
    private int type;
    /**
     * Only meaningful for type 8. It stays 0 for other types unless set, and is still sent in
     * every report.
     */
    private int actionId;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }
}
