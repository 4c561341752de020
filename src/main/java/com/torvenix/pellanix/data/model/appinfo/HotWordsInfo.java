/*
 * Holds one search hint word, read and written through a plain getter and setter pair.
 */
package com.torvenix.pellanix.data.model.appinfo;

import java.io.Serializable;

/**
 * 搜索热词：首页搜索框的提示词。
 */
public class HotWordsInfo implements Serializable {
    private String word;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
