package com.pelnefen.game.base.be.bean.adview;

import java.util.List;

/**
 * The adview answer: res 1 with ads, anything else no fill.
 */
public class AdViewAdResult {
    /**
     * Only res 1 means ads came back, unlike the JooMob, Yike and Hytech answers where 0 does.
     */
    public int res;
    public String msg;
    /**
     * Read this only when res is 1; otherwise it can be absent.
     */
    public List<Ad> ad;
}
