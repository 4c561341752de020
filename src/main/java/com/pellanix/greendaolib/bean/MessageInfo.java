/*
 * Holds one message-center entry: a boxed local id, the message id, an int type, the title,
 * content and creation time as text, and a read flag. Unlike several sibling beans it does not
 * implement Serializable, so it cannot be passed where a Serializable is required.
 */
package com.pellanix.greendaolib.bean;

/**
 * 消息中心的一条消息，readed 为 0 时未读
 */
public class MessageInfo {

    private Long id;
    //消息id
    private String msgId;
    //消息类型
    private int type;
    //标题
    private String title;
    //内容
    private String content;
    //时间
    private String createTime;
    //0 未读，1 已读
    private int readed;

    /**
     * Arguments follow field order: id, msgId, type, title, content, createTime, readed.
     */
    public MessageInfo(Long id, String msgId, int type, String title, String content, String createTime, int readed) {
        this.id = id;
        this.msgId = msgId;
        this.type = type;
        this.title = title;
        this.content = content;
        this.createTime = createTime;
        this.readed = readed;
    }

    public MessageInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getReaded() {
        return this.readed;
    }

    /**
     * Only 0 (unread) and 1 (read) are described for this flag, but the setter stores any int
     * without checking it.
     */
    public void setReaded(int readed) {
        this.readed = readed;
    }

}
