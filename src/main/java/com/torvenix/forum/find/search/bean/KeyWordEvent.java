package com.torvenix.forum.find.search.bean;

/** The keyword the search page posts (sticky) to its result tabs. */
public class KeyWordEvent {
    /**
     * Not checked: the constructor takes a null or empty keyword as is.
     */
    public String keyWord;

    public KeyWordEvent(String keyWord) {
        this.keyWord = keyWord;
    }
}
