package com.torvenix.pellanix.data.model.course;

/**
 * Event asking the main screen to show the tab at index.
 */
public class Choose {
    private final int index;

    public Choose(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
