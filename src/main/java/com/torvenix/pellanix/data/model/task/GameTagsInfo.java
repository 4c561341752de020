package com.torvenix.pellanix.data.model.task;

import java.io.Serializable;

/**
 * A game's tags.
 */
public class GameTagsInfo implements Serializable {

    /** One tag. */
    public static class TagListBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
