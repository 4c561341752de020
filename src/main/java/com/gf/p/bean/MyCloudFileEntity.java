/*
 * Moves one cloud file list entry through Android Parcels. The entry holds an id, a URL, string
 * timestamps, an identification, an archive name and a count. writeToParcel writes the seven
 * fields in declaration order, starting with the long id. The protected constructor reads them
 * back in that same order and is reached through CREATOR when the platform rebuilds an instance.
 * The accessors just get or set single fields.
 */
package com.gf.p.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文件列表实体类
 */
public class MyCloudFileEntity  implements Parcelable {
    private long id;
    private String cloudArchiveUrl;
    private String lastModifiedTime;
    private String identification;
    private String uploadDate;
    private String archiveName;
    private int archiveNum;

    /**
     * Each read pairs with the write at the same position in writeToParcel: the long first, then
     * five strings, then the int archiveNum. Changing one side alone shifts every later value.
     */
    protected MyCloudFileEntity(Parcel source) {
        id = source.readLong();
        cloudArchiveUrl = source.readString();
        lastModifiedTime = source.readString();
        identification = source.readString();
        uploadDate = source.readString();
        archiveName = source.readString();
        archiveNum = source.readInt();
    }

    public String getArchiveName() {
        return archiveName;
    }

    public void setArchiveName(String archiveName) {
        this.archiveName = archiveName;
    }

    public String getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(String uploadDate) {
        this.uploadDate = uploadDate;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getArchiveNum() {
        return archiveNum;
    }

    public void setArchiveNum(int archiveNum) {
        this.archiveNum = archiveNum;
    }

    public String getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(String lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public String getCloudArchiveUrl() {
        return cloudArchiveUrl;
    }

    public void setCloudArchiveUrl(String cloudArchiveUrl) {
        this.cloudArchiveUrl = cloudArchiveUrl;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the layout the constructor expects, so a new field belongs at the same
        // position on both sides. The flags argument is ignored.
        dest.writeLong(id);
        dest.writeString(cloudArchiveUrl);
        dest.writeString(lastModifiedTime);
        dest.writeString(identification);
        dest.writeString(uploadDate);
        dest.writeString(archiveName);
        dest.writeInt(archiveNum);
    }

    /**
     * Android finds this field by name through reflection when unparceling. newArray yields an
     * array of nulls sized for typed-array reads.
     */
    public static final Parcelable.Creator<MyCloudFileEntity> CREATOR = new Parcelable.Creator<MyCloudFileEntity>() {
        @Override
        public MyCloudFileEntity createFromParcel(Parcel source) {
            return new MyCloudFileEntity(source);
        }

        @Override
        public MyCloudFileEntity[] newArray(int size) {
            return new MyCloudFileEntity[size];
        }
    };
}
