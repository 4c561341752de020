package com.pelnefen.game.fcm.model;

/**
 * An accepted real-name ID: the ID, the name, the age it gives and whether that is adult (1).
 */
public class IdCard {
    public String idcard;
    public String realname;
    public int age;
    /**
     * 1 means adult; any other value means not.
     */
    public int is_adult;
}
