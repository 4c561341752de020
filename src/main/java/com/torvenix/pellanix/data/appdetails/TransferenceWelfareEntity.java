/*
 * Read-only transfer welfare record: a flag plus the plans, where each plan carries only a name.
 */
package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;
import java.util.List;

/**
 * 转游福利：是否满足转游定向条件与转游方案
 */
public class TransferenceWelfareEntity implements Serializable {
    private boolean outTransference;
    /**
     * Null rather than empty when the data omits it.
     */
    private List<TransferencePlansEntity> transferencePlanWelfare;

    public boolean isOutTransference() {
        return outTransference;
    }

    public List<TransferencePlansEntity> getTransferencePlanWelfare() {
        return transferencePlanWelfare;
    }
}
