/*
 * Holds one ad network's reply as read into plain fields: a result code, a message and at most one
 * ad. Readers check res first, and msg explains a reply without an ad. The ad nests its creative
 * (texts, up to three images, a landing page and a deep link), its size, its impression and click
 * trackers, and two optional blocks: the app behind a download ad, and the video with its own
 * trackers. There are no setters and no constructor that takes values, so whatever reads the reply
 * fills the fields directly.
 */
package com.pelnefen.game.base.be.bean.joomob;

import java.util.List;
import java.util.Map;

/**
 * The JooMob answer: res 0 with one ad, anything else no fill with msg.
 */
public class JooMobAdResult {
    /**
     * Java leaves this at 0 when the reply has no code field, which reads the same as a reply with
     * an ad.
     */
    private int res;
    private String msg;
    /**
     * Null when the reply carries no ad, in which case getAd gives null even if res is 0.
     */
    private AdBean ad;

    public int getRes() {
        return res;
    }

    public String getMsg() {
        return msg;
    }

    public AdBean getAd() {
        return ad;
    }

    public static class AdBean {
        /**
         * adt and act are the ad type and click action as plain codes; no constants for them are
         * defined here.
         */
        private int adt;
        private int act;
        private String title;
        private String txt;
        private String icon;
        private String logo;
        /**
         * img, img2 and img3 are separate fields rather than a list, so a reader gathering the
         * pictures tests each one for null.
         */
        private String img;
        private String img2;
        private String img3;
        private String lpg;
        private String dplink;
        /**
         * adw and adh give the creative's size and read as 0 when the reply omits them.
         */
        private int adw;
        private int adh;
        /**
         * imp and click hold tracker URLs and are null when the reply leaves them out.
         */
        private List<String> imp;
        private List<String> click;
        /**
         * adext and videoext are null unless the reply has those blocks.
         */
        private AdextBean adext;
        private VideoextBean videoext;

        public int getAdt() {
            return adt;
        }

        public int getAct() {
            return act;
        }

        public String getTitle() {
            return title;
        }

        public String getTxt() {
            return txt;
        }

        public String getIcon() {
            return icon;
        }

        public String getLogo() {
            return logo;
        }

        public String getImg() {
            return img;
        }

        public String getImg2() {
            return img2;
        }

        public String getImg3() {
            return img3;
        }

        public String getLpg() {
            return lpg;
        }

        public String getDplink() {
            return dplink;
        }

        public int getAdw() {
            return adw;
        }

        public int getAdh() {
            return adh;
        }

        public List<String> getImp() {
            return imp;
        }

        public List<String> getClick() {
            return click;
        }

        public AdextBean getAdext() {
            return adext;
        }

        public VideoextBean getVideoext() {
            return videoext;
        }

        /** The app of a download ad and its trackers. */
        public static class AdextBean {
            private String pkg;
            /**
             * Each list holds the tracker URLs for one stage of the app's download, install and
             * first open; any of them may be null.
             */
            private List<String> downsucc;
            private List<String> installsucc;
            private List<String> appactive;
            private List<String> kt;

            public String getPkg() {
                return pkg;
            }

            public List<String> getDownsucc() {
                return downsucc;
            }

            public List<String> getInstallsucc() {
                return installsucc;
            }

            public List<String> getAppactive() {
                return appactive;
            }

            public List<String> getKt() {
                return kt;
            }
        }

        /** The video: URL, length (s), end page, play-time trackers (pt: second -> URLs). */
        public static class VideoextBean {
            private String vurl;
            /**
             * Video length in seconds; 0 when absent.
             */
            private int duation;
            private String vhtml;
            private String lpic;
            private String lurl;
            /**
             * Keys are seconds of play as text, e.g. "5" maps to the URLs to call once playback
             * reaches five seconds.
             */
            private Map<String, List<String>> pt;
            private VtBean vt;

            public String getVurl() {
                return vurl;
            }

            public int getDuation() {
                return duation;
            }

            public String getVhtml() {
                return vhtml;
            }

            public String getLpic() {
                return lpic;
            }

            public String getLurl() {
                return lurl;
            }

            public Map<String, List<String>> getPt() {
                return pt;
            }

            public VtBean getVt() {
                return vt;
            }

            /** Video start/complete and landing page close/click trackers. */
            public static class VtBean {
                /**
                 * Any of the four lists may be null when the reply omits it.
                 */
                private List<String> vs;
                private List<String> vc;
                private List<String> lpgclose;
                private List<String> lpgclick;

                public List<String> getVs() {
                    return vs;
                }

                public List<String> getVc() {
                    return vc;
                }

                public List<String> getLpgclose() {
                    return lpgclose;
                }

                public List<String> getLpgclick() {
                    return lpgclick;
                }
            }
        }
    }
}
