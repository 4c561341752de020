/*
 * Mutable result holder; the no-argument constructor leaves status 0 and msg null, so a bus posted
 * without setStatus reads as failed.
 */
package com.torvenix.gamevideo.bean;

/**
 * 后台上传服务发布视频的结果：status 1 成功，0 失败（msg 为提示）。
 */
public class VideoRelaseSuccessBus {
    private int status;
    private String msg;

    public VideoRelaseSuccessBus() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


}
