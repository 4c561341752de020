/*
 * Holds one app entry as a serializable bean: its own id, two Long links, a set of text fields and
 * an int status, each readable and writable through public fields or matching getters and setters.
 * AuditPostTable.getAuditApps and AuditReplyTable.getAuditApps fetch lists of these objects
 * through their DAOs, passing the owner's own id, so one class serves both posts and replies. No
 * method checks or converts any value.
 */
package com.pellanix.forum.db.table;

import java.io.Serializable;

public class AuditApp implements Serializable {
    /**
     * Changing this number makes instances serialized under the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -4897755353151521403L;
    public Long id; //关联的主键
    /**
     * Boxed Long, so null is allowed; the no-argument constructor leaves it null.
     */
    public Long auditPostId;//帖子主键
    public Long auditReplyId;//回帖主键
    public String a_sizeName;
    public String a_icon;
    public String a_name;
    public String a_show_order;
    public String a_app_id;
    /**
     * Stored as text like every a_ field; nothing here parses it, so a non-numeric value is kept
     * as given.
     */
    public String a_downloadCount;
    public String a_packageName;
    public String a_downloadUrl;
    public String a_appMd5;
    public String a_version;
    public String a_sysflag;
    /**
     * Primitive, so it reads 0 until set; the no-argument constructor leaves it there.
     */
    public int status;

    /**
     * Copies each argument into its field unchanged, with no null or format check; the parameters
     * follow field order, so swapping two adjacent String arguments still compiles and silently
     * misassigns them.
     */
    public AuditApp(Long id, Long auditPostId,Long auditReplyId, String a_sizeName, String a_icon, String a_name, String a_show_order, String a_app_id, String a_downloadCount, String a_packageName, String a_downloadUrl, String a_appMd5, String a_version, String a_sysflag,int status) {
        this.id = id;
        this.auditPostId = auditPostId;
        this.auditReplyId=auditReplyId;
        this.a_sizeName = a_sizeName;
        this.a_icon = a_icon;
        this.a_name = a_name;
        this.a_show_order = a_show_order;
        this.a_app_id = a_app_id;
        this.a_downloadCount = a_downloadCount;
        this.a_packageName = a_packageName;
        this.a_downloadUrl = a_downloadUrl;
        this.a_appMd5 = a_appMd5;
        this.a_version = a_version;
        this.a_sysflag = a_sysflag;
        this.status=status;
    }

    /**
     * Leaves every reference field null and status 0; fill them through setters or the public
     * fields.
     */
    public AuditApp() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAuditPostId() {
        return auditPostId;
    }

    public void setAuditPostId(Long auditPostId) {
        this.auditPostId = auditPostId;
    }

    public String getA_sizeName() {
        return a_sizeName;
    }

    public void setA_sizeName(String a_sizeName) {
        this.a_sizeName = a_sizeName;
    }

    public String getA_icon() {
        return a_icon;
    }

    public void setA_icon(String a_icon) {
        this.a_icon = a_icon;
    }

    public String getA_name() {
        return a_name;
    }

    public void setA_name(String a_name) {
        this.a_name = a_name;
    }

    public String getA_show_order() {
        return a_show_order;
    }

    public void setA_show_order(String a_show_order) {
        this.a_show_order = a_show_order;
    }

    public String getA_app_id() {
        return a_app_id;
    }

    public void setA_app_id(String a_app_id) {
        this.a_app_id = a_app_id;
    }

    public String getA_downloadCount() {
        return a_downloadCount;
    }

    public void setA_downloadCount(String a_downloadCount) {
        this.a_downloadCount = a_downloadCount;
    }

    public String getA_packageName() {
        return a_packageName;
    }

    public void setA_packageName(String a_packageName) {
        this.a_packageName = a_packageName;
    }

    public String getA_downloadUrl() {
        return a_downloadUrl;
    }

    public void setA_downloadUrl(String a_downloadUrl) {
        this.a_downloadUrl = a_downloadUrl;
    }

    public String getA_appMd5() {
        return a_appMd5;
    }

    public void setA_appMd5(String a_appMd5) {
        this.a_appMd5 = a_appMd5;
    }

    public String getA_version() {
        return a_version;
    }

    public void setA_version(String a_version) {
        this.a_version = a_version;
    }

    public String getA_sysflag() {
        return a_sysflag;
    }

    public void setA_sysflag(String a_sysflag) {
        this.a_sysflag = a_sysflag;
    }

    public Long getAuditReplyId() {
        return auditReplyId;
    }

    public void setAuditReplyId(Long auditReplyId) {
        this.auditReplyId = auditReplyId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
