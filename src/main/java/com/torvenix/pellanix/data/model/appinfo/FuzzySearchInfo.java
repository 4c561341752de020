package com.torvenix.pellanix.data.model.appinfo;

import java.io.Serializable;

/**
 * 模糊搜索提示：a game whose name holds the typed key (its id and name).
 */
public class FuzzySearchInfo implements Serializable {
    private int id;
    private String name;

    /**
     * No setters, so id and name are fixed once constructed.
     */
    public FuzzySearchInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
