package com.pellanix.basecommonlib.entity;

import java.io.Serializable;

/**
 * A promotion image of an app.
 */
public class AppPromoteImagesEntity implements Serializable {

    /**
     * url has no setter, so it can only be filled by reflection-based parsing such as Gson.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
