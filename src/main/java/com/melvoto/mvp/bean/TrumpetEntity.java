/*
 * Read-only account row that Gson fills from the account list answer; SelectTrumpetBus carries its
 * name and childUserId onward.
 */
package com.melvoto.mvp.bean;

import java.io.Serializable;

/**
 * 用户在一个游戏下的小号。
 */
public class TrumpetEntity implements Serializable {

    private int childUserId;
    private String name;
    /** 1 可用，其他为冻结 */
    private int availableness;

    public int getChildUserId() {
        return childUserId;
    }

    public String getName() {
        return name;
    }

    public int getAvailableness() {
        return availableness;
    }
}
