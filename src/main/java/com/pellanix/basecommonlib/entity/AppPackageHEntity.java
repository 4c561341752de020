package com.pellanix.basecommonlib.entity;

import java.io.Serializable;

/**
 * The H5 (play in browser) package of an app.
 */
public class AppPackageHEntity implements Serializable {

    /**
     * Neither url has a setter, so both can only be filled when the object is parsed.
     */
    private String downloadUrl;
    /** Url opened when the play switch is on. */
    private String playSwitchDownloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPlaySwitchDownloadUrl() {
        return playSwitchDownloadUrl;
    }
}
