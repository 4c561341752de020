/*
 * Read-only from outside: it has getters but no setters or constructor, so outside code cannot
 * fill its fields. Only reflection, such as a JSON parser, can; fields left unset read as null
 * strings and 0 counters.
 */
package com.torvenix.gamevideo.bean;

/**
 * 我的评论中的一条：评论内容、时间，所评视频的封面，评论的回复数和点赞数。
 */
public class GVCommentBean {
    /**
     * The id is an int while video_id is a string, so the two are not comparable without
     * conversion.
     */
    private int id;
    private String video_id;
    private String content;
    private String create_time;
    private String video_cover_img;
    private int comment_num;
    private int like_num;

    public int getId() {
        return id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getVideo_cover_img() {
        return video_cover_img;
    }

    public int getComment_num() {
        return comment_num;
    }

    public int getLike_num() {
        return like_num;
    }
}
