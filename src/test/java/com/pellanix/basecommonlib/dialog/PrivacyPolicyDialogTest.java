/*
 * Builds the privacy dialog inside a Robolectric activity through its chained setters, shows it,
 * clicks one button by view id, and checks that the dialog closed and that the listener recorded
 * that button's code. The second dialog sets only the listener, so the click path is also shown to
 * work without any of the text setters.
 */
package com.pellanix.basecommonlib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.text.SpannableStringBuilder;

import com.pellanix.basecommonlib.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start-up agreement dialog: agree reports 2, disagree reports 1, and both close it. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyDialogTest {

    @Test
    public void agreeAndDisagreeReportTheirButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both dialogs append to this one list. Index 0 therefore holds the agree code and index 1
        // the refuse code, and the order of the two clicks fixes what the final asserts read.
        List<Integer> clicks = new ArrayList<>();
        PrivacyPolicyDialog agree = PrivacyPolicyDialog.createNewDialog(activity)
                .setTitleText("隐私政策")
                .setContent(new SpannableStringBuilder("协议内容"))
                .setCancel(new SpannableStringBuilder("不同意"))
                .setConfirm(new SpannableStringBuilder("同意并继续"))
                .setOnClickListener((dialog, i) -> clicks.add(i));
        agree.show();
        agree.findViewById(R.id.tv_privacy_confirm).performClick();
        assertFalse(agree.isShowing());

        PrivacyPolicyDialog refuse = PrivacyPolicyDialog.createNewDialog(activity).setOnClickListener((dialog, i) -> clicks.add(i));
        refuse.show();
        refuse.findViewById(R.id.tv_privacy_cancel).performClick();
        assertFalse(refuse.isShowing());

        assertEquals(2, (int) clicks.get(0));
        assertEquals(1, (int) clicks.get(1));
    }
}
