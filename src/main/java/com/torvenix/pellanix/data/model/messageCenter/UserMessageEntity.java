/*
 * Serializable message record read through getters. readState is the only field with a setter, so
 * the client can change a message's read state in place. The id is a long, and every other field
 * is a display string or an int code.
 */
package com.torvenix.pellanix.data.model.messageCenter;

import java.io.Serializable;

/**
 * One message of the message centre (comment, reply, system message or notice).
 * readState 1 = read; promptType 1 = a red dot, 2 = an unread count; expireFlag 0 = expired.
 */
public class UserMessageEntity implements Serializable {
    private long id;
    private String icon;
    private String title;
    private String content;
    private String introduction;
    private String imgUrl;
    private String typeName;
    private String createTimeStr;
    private String pushTimeStr;
    private int readState;
    private int promptType;
    private int unreadNum;
    /**
     * Starts at 1 rather than 0, so unless it is set otherwise a message counts as not expired,
     * since 0 marks expiry; the other int fields start at 0.
     */
    private int expireFlag = 1;

    public long getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getPushTimeStr() {
        return pushTimeStr;
    }

    public int getReadState() {
        return readState;
    }

    /**
     * Lets the client change the read state in place, for example setting it to 1 once the message
     * is read.
     */
    public void setReadState(int readState) {
        this.readState = readState;
    }

    public int getPromptType() {
        return promptType;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public int getExpireFlag() {
        return expireFlag;
    }
}
