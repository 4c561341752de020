package com.pelnefen.game.base.be.bean.yike;

import java.util.List;

/**
 * The Yike answer: code 0 with ads, anything else no fill.
 */
public class YikeAdResult {
    /**
     * Only 0 means ads came back.
     */
    public int code;
    public String msg;
    public List<YikeAd> ads;

    /** One ad: texts, images or video, click target and trackers. */
    public static class YikeAd {
        public String adId;
        public int adType;
        public int action;
        public String title;
        public String desc;
        public String icon;
        public List<String> images;
        public String videoUrl;
        public int videoDuration;
        public String clickUrl;
        public String deeplink;
        public String packageName;
        public String appName;
        /**
         * Tracker lists are null when the answer leaves them out.
         */
        public List<String> impUrls;
        public List<String> clickUrls;
    }
}
