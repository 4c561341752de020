/*
 * Carries two comment lists of the same item type, a tag list, a stored total, a time string and
 * one boolean. It only stores and returns values; no field is derived from another.
 */
package com.torvenix.gamevideo.bean;

import java.util.List;

public class GVHomeCommentsBean {
    private List<GVHotOrdComments> hot_comments;
    private List<GVHotOrdComments> ordinary_comments;
    private String sys_current_time;
    /**
     * Defaults to false when never set. The getter is named isIs_more, the bean-style name for a
     * boolean field called is_more.
     */
    private boolean is_more;
    /**
     * Stored on its own, not computed from the two list sizes, so it can differ from hot_comments
     * plus ordinary_comments.
     */
    private int video_comment_num;
    private List<GVCommentTag> tags;

    public List<GVCommentTag> getTags() {
        return tags;
    }

    public void setTags(List<GVCommentTag> tags) {
        this.tags = tags;
    }

    public int getVideo_comment_num() {
        return video_comment_num;
    }

    public void setVideo_comment_num(int video_comment_num) {
        this.video_comment_num = video_comment_num;
    }

    public List<GVHotOrdComments> getHot_comments() {
        return hot_comments;
    }

    public void setHot_comments(List<GVHotOrdComments> hot_comments) {
        this.hot_comments = hot_comments;
    }

    public List<GVHotOrdComments> getOrdinary_comments() {
        return ordinary_comments;
    }

    public void setOrdinary_comments(List<GVHotOrdComments> ordinary_comments) {
        this.ordinary_comments = ordinary_comments;
    }

    public String getSys_current_time() {
        return sys_current_time;
    }

    public void setSys_current_time(String sys_current_time) {
        this.sys_current_time = sys_current_time;
    }

    public boolean isIs_more() {
        return is_more;
    }

    public void setIs_more(boolean is_more) {
        this.is_more = is_more;
    }
}
