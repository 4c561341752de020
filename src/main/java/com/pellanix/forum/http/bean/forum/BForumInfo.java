/*
 * Holds one forum board as the server sends it: id, name, introduction, speech and post counts,
 * and head image, all as strings.
 */
package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;

/**
 * description ：板块信息
 */
public class BForumInfo implements Serializable {
    public String id;
    public String forum_name;
    public String forum_introduction;
    public String forum_all_speak_num;
    public String head_img_url;
    public String post_num;
    /** "1" for a game's board. */
    public String is_game;
}
