package com.torvenix.pellanix.data.model.appinfo;

import java.io.Serializable;

/**
 * An H5 activity (campaign) the server describes by id.
 */
public class ActivityInfo implements Serializable {

    /** The activity itself. */
    public static class ContentBean implements Serializable {
        /** The H5 page of the activity. */
        private String linkUrl;

        /**
         * Null when the answer has no link. Check it before opening the page.
         */
        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
