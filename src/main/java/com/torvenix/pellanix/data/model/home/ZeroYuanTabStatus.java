package com.torvenix.pellanix.data.model.home;

import java.util.List;

/**
 * Tabs of the zero/one-yuan zone: shown when showOrHide is 1, each tab a tag or a column by id.
 */
public class ZeroYuanTabStatus {

    /**
     * Any value other than 1 hides the zone.
     */
    private int showOrHide;
    private List<DataListBean> dataList;

    public int getShowOrHide() {
        return showOrHide;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {
        /**
         * The same number is a tag id or a column id depending on targetType, so compare both when
         * matching tabs.
         */
        private int id;
        private String name;
        /** "tag" or "column". */
        private String targetType;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTargetType() {
            return targetType;
        }
    }
}
