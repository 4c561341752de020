package com.vallavan.lib.leto;

/**
 * Where a mini-game was started from.
 */
public enum LetoScene {
    DEFAULT,
    GAME,
    GAMECENTER,
    FEED,
    BANNER
}
