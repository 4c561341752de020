package com.pellanix.forum.http.bean.forum;

/**
 * 用户论坛权限：state "0" 表示没有权限；msg 为权限表（权限名 -> 值）。
 */
public class UserPermissionInfo {
    public String state;
    /**
     * Typed as Object; check with instanceof before reading it as a table of names to values.
     */
    public Object msg;
}
