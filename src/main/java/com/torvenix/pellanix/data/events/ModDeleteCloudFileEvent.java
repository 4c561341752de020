/*
 * Result event with public mutable fields; check that status is 1 before treating msg as a reason.
 */
package com.torvenix.pellanix.data.events;

/**
 * 给MOD插件的删除存档结果：status 1 成功，否则 msg 为原因
 */
public class ModDeleteCloudFileEvent {
    public int status;
    public String msg;

    public ModDeleteCloudFileEvent(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }
}
