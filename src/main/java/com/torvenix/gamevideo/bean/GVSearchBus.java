/*
 * Carries a chosen game's name and id, set once in the constructor and exposed only through
 * getters.
 */
package com.torvenix.gamevideo.bean;

/**
 * 关联游戏页选中的游戏，发回发布页。
 */
public class GVSearchBus {
    private String name;
    private String id;

    public GVSearchBus(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
