/*
 * Plain mutable pair of title and content with getters and setters; either stays null until set.
 */
package com.torvenix.pellanix.data;

/**
 * 系统异常提示：服务端下发的标题与内容，主页弹窗展示
 */
public class SystemAbnormalityEntity {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
