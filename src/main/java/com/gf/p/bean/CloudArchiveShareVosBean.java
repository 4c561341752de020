/*
 * Carries one shared cloud archive record between Android components by flattening it into a
 * Parcel. The record holds poster details, text, sharing counters and a path. writeToParcel emits
 * the eleven fields in a fixed sequence, and the protected constructor reads them back in that
 * same sequence. CREATOR is the entry point the platform calls to rebuild an instance. The getters
 * and setters only read or replace single fields, with no checks.
 */
package com.gf.p.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CloudArchiveShareVosBean implements Parcelable{

    private String avatar;
    private String newCloudArchivePath;
    private String description;
    private String nickname;
    private String title;
    private int userId;
    private int shareDays;
    private long id;
    private String shareDate;
    private int archiveHeat;
    private int downloadNum;

    /**
     * Fields are read by position, so each read must match the type and slot of the write at the
     * same position in writeToParcel. Swapping two readString calls would silently swap their
     * values, and reading an int where a long was written misaligns every later field. A null
     * string written with writeString comes back as null.
     */
    protected CloudArchiveShareVosBean(Parcel source) {
        avatar = source.readString();
        newCloudArchivePath = source.readString();
        description = source.readString();
        nickname = source.readString();
        title = source.readString();
        userId = source.readInt();
        shareDays = source.readInt();
        // id is the only long, so this readLong must stay between the shareDays int and the
        // shareDate string.
        id = source.readLong();
        shareDate = source.readString();
        archiveHeat = source.readInt();
        downloadNum = source.readInt();
    }

    /**
     * Android looks up this public static field by name when unparceling, and createFromParcel
     * hands the Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<CloudArchiveShareVosBean> CREATOR = new Parcelable.Creator<CloudArchiveShareVosBean>() {
        @Override
        public CloudArchiveShareVosBean createFromParcel(Parcel source) {
            return new CloudArchiveShareVosBean(source);
        }

        @Override
        public CloudArchiveShareVosBean[] newArray(int size) {
            // Returns an array of nulls of the requested length, used when a typed array of these
            // beans is read from a Parcel.
            return new CloudArchiveShareVosBean[size];
        }
    };

    public int getArchiveHeat() {
        return archiveHeat;
    }

    public void setArchiveHeat(int archiveHeat) {
        this.archiveHeat = archiveHeat;
    }

    public int getShareDays() {
        return shareDays;
    }

    public void setShareDays(int shareDays) {
        this.shareDays = shareDays;
    }

    public String getShareDate() {
        return shareDate;
    }

    public void setShareDate(String shareDate) {
        this.shareDate = shareDate;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getDownloadNum() {
        return downloadNum;
    }

    public void setDownloadNum(int downloadNum) {
        this.downloadNum = downloadNum;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNewCloudArchivePath() {
        return newCloudArchivePath;
    }

    public void setNewCloudArchivePath(String newCloudArchivePath) {
        this.newCloudArchivePath = newCloudArchivePath;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        // Zero declares that the written data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the Parcel layout. Any new field must be added at the same position
        // here and in the constructor. The flags argument is not consulted.
        dest.writeString(avatar);
        dest.writeString(newCloudArchivePath);
        dest.writeString(description);
        dest.writeString(nickname);
        dest.writeString(title);
        dest.writeInt(userId);
        dest.writeInt(shareDays);
        dest.writeLong(id);
        dest.writeString(shareDate);
        dest.writeInt(archiveHeat);
        dest.writeInt(downloadNum);
    }
}
