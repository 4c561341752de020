package com.torvenix.pellanix.data.events;

import com.pellanix.greendaolib.bean.SimpleSysUser;

/**
 * The outcome of a profile change: status 1 success, 0 refused (msg from the server), -1 empty
 * answer, 2 failure; user is the changed user where the answer carries one.
 */
public class SimpleSysUserEvent {

    public int status;
    /**
     * Null when the answer carries no user, so check it even when status is 1.
     */
    public SimpleSysUser user;
    public String msg;

    public SimpleSysUserEvent(int status, SimpleSysUser user, String msg) {
        this.status = status;
        this.user = user;
        this.msg = msg;
    }
}
