/*
 * Holds one video record (uploader, app, video links, counters and state strings) and flattens it
 * into an Android Parcel so it can pass between components. The Parcel constructor and
 * writeToParcel handle the same twenty-five values in the same order. The nested HeadFrameBean is
 * written through writeParcelable, so its own read and write order is embedded in the outer
 * stream. CREATOR is how the framework rebuilds instances, since the only declared constructor
 * takes a Parcel. Getters return fields as stored, null included, except getShare_num.
 */
package com.torvenix.gamevideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GVFavoriteBean implements Parcelable {
    private String user_id;
    private String user_nick;
    private String head_url;
    /**
     * May be null; writeParcelable records a null marker, and readParcelable gives null back, so a
     * missing frame survives the round trip.
     */
    private HeadFrameBean head_frame;
    private String app_id;
    private String app_name;
    /**
     * Plain int, sent with writeInt and read with readInt; an instance that never had it set
     * carries 0.
     */
    private int id;
    private String video_cover_img;
    private String video_url;
    private String title;
    private int like_num;
    private int comment_num;

    /**
     * Kept as Strings rather than numbers, and declared here but sent last in the parcel, after
     * share_num.
     */
    private String width;
    private String height;

    /**
     * Turns a null field into "", so callers can show or concatenate it without a null check.
     * writeToParcel sends the raw field, so null still travels. For example, a null field is
     * written as null, read back as null, and the getter again returns "".
     */
    public String getShare_num() {
        return share_num==null?"":share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    private String share_num;
    private int bm_dou_num;
    private int play_num;
    private String create_time;
    private String current_time;
    private String follow_state;
    private String is_like;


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

    public String getJump_rule() {
        return jump_rule;
    }

    public void setJump_rule(String jump_rule) {
        this.jump_rule = jump_rule;
    }

    private String jump_rule;

    /**
     * Each read must face a write of the same kind at the same position: readString for
     * writeString, readInt for writeInt, readParcelable for writeParcelable. Any swap misassigns
     * every later value. For example, exchanging the like_num and comment_num reads would silently
     * swap the two counts, and putting a readString where an int was written would shift every
     * field after it.
     */
    protected GVFavoriteBean(Parcel in) {
        user_id = in.readString();
        user_nick = in.readString();
        head_url = in.readString();
        // The class loader lets the framework locate HeadFrameBean's CREATOR while unmarshalling
        // the nested object.
        head_frame = in.readParcelable(HeadFrameBean.class.getClassLoader());
        app_id = in.readString();
        app_name = in.readString();
        id = in.readInt();
        video_cover_img = in.readString();
        video_url = in.readString();
        title = in.readString();
        like_num = in.readInt();
        comment_num = in.readInt();

        // width and height sit next to the counters in the field list but are not read here; they
        // come after share_num at the end, matching writeToParcel.
        bm_dou_num = in.readInt();
        play_num = in.readInt();
        create_time = in.readString();
        current_time = in.readString();
        follow_state = in.readString();
        is_like = in.readString();
        // These last reads match the tail of writeToParcel. New fields are safest appended at
        // the end of both methods.
        video_user_id = in.readString();
        is_follow = in.readString();
        is_praise = in.readString();
        jump_rule = in.readString();
        share_num = in.readString();
        width = in.readString();
        height = in.readString();
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }



    /**
     * Android looks up this public static field by name to rebuild objects; newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<GVFavoriteBean> CREATOR = new Creator<GVFavoriteBean>() {
        @Override
        public GVFavoriteBean createFromParcel(Parcel in) {
            return new GVFavoriteBean(in);
        }

        @Override
        public GVFavoriteBean[] newArray(int size) {
            return new GVFavoriteBean[size];
        }
    };

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public HeadFrameBean getHead_frame() {
        return head_frame;
    }

    public void setHead_frame(HeadFrameBean head_frame) {
        this.head_frame = head_frame;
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

    public String getFollow_state() {
        return follow_state;
    }

    public void setFollow_state(String follow_state) {
        this.follow_state = follow_state;
    }

    private String video_user_id;
    private String is_follow;
    private String is_praise;

    public String getVideo_user_id() {
        return video_user_id;
    }

    public void setVideo_user_id(String video_user_id) {
        this.video_user_id = video_user_id;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    /**
     * Zero declares that the flattened form contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeString(user_nick);
        dest.writeString(head_url);
        dest.writeParcelable(head_frame, flags);
        dest.writeString(app_id);
        dest.writeString(app_name);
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
        dest.writeString(follow_state);
        dest.writeString(is_like);
        dest.writeString(video_user_id);
        dest.writeString(is_follow);
        dest.writeString(is_praise);
        dest.writeString(jump_rule);
        dest.writeString(share_num);
        dest.writeString(width);
        dest.writeString(height);
    }

    /**
     * A nested Parcelable with three strings, written in the order url, height, weight and read in
     * the same order. The outer bean embeds it fourth in its own stream, so changing this order
     * affects only this class's two methods.
     */
    public static class HeadFrameBean implements Parcelable {
        private String url;
        private String height;
        private String weight;

        protected HeadFrameBean(Parcel in) {
            url = in.readString();
            height = in.readString();
            weight = in.readString();
        }

        /**
         * Used by the outer constructor's readParcelable call to rebuild the frame.
         */
        public static final Creator<HeadFrameBean> CREATOR = new Creator<HeadFrameBean>() {
            @Override
            public HeadFrameBean createFromParcel(Parcel in) {
                return new HeadFrameBean(in);
            }

            @Override
            public HeadFrameBean[] newArray(int size) {
                return new HeadFrameBean[size];
            }
        };

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order url, height, weight must equal the three reads in the constructor above.
            dest.writeString(url);
            dest.writeString(height);
            dest.writeString(weight);
        }
    }
}
