package com.pelnefen.game.base.statistic;

/**
 * Events the SDK logs; the backend knows each by its ordinal.
 */
public enum StatisticEvent {
    /**
     * The backend reads the ordinal. Add new events only at the end; inserting or reordering
     * shifts every later value.
     */
    LETO_INGAMEAD_REQUEST,
    LETO_BENEFITS_SCENE_RED_PACK_DIALOG_SHOW,
    LETO_BENEFITS_SCENE_RED_PACK_DIALOG_CLICK_GET_COIN,
    LETO_BENEFITS_SCENE_RED_PACK_DIALOG_ABORT,
    LETO_BENEFITS_VIEW_VIDEO_DRAWCASH_COIN
}
