package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;

/** A title badge (头衔) a user wears: its id and picture url. */
public class TitleInfo implements Serializable {
    public int id;
    public String url;

    /**
     * The no-argument form leaves id at 0 and url null.
     */
    public TitleInfo() {
    }

    public TitleInfo(int id, String url) {
        this.id = id;
        this.url = url;
    }
}
