/*
 * Stores one forum search keyword per record, with a boxed id that may be null. The bean is
 * serializable and has a full constructor, an empty one, and a getter and setter for each field.
 */
package com.pellanix.greendaolib.bean;

import java.io.Serializable;

/**
 * 论坛搜索历史，一条一个关键字
 */
public class BBSSearchTable implements Serializable {

    private static final long serialVersionUID = -3380129538127562814L;

    private Long id;
    //搜索关键字
    private String inputKey;

    public BBSSearchTable(Long id, String inputKey) {
        this.id = id;
        this.inputKey = inputKey;
    }

    public BBSSearchTable() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getInputKey() {
        return this.inputKey;
    }

    public void setInputKey(String inputKey) {
        this.inputKey = inputKey;
    }

}
