/*
 * Hides the soft keyboard for an Activity's window.
 */
package com.torvenix.pellanix.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 视图相关工具
 */
public class ViewUtil {

    /**
     * 收起软键盘（当前有焦点的视图）
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view's window token is used, so the call still targets
        // this window.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the input method service is unavailable, nothing is hidden.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
