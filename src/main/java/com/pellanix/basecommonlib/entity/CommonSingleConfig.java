package com.pellanix.basecommonlib.entity;

/**
 * One configuration value the server hands out by key.
 */
public class CommonSingleConfig {

    /**
     * Unlike most entities here this is not Serializable, so it cannot go through ACache's object
     * put.
     */
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
