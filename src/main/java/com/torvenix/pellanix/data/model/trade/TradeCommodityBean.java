/*
 * Serializable listing with a long id and a long price, read through getters only.
 */
package com.torvenix.pellanix.data.model.trade;

import java.io.Serializable;

/**
 * 一件在售的游戏账号/道具：标题、区服、价格（分）
 */
public class TradeCommodityBean implements Serializable {
    private long id;
    private String title;
    private String serverName;
    /**
     * In cents, so 9900 stands for 99.00.
     */
    private long price;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getServerName() {
        return serverName;
    }

    public long getPrice() {
        return price;
    }
}
