package com.torvenix.pellanix.data.model.home;

import java.io.Serializable;
import java.util.List;

/**
 * 0元/1元专区：是否展示（1 展示）与各模块（targetType 为 tag 或 column）
 */
public class ZeroYuanTabStatus implements Serializable {
    private int showOrHide;
    private List<DataListBean> dataList;

    public int getShowOrHide() {
        return showOrHide;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean implements Serializable {
        private int id;
        private String targetType;

        public int getId() {
            return id;
        }

        public String getTargetType() {
            return targetType;
        }
    }
}
