/*
 * Holds one short-video search result: server fields read through getters, plus the row's play
 * flag and a start stamp that live only on the client. SearchVideoModel's list call answers with a
 * List of these, and SearchVideoPresenter hands that list to the view's showData. Only like_num,
 * is_praise, isPlaying and videoStartTime have setters, so a like or a play change updates the
 * same object the row already shows.
 */
package com.torvenix.forum.find.search.bean;

import java.util.List;

/** A short video found by the find tab's search, with its author, counts and the row's play state. */
public class SearchVideoBean {
    private int id;
    private String title;
    private String video_url;
    private String video_cover_img;
    /**
     * width and height arrive as strings, so a caller that needs numbers must parse them and
     * handle a null or non-numeric value itself.
     */
    private String width;
    private String height;
    private String jump_rule;
    private int like_num;
    private int comment_num;
    private int bm_dou_num;
    private int play_num;
    private String create_time;
    /**
     * is_praise is a string flag with a setter, so a row can flip it after a like call without
     * reloading the page.
     */
    private String is_praise;
    private String video_user_nick;
    private String video_head_url;
    private HeadFrameBean head_frame;
    private List<TitleInfosBean> title_infos;
    /**
     * isPlaying starts false for every new bean and changes only through setPlaying, which keeps
     * the play state with the item it belongs to.
     */
    private boolean isPlaying;
    /**
     * videoStartTime starts at 0 and is only stored here; the bean neither computes nor checks the
     * value a caller sets.
     */
    private long videoStartTime;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_cover_img() {
        return video_cover_img;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getJump_rule() {
        return jump_rule;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public int getBm_dou_num() {
        return bm_dou_num;
    }

    public int getPlay_num() {
        return play_num;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public String getVideo_user_nick() {
        return video_user_nick;
    }

    public String getVideo_head_url() {
        return video_head_url;
    }

    public HeadFrameBean getHead_frame() {
        return head_frame;
    }

    public List<TitleInfosBean> getTitle_infos() {
        return title_infos;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public long getVideoStartTime() {
        return videoStartTime;
    }

    public void setVideoStartTime(long videoStartTime) {
        this.videoStartTime = videoStartTime;
    }

    /**
     * Same shape as SearchUserBean.HeadFrameBean, but a separate nested type, so the two are not
     * interchangeable.
     */
    public static class HeadFrameBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class TitleInfosBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
