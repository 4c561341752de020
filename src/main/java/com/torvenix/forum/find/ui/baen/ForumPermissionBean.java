package com.torvenix.forum.find.ui.baen;

/**
 * The user's forum permissions: state "0" means none were given; msg holds the permission map
 * (name to value), read back by the find tab as a Map<String, String>.
 */
public class ForumPermissionBean {
    public String state;
    /**
     * This is an Object so Gson can fill it with the JSON the server sends.
     */
    public Object msg;
}
