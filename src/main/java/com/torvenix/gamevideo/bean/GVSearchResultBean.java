/*
 * Holds one game search hit as plain fields with getters and setters and no logic.
 */
package com.torvenix.gamevideo.bean;

/**
 * 关联游戏搜索结果的一个游戏。
 */
public class GVSearchResultBean {
    /**
     * id is an int here, while the video beans carry a game as text app_id, so matching the two
     * converts one side.
     */
    private int id;
    private String name;
    private String icon;
    private String summary;
    /**
     * sizeName is text ready for display; downloadCount is a long, so counts beyond the int range
     * still fit.
     */
    private String sizeName;
    private long downloadCount;
    /**
     * jump_rule is stored as an opaque string; nothing in this class reads or checks it.
     */
    private String jump_rule;

    public GVSearchResultBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public long getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(long downloadCount) {
        this.downloadCount = downloadCount;
    }

    public String getJump_rule() {
        return jump_rule;
    }

    public void setJump_rule(String jump_rule) {
        this.jump_rule = jump_rule;
    }


}
