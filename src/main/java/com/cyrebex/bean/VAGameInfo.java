package com.cyrebex.bean;

/**
 * 游戏开启状态: one game the user opened from a list, with the list (module) and time.
 */
public class VAGameInfo {
    /**
     * Field names are the JSON keys of the stored list and of the upload. Renaming them loses
     * lists already saved.
     */
    private String app_id;
    private String app_name;
    private String module;
    private long time;

    public VAGameInfo(String app_id, String app_name, String module, long time) {
        this.app_id = app_id;
        this.app_name = app_name;
        this.module = module;
        this.time = time;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getModule() {
        return module;
    }

    public long getTime() {
        return time;
    }
}
