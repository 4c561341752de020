package com.torvenix.pellanix.data.events;

/**
 * Posted by a collection page when its list is empty, so the screen hides its edit box.
 * type 1 is the collection screen.
 */
public class CollectionEditHideEvent {
    /**
     * type tells the screens apart, so a subscriber should act only on its own type (1 for the
     * collection screen).
     */
    private final int type;
    private final boolean needHide;

    public CollectionEditHideEvent(int type, boolean needHide) {
        this.type = type;
        this.needHide = needHide;
    }

    public int getType() {
        return type;
    }

    public boolean isNeedHide() {
        return needHide;
    }
}
