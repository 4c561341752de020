/*
 * Bundles a list of NoticeEntity items with a boolean success flag, on top of whatever Message
 * supplies; both are plain stored values with getters and setters.
 */
package com.torvenix.pellanix.data.model.appinfo;

import com.pellanix.basecommonlib.entity.Message;
import com.torvenix.pellanix.data.model.messageCenter.NoticeEntity;

import java.util.List;

public class Messages extends Message {
    private List<NoticeEntity> content;
    /**
     * Volatile makes a flag written on one thread visible to later reads on other threads; content
     * is a plain field without that guarantee.
     */
    private volatile boolean requestSuccess;

    public boolean isRequestSuccess() {
        return requestSuccess;
    }

    public void setRequestSuccess(boolean requestSuccess) {
        this.requestSuccess = requestSuccess;
    }

    public List<NoticeEntity> getContent() {
        return content;
    }

    public void setContent(List<NoticeEntity> content) {
        this.content = content;
    }

}
