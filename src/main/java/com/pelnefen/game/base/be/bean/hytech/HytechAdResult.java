package com.pelnefen.game.base.be.bean.hytech;

import java.util.List;

/**
 * The Hytech (hyrainbow) answer: code 0 with ads, anything else no fill.
 */
public class HytechAdResult {
    public int code;
    public String msg;
    /**
     * Read only when code is 0; the list can be absent otherwise.
     */
    public List<HytechAd> ads;

    /** One video ad: texts, media, click target and trackers. */
    public static class HytechAd {
        public String ad_id;
        public String title;
        public String desc;
        public String icon;
        public String video_url;
        /**
         * Int fields left out of the answer read as 0, so check size before scaling.
         */
        public int video_width;
        public int video_height;
        public int duration;
        public String click_url;
        public String deeplink;
        public int action;
        public String app_name;
        public String package_name;
        /**
         * Each tracker list is null when the answer leaves it out; check before looping.
         */
        public List<String> imp_trackers;
        public List<String> click_trackers;
        public List<String> start_trackers;
        public List<String> finish_trackers;
    }
}
