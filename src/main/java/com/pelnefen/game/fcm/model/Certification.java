package com.pelnefen.game.fcm.model;

/**
 * Whether the user has given a real-name ID (is_have_idcard 1), with the ID and the age it gives.
 */
public class Certification {
    /**
     * 1 means an ID is on file; any other value means none.
     */
    public int is_have_idcard;
    public String idcard;
    public int age;
}
