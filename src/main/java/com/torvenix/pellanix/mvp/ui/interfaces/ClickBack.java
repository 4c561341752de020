/*
 * A callback that hands a request's status, code, message and user id back to its caller.
 */
package com.torvenix.pellanix.mvp.ui.interfaces;

/**
 * 请求结果回调：状态、业务码、提示与用户id
 */
public interface ClickBack {
    void callBack(int status, int code, String msg, int userId);
}
