/*
 * Category node that nests itself through subTab, forming a tree of levels. All server fields are
 * read-only. Only flag has a setter, so the UI can mark a node as selected without touching its
 * other fields.
 */
package com.torvenix.pellanix.data.model.home;

import java.io.Serializable;
import java.util.List;

/**
 * 分类子项（二级/三级）：名称、排序过滤条件、专栏id，subTab 为下一级；flag 为界面选中态
 */
public class BmIndicatorChildEntity implements Serializable {
    private int id;
    private String name;
    private String code;
    private int level;
    private String filter;
    private int dataId;
    private boolean flag;
    /**
     * Children of the same type; a null or empty list makes this node a leaf.
     */
    private List<BmIndicatorChildEntity> subTab;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getLevel() {
        return level;
    }

    public String getFilter() {
        return filter;
    }

    public int getDataId() {
        return dataId;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public List<BmIndicatorChildEntity> getSubTab() {
        return subTab;
    }
}
