/*
 * Read-only switch record; an absent status reads 0, which counts as off.
 */
package com.torvenix.pellanix.data.model;

/**
 * 一个后台开关：status 为 1 表示打开；content 为该开关附带的配置内容
 */
public class CommonSwitchEntity {
    private int status;
    private String content;

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }
}
