/*
 * Read-only id and name pair for one tag, exposed through getters only.
 */
package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;

/**
 * A tag of an app.
 */
public class TagsEntity implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
