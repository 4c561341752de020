package com.torvenix.pellanix.data.model.home;

import com.torvenix.pellanix.data.appdetails.BmHomeAppInfoEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A layout page's answer (api/layout/pages/{pageCode}): status (1 = success), message, and the
 * page's modules (templates), each with its items.
 */
public class DataNewObject implements Serializable {
    /**
     * Check for 1 before reading content. On other values content may be null, and msg carries the
     * reason.
     */
    private int status;
    private String msg;
    private Content content;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Content getContent() {
        return content;
    }

    /**
     * Static nested, so it is built without a DataNewObject instance.
     */
    public static class Content implements Serializable {
        private List<BmHomeNewTemplates<BmHomeAppInfoEntity>> templates;

        public List<BmHomeNewTemplates<BmHomeAppInfoEntity>> getTemplates() {
            return templates;
        }
    }
}
