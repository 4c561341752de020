/*
 * Pairs a total kept as a String with a list of GVShortVideoReturnItem. The total is stored as
 * given and is not summed from the items' int dou_num values.
 */
package com.torvenix.gamevideo.bean;

import java.util.List;

/**
 * 题目：历史短篇视频数据
 */
public class GVShortVideoReturnBean {
    private String all_dou_num;
    private List<GVShortVideoReturnItem> list;

    public void setAll_dou_num(String all_dou_num) {
        this.all_dou_num = all_dou_num;
    }

    public void setList(List<GVShortVideoReturnItem> list) {
        this.list = list;
    }

    public List<GVShortVideoReturnItem> getList() {
        return this.list;
    }

    public String getAll_dou_num() {
        return this.all_dou_num;
    }

}
