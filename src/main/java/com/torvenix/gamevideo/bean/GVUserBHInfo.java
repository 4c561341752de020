/*
 * Holds a set of per-video activity values, all as Strings, each starting from a preset so a fresh
 * instance has no null fields. Setters overwrite values as given. Nothing checks that the is_
 * flags stay "0" or "1", or that the second counts are numeric.
 */
package com.torvenix.gamevideo.bean;

/**
 * 题目：用户行为实体
 */
public class GVUserBHInfo {
    /**
     * Starts at "-1", unlike every other field here, which starts at "0" or "1".
     */
    private String video_id = "-1";
    /**
     * Stored as text, so any arithmetic on the seconds needs parsing first; both start at "0".
     */
    private String watch_second = "0";
    private String watch_all_second = "0";
    private String is_like = "0";
    private String is_share = "0";
    private String is_down_game = "0";
    private String is_give_money = "0";
    private String is_comment = "0";
    /**
     * The only flag that starts at "1"; all other is_ fields start at "0".
     */
    private String is_interest = "1";
    private String is_game_info = "0";
    private String is_complaint = "0";
    private String is_follow = "0";

    public String getVideo_id() {
        return video_id;
    }

    /**
     * Null is accepted and replaces the preset, after which the getter returns null; the same
     * holds for every setter in this class.
     */
    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getWatch_second() {
        return watch_second;
    }

    public void setWatch_second(String watch_second) {
        this.watch_second = watch_second;
    }

    public String getWatch_all_second() {
        return watch_all_second;
    }

    public void setWatch_all_second(String watch_all_second) {
        this.watch_all_second = watch_all_second;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getIs_share() {
        return is_share;
    }

    public void setIs_share(String is_share) {
        this.is_share = is_share;
    }

    public String getIs_down_game() {
        return is_down_game;
    }

    public void setIs_down_game(String is_down_game) {
        this.is_down_game = is_down_game;
    }

    public String getIs_give_money() {
        return is_give_money;
    }

    public void setIs_give_money(String is_give_money) {
        this.is_give_money = is_give_money;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public String getIs_interest() {
        return is_interest;
    }

    public void setIs_interest(String is_interest) {
        this.is_interest = is_interest;
    }

    public String getIs_game_info() {
        return is_game_info;
    }

    public void setIs_game_info(String is_game_info) {
        this.is_game_info = is_game_info;
    }

    public String getIs_complaint() {
        return is_complaint;
    }

    public void setIs_complaint(String is_complaint) {
        this.is_complaint = is_complaint;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }
}
