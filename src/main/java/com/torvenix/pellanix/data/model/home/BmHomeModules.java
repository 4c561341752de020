/*
 * Serializable pairing of a numeric module id with its list of templates, exposed through getters
 * only, with no setters.
 */
package com.torvenix.pellanix.data.model.home;

import java.io.Serializable;
import java.util.List;

/**
 * 布局页的一个模块：模块 id 与其模版。
 */
public class BmHomeModules implements Serializable {
    private int pageModuleId;
    private List<BmHomeTemplates> templates;

    public int getPageModuleId() {
        return pageModuleId;
    }

    public List<BmHomeTemplates> getTemplates() {
        return templates;
    }
}
