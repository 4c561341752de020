/*
 * Read-only game row that Gson fills from the list and search answers; there are no setters.
 * AddGameAdapter shows gameName and totalRecharge. The other fields, such as state, showHide and
 * bindGameId, are flags kept exactly as the server sends them.
 */
package com.melvoto.mvp.bean;

import java.io.Serializable;

/**
 * 添加游戏列表的一项：用户玩过的游戏，交易状态与回收绑定。
 */
public class GameEntity implements Serializable {

    private int gameId;
    private String gameName;
    private String gameIcon;
    /** 交易状态：2 在售 */
    private int state;
    /** 1 显示 */
    private int showHide;
    /** 可回收小号所在的游戏id，0 为不可回收 */
    private int bindGameId;
    /** 累计充值（分） */
    private long totalRecharge;

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public int getState() {
        return state;
    }

    public int getShowHide() {
        return showHide;
    }

    public int getBindGameId() {
        return bindGameId;
    }

    public long getTotalRecharge() {
        return totalRecharge;
    }
}
