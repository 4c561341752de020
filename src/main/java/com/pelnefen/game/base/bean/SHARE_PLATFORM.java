package com.pelnefen.game.base.bean;

/**
 * Where a mini game can be shared.
 */
public enum SHARE_PLATFORM {
    /**
     * These are named constants, so a new platform needs a case wherever they are switched over.
     */
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ
}
