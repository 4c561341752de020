/*
 * Two read-only strings; the link is only a prefix and has to be completed before it is shared.
 */
package com.torvenix.pellanix.data.model.task;

import java.io.Serializable;

/**
 * 分享信息：分享链接前缀和分享文案
 */
public class BmShareInfo implements Serializable {
    private String linkUrl;
    private String content;

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getContent() {
        return content;
    }
}
