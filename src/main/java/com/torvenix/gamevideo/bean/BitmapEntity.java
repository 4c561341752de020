/*
 * A mutable holder filled with all six values at once. Nothing is checked or derived here, and the
 * duration is stored as given, with no unit conversion.
 */
package com.torvenix.gamevideo.bean;

import android.graphics.Bitmap;

/**
 * 本地视频列表的一项：标题、路径、大小（字节）、系统缩略图路径、时长（毫秒），没有缩略图时解出的首帧。
 */
public class BitmapEntity {
    private String name;
    private String uri;
    private long size;
    private String uri_thumb;
    private long duration;
    /**
     * Holds a decoded frame in memory, so the frame stays alive as long as this entity is
     * referenced.
     */
    private Bitmap bitmap;

    /**
     * Takes its values in the order name, uri, size, uri_thumb, duration, bitmap. size and
     * duration are both long, so swapping them still compiles.
     */
    public BitmapEntity(String name, String uri, long size, String uri_thumb, long duration, Bitmap bitmap) {
        this.name = name;
        this.uri = uri;
        this.size = size;
        this.uri_thumb = uri_thumb;
        this.duration = duration;
        this.bitmap = bitmap;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUri_thumb() {
        return uri_thumb;
    }

    public void setUri_thumb(String uri_thumb) {
        this.uri_thumb = uri_thumb;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }


}
