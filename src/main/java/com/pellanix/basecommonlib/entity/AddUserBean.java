/*
 * Carries a mentioned user's id and name between components as a Parcelable. Writing and reading
 * go field by field in the same order.
 */
package com.pellanix.basecommonlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user picked to be mentioned (@) in a post or comment.
 */
public class AddUserBean implements Parcelable {

    private String userId;
    private String userName;

    public AddUserBean(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    /**
     * The reads must match the order of the writes in writeToParcel(), or the id and name end up
     * swapped.
     */
    protected AddUserBean(Parcel in) {
        userId = in.readString();
        userName = in.readString();
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<AddUserBean> CREATOR = new Creator<AddUserBean>() {
        @Override
        public AddUserBean createFromParcel(Parcel in) {
            return new AddUserBean(in);
        }

        @Override
        public AddUserBean[] newArray(int size) {
            return new AddUserBean[size];
        }
    };
}
