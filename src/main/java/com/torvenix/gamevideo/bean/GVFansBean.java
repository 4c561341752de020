/*
 * Parcelable entry for one user in a fans list, with id, nickname, avatar, like and video counts,
 * follow state, an avatar frame and title badges. The two nested types are Parcelable themselves,
 * so writeToParcel can write the frame with writeParcelable and the badges with writeTypedList.
 * The Parcel constructor reads everything back in the same order. The Parcel constructor is the
 * class's only constructor.
 */
package com.torvenix.gamevideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GVFansBean implements Parcelable {

    /**
     * user_id : 123
     * user_nick : 用户昵称
     * head_url :
     * like_num : 123
     * video_num : 123
     * head_frame : {"url":"","height":"","weight":""}
     * follow_state : 1
     * title_infos : [{"url":"","height":"","weight":""}]
     */

    private String user_id;
    private String user_nick;
    private String head_url;
    /**
     * like_num and video_num are the only primitives, moved with writeInt/readInt.
     */
    private int like_num;
    private int video_num;
    private HeadFrameBean head_frame;
    private String follow_state;
    private List<TitleInfosBean> title_infos;

    /**
     * Reads must mirror writeToParcel field for field; a mismatch shifts every later value.
     */
    protected GVFansBean(Parcel in) {
        user_id = in.readString();
        user_nick = in.readString();
        head_url = in.readString();
        like_num = in.readInt();
        video_num = in.readInt();
        // writeParcelable records the class name and readParcelable needs a class loader to
        // resolve it. A null frame round-trips as null.
        head_frame = in.readParcelable(HeadFrameBean.class.getClassLoader());
        follow_state = in.readString();
        // Pairs with writeTypedList using the element CREATOR; a null list is written as -1 and
        // read back as null.
        title_infos = in.createTypedArrayList(TitleInfosBean.CREATOR);
    }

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

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getVideo_num() {
        return video_num;
    }

    public void setVideo_num(int video_num) {
        this.video_num = video_num;
    }

    public HeadFrameBean getHead_frame() {
        return head_frame;
    }

    public void setHead_frame(HeadFrameBean head_frame) {
        this.head_frame = head_frame;
    }

    public String getFollow_state() {
        return follow_state;
    }

    public void setFollow_state(String follow_state) {
        this.follow_state = follow_state;
    }

    public List<TitleInfosBean> getTitle_infos() {
        return title_infos;
    }

    public void setTitle_infos(List<TitleInfosBean> title_infos) {
        this.title_infos = title_infos;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_id);
        dest.writeString(this.user_nick);
        dest.writeString(this.head_url);
        dest.writeInt(this.like_num);
        dest.writeInt(this.video_num);
        // The caller's flags are passed on to the nested frame unchanged.
        dest.writeParcelable(this.head_frame, flags);
        dest.writeString(this.follow_state);
        dest.writeTypedList(this.title_infos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform locates this by reflection when unparcelling a GVFansBean.
     */
    public static final Parcelable.Creator<GVFansBean> CREATOR = new Parcelable.Creator<GVFansBean>() {
        @Override
        public GVFansBean createFromParcel(Parcel source) {
            return new GVFansBean(source);
        }

        @Override
        public GVFansBean[] newArray(int size) {
            return new GVFansBean[size];
        }
    };

    /**
     * Avatar frame image with height and weight kept as strings, as in the JSON sample. It is
     * parcelled as url, height, weight.
     */
    public static class HeadFrameBean implements Parcelable {
        /**
         * readParcelable in GVFansBean reaches this through the class loader it passes.
         */
        public static final Parcelable.Creator<HeadFrameBean> CREATOR = new Parcelable.Creator<HeadFrameBean>() {
            @Override
            public HeadFrameBean createFromParcel(Parcel source) {
                return new HeadFrameBean(source);
            }

            @Override
            public HeadFrameBean[] newArray(int size) {
                return new HeadFrameBean[size];
            }
        };
        /**
         * url :
         * height :
         * weight :
         */

        private String url;
        private String height;
        private String weight;

        /**
         * Order matches writeToParcel below: url, height, weight.
         */
        protected HeadFrameBean(Parcel in) {
            url = in.readString();
            height = in.readString();
            weight = in.readString();
        }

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
        public void writeToParcel(Parcel parcel, int i) {
            // Write order mirrors the Parcel constructor; changing one side alone corrupts the
            // frame.
            parcel.writeString(url);
            parcel.writeString(height);
            parcel.writeString(weight);
        }
    }

    /**
     * One title badge with the same three string fields as the frame. It is unparcelled directly
     * through its CREATOR as a list element.
     */
    public static class TitleInfosBean implements Parcelable {
        /**
         * url :
         * height :
         * weight :
         */

        private String url;
        private String height;
        private String weight;

        /**
         * Reads url, height, weight in the order writeToParcel writes them.
         */
        protected TitleInfosBean(Parcel in) {
            url = in.readString();
            height = in.readString();
            weight = in.readString();
        }

        /**
         * Passed to createTypedArrayList in GVFansBean to rebuild each badge.
         */
        public static final Creator<TitleInfosBean> CREATOR = new Creator<TitleInfosBean>() {
            @Override
            public TitleInfosBean createFromParcel(Parcel in) {
                return new TitleInfosBean(in);
            }

            @Override
            public TitleInfosBean[] newArray(int size) {
                return new TitleInfosBean[size];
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
        public void writeToParcel(Parcel parcel, int i) {
            // Must stay in step with the constructor's read order.
            parcel.writeString(url);
            parcel.writeString(height);
            parcel.writeString(weight);
        }
    }
}
