/*
 * Holds the one SdkInitBean in force, shared through an eagerly made instance; it stays null until
 * setConfig is called.
 */
package com.calsator.libs.sdks;

/**
 * The app config in force.
 */
public class SdkConfigManager {
    private static final SdkConfigManager INSTANCE = new SdkConfigManager();
    private SdkInitBean config;

    public static SdkConfigManager getInstance() {
        return INSTANCE;
    }

    public void setConfig(SdkInitBean config) {
        this.config = config;
    }

    public SdkInitBean getConfig() {
        return config;
    }
}
