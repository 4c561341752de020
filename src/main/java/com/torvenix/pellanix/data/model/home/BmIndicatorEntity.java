package com.torvenix.pellanix.data.model.home;

import java.io.Serializable;
import java.util.List;

/**
 * A layout page of indicator entries (categories): its modules, each holding the entries with their
 * sub-entries.
 */
public class BmIndicatorEntity implements Serializable {
    /**
     * Each module's items are indicator entries, and their subTab lists hold the lower levels.
     */
    private List<BmHomeNewTemplates<BmIndicatorChildEntity>> templates;

    public List<BmHomeNewTemplates<BmIndicatorChildEntity>> getTemplates() {
        return templates;
    }
}
