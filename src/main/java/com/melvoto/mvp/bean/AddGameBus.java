/*
 * Plain event carrying the picked game's id and name, set once, read by subscribers.
 */
package com.melvoto.mvp.bean;

/**
 * 添加游戏页选中的游戏（EventBus）。
 */
public class AddGameBus {

    public int gameId;
    public String gameName;

    public AddGameBus(int gameId, String gameName) {
        this.gameId = gameId;
        this.gameName = gameName;
    }
}
