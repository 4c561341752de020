/*
 * The nested beans follow the answer's shape: state and msg at the outer level, then data holding
 * location_id and a list of ListBean, each carrying one tab_name.
 */
package com.torvenix.forum.bean;

import java.util.List;

/** The find tab's channel titles (in page order) and the page it opens on (location_id). */
public class TabIndexData {
    private String state;
    private String msg;
    private DataBean data;

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Fields missing from the answer stay null, so getList() and getLocation_id() need null checks
     * before use.
     */
    public static class DataBean {
        /**
         * Kept as a string, so a caller matching it to a page must parse it or compare it as text.
         */
        private String location_id;
        private List<ListBean> list;

        public String getLocation_id() {
            return location_id;
        }

        public void setLocation_id(String location_id) {
            this.location_id = location_id;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String tab_name;

            public String getTab_name() {
                return tab_name;
            }

            public void setTab_name(String tab_name) {
                this.tab_name = tab_name;
            }
        }
    }
}
