package com.torvenix.forum.find.resources.bean;

/** A bulletin pinned above the resources list: its title and the post it opens. */
public class ResourcesBulletinBean {
    /**
     * Both are kept as strings from the answer. Nothing here checks that b_post_id is set or
     * numeric.
     */
    private String b_notice_name;
    private String b_post_id;

    public String getB_notice_name() {
        return b_notice_name;
    }

    public void setB_notice_name(String b_notice_name) {
        this.b_notice_name = b_notice_name;
    }

    public String getB_post_id() {
        return b_post_id;
    }

    public void setB_post_id(String b_post_id) {
        this.b_post_id = b_post_id;
    }
}
