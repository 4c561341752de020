/*
 * Gives an EditText focus, including in touch mode, and then asks the input method to show its
 * keyboard. A null view is ignored.
 */
package com.torvenix.gamevideo.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Brings up the soft keyboard on an input.
 */
public class SoftKeyboardUtil {

    public static void showKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a request the system may decline. It only works for a focused view,
            // which the steps above arrange.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
