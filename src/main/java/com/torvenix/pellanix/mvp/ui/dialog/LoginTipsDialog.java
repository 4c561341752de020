package com.torvenix.pellanix.mvp.ui.dialog;

/**
 * 登录提示：needShow 为 true 时登录流程还未完成、需要提示；首页收到登录完成后置为 false。
 */
public class LoginTipsDialog {
    /**
     * Static, so one flag is shared by the whole process rather than held per instance.
     */
    public static boolean needShow = true;
}
