/*
 * Mutable record holding an id, a prompt text, a type code, and a child user's id and nickname,
 * read and written only through plain getters and setters.
 */
package com.torvenix.pellanix.data.appdetails;

public class ApplicationRecordEntity {

    /**
     * The int fields start at 0 and the string fields at null until a setter runs; no setter
     * checks its argument.
     */
    private int id;
    private String promptingStr;
    private int type;
    private int childUserId;
    private String childUserNick;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPromptingStr() {
        return promptingStr;
    }

    public void setPromptingStr(String promptingStr) {
        this.promptingStr = promptingStr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getChildUserId() {
        return childUserId;
    }

    public void setChildUserId(int childUserId) {
        this.childUserId = childUserId;
    }

    public String getChildUserNick() {
        return childUserNick;
    }

    public void setChildUserNick(String childUserNick) {
        this.childUserNick = childUserNick;
    }
}
