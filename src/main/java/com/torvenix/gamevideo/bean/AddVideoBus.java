/*
 * A plain mutable carrier with public fields and no checks; unset paths stay null and numbers stay
 * 0.
 */
package com.torvenix.gamevideo.bean;

/**
 * 选好本地视频后发给发布页：原路径、裁剪/压缩后的路径、封面、时长（秒）、大小（字节）与首帧宽高。
 */
public class AddVideoBus {
    public String videoPath;
    public String tailorPath;
    public String compressPath;
    public String imagePath;
    public long duration;
    public long size;
    public int width;
    public int height;
}
