/*
 * Event built once in its constructor from a task code and the points after the task; the points
 * stay a string.
 */
package com.torvenix.pellanix.data.model.appinfo;

/**
 * 任务完成事件：任务代码（如 "grabredpacket"、"download"）和完成后用户的八门豆数。
 */
public class DoTask {
    private String taskCode;
    private String userPoints;

    public DoTask(String taskCode, String userPoints) {
        this.taskCode = taskCode;
        this.userPoints = userPoints;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public String getUserPoints() {
        return userPoints;
    }
}
