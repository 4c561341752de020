package com.torvenix.forum.find.search.bean;

/** A user found by the search page's users tab: head, name, post and like counts, and how the viewer follows them. */
public class SearchUserBean {
    /**
     * Only follow_state has a setter. Every other value stays as the answer gave it.
     */
    private String user_id;
    private String user_nick;
    private String user_head_url;
    private HeadFrameBean head_frame;
    /**
     * The counts are ints, while user_id and follow_state are strings.
     */
    private int release_num;
    private int praise_num;
    /** 0 not followed, 1 followed, 2 mutual. */
    private String follow_state;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public String getUser_head_url() {
        return user_head_url;
    }

    public HeadFrameBean getHead_frame() {
        return head_frame;
    }

    public int getRelease_num() {
        return release_num;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public String getFollow_state() {
        return follow_state;
    }

    public void setFollow_state(String follow_state) {
        this.follow_state = follow_state;
    }

    /**
     * Separate from SearchVideoBean.HeadFrameBean even though it has the same shape. The two are
     * not interchangeable.
     */
    public static class HeadFrameBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
