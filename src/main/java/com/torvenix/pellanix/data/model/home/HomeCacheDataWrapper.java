package com.torvenix.pellanix.data.model.home;

import java.util.List;

/**
 * A cached home page list with the cache key it was read under (null templates: nothing cached).
 */
public class HomeCacheDataWrapper {
    private final String key;
    /**
     * Raw element type, so item types are not carried and readers cast items themselves.
     */
    private final List<BmHomeNewTemplates> templates;

    public HomeCacheDataWrapper(String key, List<BmHomeNewTemplates> templates) {
        this.key = key;
        this.templates = templates;
    }

    public String getKey() {
        return key;
    }

    public List<BmHomeNewTemplates> getTemplates() {
        return templates;
    }
}
