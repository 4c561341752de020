package com.torvenix.forum.bean;

import java.io.Serializable;

/** A pinned post of a board: its id and title. */
public class StickyNotesBean implements Serializable {
    private String id;
    /**
     * Field names match the answer's keys.
     */
    private String post_name;

    public String getId() {
        return id;
    }

    public String getPost_name() {
        return post_name;
    }
}
