package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;

/**
 * A keyword chip of an app and its colour ("#rrggbb", may be empty).
 */
public class AppKeywordsEntity implements Serializable {

    private String word;
    /**
     * Check for empty before parsing the colour.
     */
    private String color;

    public String getWord() {
        return word;
    }

    public String getColor() {
        return color;
    }
}
