/*
 * Carries one upload outcome as a single public boolean set at construction.
 */
package com.torvenix.gamevideo.bean;

/**
 * 封面图上传到 OSS 的结果，发布页收到成功后继续发布。
 */
public class GVImageUploadBus {
    public boolean isUploadSuccess;

    public GVImageUploadBus(boolean isUploadSuccess) {
        this.isUploadSuccess = isUploadSuccess;
    }
}
