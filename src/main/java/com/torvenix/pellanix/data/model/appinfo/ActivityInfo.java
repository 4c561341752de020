package com.torvenix.pellanix.data.model.appinfo;

import java.io.Serializable;

/**
 * An H5 activity (campaign) the server describes by id.
 */
public class ActivityInfo implements Serializable {

    /** The activity itself. */
    public static class ContentBean implements Serializable {
    }
}
