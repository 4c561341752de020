package com.pellanix.basecommonlib.entity;

/**
 * Scroll state of the home list, posted between the home tab and the main screen.
 */
public class HomeScollEvent {

    /**
     * The meaning of each flag value is agreed between the poster and the receiver. The field is
     * public and can be changed.
     */
    public int flag;

    public HomeScollEvent(int flag) {
        this.flag = flag;
    }
}
