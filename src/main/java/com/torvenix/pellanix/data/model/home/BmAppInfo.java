/*
 * Binds the generic DataObject wrapper to the nested serializable Content, whose only data is the
 * page's list of modules.
 */
package com.torvenix.pellanix.data.model.home;

import com.pellanix.basecommonlib.entity.DataObject;

import java.util.List;

/**
 * TapTap 页（布局页 "chosen"）的应答：content 为页面的模块列表。
 */
public class BmAppInfo extends DataObject<BmAppInfo.Content> {

    public static class Content implements java.io.Serializable {
        private List<BmHomeModules> modules;

        public List<BmHomeModules> getModules() {
            return modules;
        }
    }
}
