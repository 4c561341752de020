/*
 * Read-only record filled by Gson. RecoveryRecordActivity shows the names and createTime as sent,
 * and formats amount from fen.
 */
package com.melvoto.mvp.bean;

import java.io.Serializable;

/**
 * 回收记录的一项：小号、游戏、回收所得（分）与时间。
 */
public class RecoveryRecordBean implements Serializable {

    private String gameName;
    private String childName;
    private long amount;
    private String createTime;

    public String getGameName() {
        return gameName;
    }

    public String getChildName() {
        return childName;
    }

    public long getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }
}
