package com.vallavan.lib.leto.interfaces;

/**
 * The pages of a running mini-game.
 */
public interface IPageManager {
    /**
     * The page currently on top.
     */
    IPage getTopPage();

    interface IPage {
        String getPagePath();
    }
}
