package com.pellanix.forum.ui.interfaces;

/** A post page's comment order was picked: onlyauthor "1" keeps the author's floors, asc "asc"/"desc", and the picked tab's word. */
public interface TopicSortModeListener {
    /**
     * The flags are strings; name is only the label shown.
     */
    void onSortSelect(String onlyauthor, String asc, String name);
}
