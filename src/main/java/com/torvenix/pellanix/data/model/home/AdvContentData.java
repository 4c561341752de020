package com.torvenix.pellanix.data.model.home;

import java.io.Serializable;
import java.util.List;

/**
 * The advert modules of a layout page (opening ad "peacock", exit dialog "exit").
 */
public class AdvContentData implements Serializable {
    /**
     * Every template holds BmHomePeacockData, the exit module included.
     */
    private List<BmHomeNewTemplates<BmHomePeacockData>> templates;

    public List<BmHomeNewTemplates<BmHomePeacockData>> getTemplates() {
        return templates;
    }
}
