/*
 * Parcelable holder for a video's audit details, passed between screens as an Intent extra. The
 * ten-argument constructor sets every field. writeToParcel and the Parcel constructor write and
 * read the fields in one fixed order, and CREATOR rebuilds the object on the receiving side. The
 * getters and setters read and write the fields with no checks.
 */
package com.torvenix.gamevideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * 对应接口返回的视频信息的bean
 */
public class GVAuditBean implements Parcelable {

    /**
     * app_id : 0
     * app_name :
     * id : 123
     * video_cover_img :
     * video_url :
     * title :
     * create_time :
     * current_time : 1556672542000
     * sys_state : 3
     * sys_state_prompting :
     */

    private String app_id;
    private String app_name;
    /**
     * The only int field, so it is the one field that goes through writeInt/readInt.
     */
    private int id;
    private String video_cover_img;
    private String video_url;
    private String title;
    private String create_time;
    /**
     * ToBePublishedActivity fills this with "".
     */
    private String current_time;
    /**
     * ToBePublishedActivity puts the item's audit state here.
     */
    private String sys_state;
    private String sys_state_prompting;

    /**
     * Arguments map one-to-one onto the fields in declaration order; nothing is checked or copied.
     */
    public GVAuditBean(String app_id, String app_name, int id, String video_cover_img, String video_url, String title, String create_time, String current_time, String sys_state, String sys_state_prompting) {
        this.app_id = app_id;
        this.app_name = app_name;
        this.id = id;
        this.video_cover_img = video_cover_img;
        this.video_url = video_url;
        this.title = title;
        this.create_time = create_time;
        this.current_time = current_time;
        this.sys_state = sys_state;
        this.sys_state_prompting = sys_state_prompting;
    }

    /**
     * Reads must follow writeToParcel exactly: app_id, app_name, id, cover, url, title,
     * create_time, current_time, sys_state, prompting. Reordering either side puts values in the
     * wrong fields and misaligns the readInt for id.
     */
    protected GVAuditBean(Parcel in) {
        app_id = in.readString();
        app_name = in.readString();
        id = in.readInt();
        video_cover_img = in.readString();
        video_url = in.readString();
        title = in.readString();
        create_time = in.readString();
        current_time = in.readString();
        sys_state = in.readString();
        sys_state_prompting = in.readString();
    }

    /**
     * Parcelable requires a public static final field named CREATOR; the platform finds it by
     * reflection when unparcelling.
     */
    public static final Creator<GVAuditBean> CREATOR = new Creator<GVAuditBean>() {
        @Override
        public GVAuditBean createFromParcel(Parcel in) {
            return new GVAuditBean(in);
        }

        @Override
        public GVAuditBean[] newArray(int size) {
            // Backs typed-array unparcelling; the slots start null.
            return new GVAuditBean[size];
        }
    };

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

    public String getSys_state() {
        return sys_state;
    }

    public void setSys_state(String sys_state) {
        this.sys_state = sys_state;
    }

    public String getSys_state_prompting() {
        return sys_state_prompting;
    }

    public void setSys_state_prompting(String sys_state_prompting) {
        this.sys_state_prompting = sys_state_prompting;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order is the contract that the Parcel constructor mirrors.
        parcel.writeString(app_id);
        parcel.writeString(app_name);
        parcel.writeInt(id);
        parcel.writeString(video_cover_img);
        parcel.writeString(video_url);
        parcel.writeString(title);
        parcel.writeString(create_time);
        parcel.writeString(current_time);
        parcel.writeString(sys_state);
        parcel.writeString(sys_state_prompting);
    }
}
