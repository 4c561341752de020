/*
 * Holds one row of a user's reply list, joining the reply's text and counters with details of the
 * item it answers. Unlike PublishBean it has no image or video lists. Fields follow the answer's
 * snake_case keys.
 */
package com.torvenix.forum.user.reply.bean;

/**
 * One reply a user has written, as listed on their profile page: the reply (comment_content) and
 * the post or video it answers (state "1" video, "2" post; target_id, title, forum_name, user_nick
 * of its author). is_praise "1" when the viewer has liked the reply.
 */
public class ReplyBean {
    /**
     * The kind of the answered item, not of the reply; compare it with "1" or "2" through equals.
     */
    private String state;
    /**
     * The id of the answered item. No field here gives the reply an id of its own.
     */
    private String target_id;
    private String comment_content;
    private String title;
    private String user_nick;
    private String forum_name;
    private String create_time;
    /**
     * A string flag that stays null when the answer leaves it out.
     */
    private String is_praise;
    /**
     * Primitive counters, so both fall back to 0 when missing.
     */
    private int praise_num;
    private int reply_num;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public String getForum_name() {
        return forum_name;
    }

    public void setForum_name(String forum_name) {
        this.forum_name = forum_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public int getReply_num() {
        return reply_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }
}
