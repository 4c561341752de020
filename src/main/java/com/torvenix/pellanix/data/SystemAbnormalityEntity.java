package com.torvenix.pellanix.data;

import java.io.Serializable;

/**
 * A notice of a system abnormality the server wants shown once at start (title and text).
 */
public class SystemAbnormalityEntity implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
