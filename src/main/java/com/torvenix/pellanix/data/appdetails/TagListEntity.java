/*
 * Read-only record of one category-page tag, with getters only.
 */
package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;

/**
 * 分类页顶部标签：specialCode 为 zero-region/one-region 时是0元/1元专区，dataId > 0 时直接是专栏列表
 */
public class TagListEntity implements Serializable {
    private int id;
    private String name;
    private String specialCode;
    /**
     * Reads 0 when absent, which fails the dataId > 0 test.
     */
    private int dataId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSpecialCode() {
        return specialCode;
    }

    public int getDataId() {
        return dataId;
    }
}
