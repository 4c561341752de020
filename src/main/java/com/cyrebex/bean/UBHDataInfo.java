/*
 * Wraps the list of VAGameInfo entries that make up the game start-state trail of collected user
 * data.
 */
package com.cyrebex.bean;

import java.util.List;

/**
 * 用户采集数据中启动事件轨迹 的bean
 */
public class UBHDataInfo {
    private List<VAGameInfo> gameStatus;//游戏开启状态

    public List<VAGameInfo> getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(List<VAGameInfo> gameStatus) {
        this.gameStatus = gameStatus;
    }
}
