/*
 * Holds one entry of an int amount, an int id, a video user id and two time strings, with only
 * getters and setters.
 */
package com.torvenix.gamevideo.bean;

public class GVShortVideoReturnItem {

    /**
     * Plain int, 0 when never set.
     */
    private int dou_num;

    /**
     * create_time and create_time_str are set independently; neither is derived from the other
     * here.
     */
    private String create_time;
    private int id;
    private String video_user_id;
    private String create_time_str;
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideo_user_id() {
        return video_user_id;
    }

    public void setVideo_user_id(String video_user_id) {
        this.video_user_id = video_user_id;
    }

    public String getCreate_time_str() {
        return create_time_str;
    }

    public void setCreate_time_str(String create_time_str) {
        this.create_time_str = create_time_str;
    }

    public void setDou_num(int dou_num) {
        this.dou_num = dou_num;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getDou_num() {
        return this.dou_num;
    }

    public String getCreate_time() {
        return this.create_time;
    }

}
