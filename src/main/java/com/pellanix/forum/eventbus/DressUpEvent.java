package com.pellanix.forum.eventbus;

/**
 * Asks the dress-up lists to reload: code 1 the head frames, 0 the titles.
 */
public class DressUpEvent {
    /**
     * Same codes as the type of the personalities call: 1 frames, 0 titles.
     */
    private final int code;

    public DressUpEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
