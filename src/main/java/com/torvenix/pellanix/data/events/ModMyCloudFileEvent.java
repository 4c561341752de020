/*
 * Result event with public fields: a status, a message and the list of the user's cloud files.
 */
package com.torvenix.pellanix.data.events;

import com.gf.p.bean.MyCloudFileEntity;

import java.util.List;

/**
 * 给MOD插件的“我的云存档”列表结果：status 1 成功
 */
public class ModMyCloudFileEvent {
    public int status;
    public String msg;
    /**
     * Stored as passed in, so it can be null.
     */
    public List<MyCloudFileEntity> list;

    public ModMyCloudFileEvent(int status, String msg, List<MyCloudFileEntity> list) {
        this.status = status;
        this.msg = msg;
        this.list = list;
    }
}
