/*
 * Immutable result event; what objecName and url mean depends on stauts.
 */
package com.torvenix.pellanix.data.eventbus;

/**
 * 64位MOD管理器的云存档结果：stauts 1 上传成功（objecName 为上传的文件名，可带"##id"），
 * 2/4 失败（objecName 为提示），3 下载成功（objecName 为提示，url 为下载的存档）。
 */
public class Mod64CloudEvent {
    private final int stauts;
    private final String objecName;
    private final String url;

    public Mod64CloudEvent(int stauts, String objecName, String url) {
        this.stauts = stauts;
        // For status 1 the name may end in "##id", as in "save.zip##42", so the file name is the
        // part before "##".
        this.objecName = objecName;
        this.url = url;
    }

    public int getStauts() {
        return stauts;
    }

    public String getObjecName() {
        return objecName;
    }

    public String getUrl() {
        return url;
    }
}
