/*
 * Holds one mini game of the game centre as GetGameInfoInteract and GetGameListInteract receive
 * it. It is a plain mutable bean with no checks.
 */
package com.pelnefen.game.base.bean;

/**
 * A mini game of the game centre.
 */
public class GameModel {
    private int id;
    private String appId;
    private String name;
    private String icon;
    private String packageurl;
    private String version;
    private int classify;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPackageurl() {
        return packageurl;
    }

    public void setPackageurl(String packageurl) {
        this.packageurl = packageurl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getClassify() {
        return classify;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

}
