/*
 * Holds one content entry as mutable fields: numeric ids, sort and page settings, several text
 * fields and a list of CheckPermissionModelDataBean items. Every member is a plain getter or
 * setter with no validation or derived values. Unset int fields read as 0, and unset strings or
 * the list read as null.
 */
package com.torvenix.pellanix.data.model.course;

import java.util.List;

public class CheckPermissionContentBean {

    private int id;
    private int pageSizeX;
    private int sortType;
    private String tempDesc;
    private int tempId;
    private String tempName;
    private String tempType;
    private String title;
    private int uiId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPageSizeX() {
        return pageSizeX;
    }

    public void setPageSizeX(int pageSizeX) {
        this.pageSizeX = pageSizeX;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public String getTempDesc() {
        return tempDesc;
    }

    public void setTempDesc(String tempDesc) {
        this.tempDesc = tempDesc;
    }

    public int getTempId() {
        return tempId;
    }

    public void setTempId(int tempId) {
        this.tempId = tempId;
    }

    public String getTempName() {
        return tempName;
    }

    public void setTempName(String tempName) {
        this.tempName = tempName;
    }

    public String getTempType() {
        return tempType;
    }

    public void setTempType(String tempType) {
        this.tempType = tempType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUiId() {
        return uiId;
    }

    public void setUiId(int uiId) {
        this.uiId = uiId;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it show up in this
     * bean; it is null until setModelData is called.
     */
    public List<CheckPermissionModelDataBean> getModelData() {
        return modelData;
    }

    public void setModelData(List<CheckPermissionModelDataBean> modelData) {
        this.modelData = modelData;
    }

    /**
     * Declared after its accessors; Java resolves fields by name anywhere in the class, so this
     * position changes nothing.
     */
    private List<CheckPermissionModelDataBean> modelData;

}
