/*
 * Holds one entry of two ints and two strings and flattens it into an Android Parcel. The
 * constructor reads v_order, id, content and v_type in exactly the order writeToParcel writes
 * them, and CREATOR rebuilds objects from that stream.
 */
package com.torvenix.gamevideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏搜索热词Bean
 */
public class GVSearchWordBean implements Parcelable {

    private int v_order;

    private int id;

    private String content;

    private String v_type;

    /**
     * The two ints come first, then the two strings. Reading a string where an int was written
     * would misread everything after it.
     */
    protected GVSearchWordBean(Parcel in) {
        v_order = in.readInt();
        id = in.readInt();
        content = in.readString();
        v_type = in.readString();
    }

    /**
     * Android locates this field by name; newArray returns an array of nulls.
     */
    public static final Creator<GVSearchWordBean> CREATOR = new Creator<GVSearchWordBean>() {
        @Override
        public GVSearchWordBean createFromParcel(Parcel in) {
            return new GVSearchWordBean(in);
        }

        @Override
        public GVSearchWordBean[] newArray(int size) {
            return new GVSearchWordBean[size];
        }
    };

    public int getV_order() {
        return v_order;
    }

    public void setV_order(int v_order) {
        this.v_order = v_order;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getV_type() {
        return v_type;
    }

    public void setV_type(String v_type) {
        this.v_type = v_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags go unused; content and v_type may be null and are written as they are.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(v_order);
        dest.writeInt(id);
        dest.writeString(content);
        dest.writeString(v_type);
    }
}
