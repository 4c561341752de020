/*
 * Holds one video record with app data, links, counters and a few state strings, and flattens it
 * into an Android Parcel so it can pass between components. The Parcel constructor and
 * writeToParcel handle eighteen values in one fixed order, and CREATOR rebuilds instances from
 * that stream. No other constructor is declared, so objects come from CREATOR or from code allowed
 * to call the protected one. Getters return fields as stored, except getShare_num, which turns
 * null into an empty string.
 */
package com.torvenix.gamevideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GVReleasedBean implements Parcelable {
    private String app_id;
    private String app_name;
    private String app_icon;
    /**
     * The id and the four counters are ints, sent with writeInt and read with readInt; unset ones
     * carry 0.
     */
    private int id;
    private String video_cover_img;
    private String video_url;
    private String title;
    private int like_num;
    private int comment_num;
    private int bm_dou_num;
    private int play_num;
    private String create_time;
    private String current_time;

    public String getJump_rule() {
        return jump_rule;
    }

    public void setJump_rule(String jump_rule) {
        this.jump_rule = jump_rule;
    }

    /**
     * Kept as Strings and sent straight after current_time, ahead of jump_rule, is_like and
     * share_num.
     */
    private String width;
    private String height;
    private String jump_rule;

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    private String is_like;
    /**
     * Reads app_id through current_time, then width, height, jump_rule, is_like and share_num. This must equal the
     * write order in writeToParcel exactly; a change on one side without the other misassigns
     * every later field.
     */
    protected GVReleasedBean(Parcel in) {
        app_id = in.readString();
        app_name = in.readString();
        app_icon = in.readString();
        // This readInt must face writeInt(id) at the same position; reading a String here would
        // consume the wrong bytes and push every later field out of place.
        id = in.readInt();
        video_cover_img = in.readString();
        video_url = in.readString();
        title = in.readString();
        like_num = in.readInt();
        comment_num = in.readInt();
        bm_dou_num = in.readInt();
        play_num = in.readInt();
        create_time = in.readString();
        current_time = in.readString();
        width = in.readString();
        height = in.readString();
        jump_rule = in.readString();
        is_like = in.readString();
        share_num = in.readString();
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideo_cover_img() {
        return video_cover_img;
    }

    public void setVideo_cover_img(String video_cover_img) {
        this.video_cover_img = video_cover_img;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getBm_dou_num() {
        return bm_dou_num;
    }

    public void setBm_dou_num(int bm_dou_num) {
        this.bm_dou_num = bm_dou_num;
    }

    public int getPlay_num() {
        return play_num;
    }

    public void setPlay_num(int play_num) {
        this.play_num = play_num;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(String current_time) {
        this.current_time = current_time;
    }
    /**
     * Android finds this public static field by name to rebuild objects; newArray only allocates,
     * with null entries.
     */
    public static final Creator<GVReleasedBean> CREATOR = new Creator<GVReleasedBean>() {
        @Override
        public GVReleasedBean createFromParcel(Parcel in) {
            return new GVReleasedBean(in);
        }

        @Override
        public GVReleasedBean[] newArray(int size) {
            return new GVReleasedBean[size];
        }
    };

    /**
     * Returns "" for a null field, while the parcel carries the raw value, so null survives a
     * round trip and is hidden again by this getter.
     */
    public String getShare_num() {
        return share_num==null?"":share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    private String share_num;

    /**
     * Zero declares that no file descriptors are in the flattened form.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(app_id);
        dest.writeString(app_name);
        dest.writeString(app_icon);
        dest.writeInt(id);
        dest.writeString(video_cover_img);
        dest.writeString(video_url);
        dest.writeString(title);
        dest.writeInt(like_num);
        dest.writeInt(comment_num);
        dest.writeInt(bm_dou_num);
        dest.writeInt(play_num);
        dest.writeString(create_time);
        dest.writeString(current_time);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(jump_rule);
        dest.writeString(is_like);
        dest.writeString(share_num);
    }
}
