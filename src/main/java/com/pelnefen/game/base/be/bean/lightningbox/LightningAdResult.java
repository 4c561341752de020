/*
 * Holds a bid reply from one ad network as read into plain fields: a code, a message and a list of
 * bids, each wrapping one native ad. A native ad carries its id, its impression trackers, a list
 * of creative assets, and one link block that says where a click goes and which trackers fire on
 * click, at the end of play, and along an app's download and install. Readers go from getBid to
 * getAdmnative and then to the assets and the link, and any of these may be null when the reply
 * leaves it out. The class has getters only, so whatever reads the reply fills the fields.
 */
package com.pelnefen.game.base.be.bean.lightningbox;

import java.util.List;

/**
 * The Lightning box bid answer: code 0 with bids, 400 bad request, other codes no fill.
 */
public class LightningAdResult {
    /**
     * Java leaves this at 0 when the reply has no code, which matches the value that carries bids.
     */
    private int code;
    private String msg;
    /**
     * May be null or empty even when the code is 0; each bid is read on its own.
     */
    private List<BidBean> bid;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<BidBean> getBid() {
        return bid;
    }

    public static class BidBean {
        /**
         * The bid's single native ad; a bid without one gives null here.
         */
        private AdmnativeBean admnative;

        public AdmnativeBean getAdmnative() {
            return admnative;
        }

        public static class AdmnativeBean {
            /**
             * Read as a long; 0 when absent.
             */
            private long ad_id;
            private List<String> imptrackers;
            /**
             * Several creatives may come in this list, and nothing here chooses among them.
             */
            private List<AssetsBean> assets;
            private LinkBean link;

            public long getAd_id() {
                return ad_id;
            }

            public List<String> getImptrackers() {
                return imptrackers;
            }

            public List<AssetsBean> getAssets() {
                return assets;
            }

            public LinkBean getLink() {
                return link;
            }

            /** The creative: title, video and logo, length (s), description, comments and stars. */
            public static class AssetsBean {
                private String title;
                private String video_url;
                private String logo_url;
                /**
                 * Kept as a double, so a length of 15.5 stays 15.5 rather than being cut to 15.
                 */
                private double duration;
                private int video_width;
                private int video_height;
                private String data;
                /**
                 * comment_num and star are longs holding the counts that the class comment calls
                 * comments and stars.
                 */
                private long comment_num;
                private long star;

                public String getTitle() {
                    return title;
                }

                public String getVideo_url() {
                    return video_url;
                }

                public String getLogo_url() {
                    return logo_url;
                }

                public double getDuration() {
                    return duration;
                }

                public int getVideo_width() {
                    return video_width;
                }

                public int getVideo_height() {
                    return video_height;
                }

                public String getData() {
                    return data;
                }

                public long getComment_num() {
                    return comment_num;
                }

                public long getStar() {
                    return star;
                }
            }

            /** Where a click goes (action 5 = download an app) and its trackers. */
            public static class LinkBean {
                private String url;
                /**
                 * A plain code; 5 marks an app download, and then app_name and package_name name
                 * that app.
                 */
                private int action;
                private String app_name;
                private String package_name;
                /**
                 * clicktrackers fire on a click and finishplaytrackers when the video ends; either
                 * may be null.
                 */
                private List<String> clicktrackers;
                private List<String> finishplaytrackers;
                /**
                 * Null when the reply omits it, as it may for links that are not downloads.
                 */
                private DownloadtrackersBean downloadtrackers;

                public String getUrl() {
                    return url;
                }

                public int getAction() {
                    return action;
                }

                public String getApp_name() {
                    return app_name;
                }

                public String getPackage_name() {
                    return package_name;
                }

                public List<String> getClicktrackers() {
                    return clicktrackers;
                }

                public List<String> getFinishplaytrackers() {
                    return finishplaytrackers;
                }

                public DownloadtrackersBean getDownloadtrackers() {
                    return downloadtrackers;
                }

                public static class DownloadtrackersBean {
                    /**
                     * The four stages are download started, download finished, install started and
                     * install finished; each list holds the URLs to call at that stage.
                     */
                    private List<String> startdownload;
                    private List<String> finishdownload;
                    private List<String> startinstall;
                    private List<String> finishinstall;

                    public List<String> getStartdownload() {
                        return startdownload;
                    }

                    public List<String> getFinishdownload() {
                        return finishdownload;
                    }

                    public List<String> getStartinstall() {
                        return startinstall;
                    }

                    public List<String> getFinishinstall() {
                        return finishinstall;
                    }
                }
            }
        }
    }
}
