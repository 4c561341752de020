/*
 * Serializable game card with getters for every field. Only isAdv has its own setter. updateAll
 * overwrites every field in place from another card, so the object keeps its identity and anyone
 * holding this instance sees the new content without swapping objects.
 */
package com.torvenix.pellanix.data.model.appinfo;

import java.io.Serializable;

/**
 * TapTap 卡片：一个游戏的推荐卡（精选或广告），top 为置顶（1），isAdv 为广告（1）。
 */
public class TapTapData implements Serializable {
    private int id;
    private int appId;
    private String name;
    private String icon;
    private String summary;
    private String jumpUrl;
    private int top;
    private int isAdv;

    public int getId() {
        return id;
    }

    public int getAppId() {
        return appId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getSummary() {
        return summary;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getTop() {
        return top;
    }

    public int getIsAdv() {
        return isAdv;
    }

    public void setIsAdv(int isAdv) {
        this.isAdv = isAdv;
    }

    /** 用服务端返回的卡片替换本卡片的内容 */
    public void updateAll(TapTapData data) {
        // data must not be null: a null argument throws NullPointerException on this first read,
        // before any field has changed.
        id = data.id;
        appId = data.appId;
        name = data.name;
        icon = data.icon;
        summary = data.summary;
        jumpUrl = data.jumpUrl;
        top = data.top;
        isAdv = data.isAdv;
    }
}
