/*
 * Event carrying the index of the home tab to select, set once in the constructor.
 */
package com.torvenix.pellanix.data.model.course;

/**
 * 选择主页的某个tab
 */
public class Choose {
    private int index;

    public Choose(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
