/*
 * Holds the reply to a successful user data collection request, a state string and a sys_big_data
 * string, each behind a plain getter and setter.
 */
package com.cyrebex.bean;

/**
 * 用户数据采集成功数据返回
 */
public class BigCollectionSuccess {

    private String state;
    private String sys_big_data;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSys_big_data() {
        return sys_big_data;
    }

    public void setSys_big_data(String sys_big_data) {
        this.sys_big_data = sys_big_data;
    }
}
