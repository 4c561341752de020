/*
 * Builds the shared dialogs from BMDialogUtils on a bare Robolectric Activity, and records through
 * the click listener the which value each button reports.
 */
package com.pellanix.basecommonlib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.pellanix.basecommonlib.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shared confirm dialogs: which button reports which position, and that a tap closes them. */
@RunWith(RobolectricTestRunner.class)
public class BMDialogUtilsTest {

    @Test
    public void twoButtonDialogReportsCancelAsMiddleAndConfirmAsRight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> clicks = new ArrayList<>();

        // Both dialogs append which to the same list, so the order of taps fixes the order of
        // entries: confirm first, then cancel.
        BmCommonDialog confirm = BMDialogUtils.getDialogTwoBtn(activity, "是否加载草稿?", "不加载", "加载", (dialog, which) -> clicks.add(which));
        confirm.show();
        confirm.findViewById(R.id.tv_confirm).performClick();
        // The button tap alone must close the dialog; the test never dismisses it.
        assertFalse(confirm.isShowing());

        BmCommonDialog cancel = BMDialogUtils.getDialogTwoBtn(activity, "是否加载草稿?", "不加载", "加载", (dialog, which) -> clicks.add(which));
        cancel.show();
        cancel.findViewById(R.id.tv_cancel).performClick();
        assertFalse(cancel.isShowing());

        assertEquals(BmCommonDialog.RIGHT_VIEW, (int) clicks.get(0));
        assertEquals(BmCommonDialog.MIDDLE_VIEW, (int) clicks.get(1));
    }

    @Test
    public void oneButtonDialogShowsOnlyConfirm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> clicks = new ArrayList<>();
        BmCommonDialog dialog = BMDialogUtils.getDialogOneBtn(activity, "温馨提示", "内容", "确定", (d, which) -> clicks.add(which));
        dialog.show();
        // The one-button form hides tv_cancel with GONE, and its confirm still reports RIGHT_VIEW
        // like the two-button form's.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(BmCommonDialog.RIGHT_VIEW, (int) clicks.get(0));
    }
}
