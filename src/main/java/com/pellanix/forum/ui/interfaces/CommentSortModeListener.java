package com.pellanix.forum.ui.interfaces;

/** A comment page's reply order was picked: asc "asc"/"desc", and the picked tab's word. */
public interface CommentSortModeListener {
    /**
     * asc is a word, "asc" or "desc", not a boolean.
     */
    void onSortSelect(String asc, String name);
}
