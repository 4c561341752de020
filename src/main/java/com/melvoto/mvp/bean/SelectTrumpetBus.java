/*
 * Plain event carrying the picked account's name and child user id, set once.
 */
package com.melvoto.mvp.bean;

/**
 * 选择小号页选中的小号（EventBus）。
 */
public class SelectTrumpetBus {

    public String name;
    public int childUserId;

    public SelectTrumpetBus(String name, int childUserId) {
        this.name = name;
        this.childUserId = childUserId;
    }
}
