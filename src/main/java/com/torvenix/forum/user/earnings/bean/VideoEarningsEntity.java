/*
 * Gson target for one page of short-video earnings. The rows sit one level deeper than in
 * RewardData, under data.list, which is why EarningsPresenter maps a null data to a null list.
 */
package com.torvenix.forum.user.earnings.bean;

import java.util.List;

/**
 * Answer with one page of the user's short-video earnings: when (create_time_str) and how much.
 */
public class VideoEarningsEntity {
    private String state;
    private String msg;
    /**
     * Null when the answer lacks data; EarningsPresenter treats that like an empty page.
     */
    private DataBean data;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The rows of this page; null or empty ends paging or shows no-data.
         */
        private List<VideoEarningsBean> list;

        public List<VideoEarningsBean> getList() {
            return list;
        }

        public void setList(List<VideoEarningsBean> list) {
            this.list = list;
        }
    }

    public static class VideoEarningsBean {
        /**
         * A display string from the server, not a timestamp to parse.
         */
        private String create_time_str;
        /**
         * Amount earned for this entry, as an int.
         */
        private int dou_num;

        public String getCreate_time_str() {
            return create_time_str;
        }

        public void setCreate_time_str(String create_time_str) {
            this.create_time_str = create_time_str;
        }

        public int getDou_num() {
            return dou_num;
        }

        public void setDou_num(int dou_num) {
            this.dou_num = dou_num;
        }
    }
}
