package com.pellanix.forum.eventbus;

/**
 * The key the forum search screen hands its result tabs.
 */
public class SearchEvent {
    /**
     * Passed on unchecked, so it may be empty or null.
     */
    private final String searchKey;

    public SearchEvent(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getSearchKey() {
        return searchKey;
    }
}
