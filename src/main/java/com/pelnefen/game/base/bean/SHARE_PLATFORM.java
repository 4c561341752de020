package com.pelnefen.game.base.bean;

/**
 * Platforms a mini-game can share to.
 */
public enum SHARE_PLATFORM {
    WEIXIN,
    WEIXIN_CIRCLE
}
