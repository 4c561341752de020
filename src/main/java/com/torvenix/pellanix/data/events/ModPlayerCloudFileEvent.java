/*
 * Result event with public fields: a status, a message, the list of shared saves and the page
 * count.
 */
package com.torvenix.pellanix.data.events;

import com.gf.p.bean.CloudArchiveShareVosBean;

import java.util.List;

/**
 * 给MOD插件的玩家分享存档列表结果：status 1 成功，sum 为本页条数
 */
public class ModPlayerCloudFileEvent {
    public int status;
    public String msg;
    public List<CloudArchiveShareVosBean> list;
    /**
     * The page count is passed in separately; the constructor does not derive it from list.
     */
    public int sum;

    public ModPlayerCloudFileEvent(int status, String msg, List<CloudArchiveShareVosBean> list, int sum) {
        this.status = status;
        this.msg = msg;
        this.list = list;
        this.sum = sum;
    }
}
