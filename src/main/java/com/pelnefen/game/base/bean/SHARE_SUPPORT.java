package com.pelnefen.game.base.bean;

/**
 * Which sharing the host app supports.
 */
public enum SHARE_SUPPORT {
    /**
     * NONE means the host app supports no sharing.
     */
    NONE,
    WEIXIN,
    DEFAULT
}
