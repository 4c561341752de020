/*
 * Carries one record of user data collection status: an int id, the apk_id, end_with and week_num
 * strings, and a reqResult flag.
 */
package com.cyrebex.bean;

/**
 * 用户数据采集情况
 */
public class BigDataCollection {
    private int id;
    /**
     * 应用市场代码
     */
    private String apk_id;
    private String end_with;
    /**
     * 周数
     */
    private String week_num;
    /**
     * 请求结果
     */
    private boolean reqResult;

    /**
     * This is the only constructor, and it sets only reqResult, so id starts at 0 and the three
     * strings stay null until their setters are called.
     */
    public BigDataCollection(boolean reqResult) {
        this.reqResult = reqResult;
    }

    public String getApk_id() {
        return apk_id;
    }

    public void setApk_id(String apk_id) {
        this.apk_id = apk_id;
    }

    public String getEnd_with() {
        return end_with;
    }

    public void setEnd_with(String end_with) {
        this.end_with = end_with;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWeek_num() {
        return week_num;
    }

    public void setWeek_num(String week_num) {
        this.week_num = week_num;
    }

    public boolean isReqResult() {
        return reqResult;
    }

    public void setReqResult(boolean reqResult) {
        this.reqResult = reqResult;
    }
}
