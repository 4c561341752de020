/*
 * Event wrapping a nullable Boolean add flag, given at construction and changeable through its
 * setter.
 */
package com.torvenix.gamevideo.event;

public class PraiseEvent {

    private Boolean isAdd;

    public Boolean getAdd() {
        return isAdd;
    }

    public void setAdd(Boolean add) {
        isAdd = add;
    }


    public PraiseEvent(Boolean isAdd) {
        this.isAdd = isAdd;
    }
}
