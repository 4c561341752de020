package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;

/**
 * Counters of an app: downloads, H5 plays and heat.
 */
public class AppCountEntity implements Serializable {

    /**
     * Each counter stays 0 when absent and is limited to int range.
     */
    private int downloadNum;
    private int h5PlayNum;
    private int heatNumber;

    public int getDownloadNum() {
        return downloadNum;
    }

    public int getH5PlayNum() {
        return h5PlayNum;
    }

    public int getHeatNumber() {
        return heatNumber;
    }
}
