/*
 * Immutable event that carries one downloaded save's path. The path is set once in the constructor
 * and only read through getFilePath.
 */
package com.pellanix.forum.eventbus;

/**
 * 云存档下载成功：filePath 为下载的存档地址
 */
public class CloudFileDownSuccessEvent {
    private final String filePath;

    public CloudFileDownSuccessEvent(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
