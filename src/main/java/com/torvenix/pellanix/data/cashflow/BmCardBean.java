/*
 * Result holder whose requestSuccess starts true; the one-argument constructor or the setter can
 * mark the request as failed.
 */
package com.torvenix.pellanix.data.cashflow;

import java.io.Serializable;

/**
 * 八门币卡详情；requestSuccess is false when the request failed.
 */
public class BmCardBean implements Serializable {
    /**
     * Defaults to true, so an instance built by the no-argument constructor counts as a success.
     */
    private boolean requestSuccess = true;

    public BmCardBean() {
    }

    public BmCardBean(boolean requestSuccess) {
        this.requestSuccess = requestSuccess;
    }

    public boolean isRequestSuccess() {
        return requestSuccess;
    }

    public void setRequestSuccess(boolean requestSuccess) {
        this.requestSuccess = requestSuccess;
    }
}
