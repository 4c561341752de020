/*
 * Shows NewerWelfareDialog on a plain Activity with the stub server running, waits until the card
 * name is filled, checks the name, the title and that the welfare section is visible, then clicks
 * the claim button and checks that GameFreeActivity was requested and the dialog has closed.
 */
package com.torvenix.pellanix.mvp.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.homepage.GameFreeActivity;
import com.torvenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The welfare dialog shows the stored gift bag and its claim button opens the free-game screen. */
@RunWith(RobolectricTestRunner.class)
public class NewerWelfareDialogTest {

    @Test
    public void giftBagShownAndClaimOpensGameFree() throws Exception {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before the dialog is constructed, so the dialog's views are inflated
        // under an AppCompat theme.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        NewerWelfareDialog dialog = new NewerWelfareDialog(activity);
        dialog.show();
        TextView name = dialog.findViewById(R.id.tv_rechargeable_card_name);
        // An empty name means the data has not arrived; up to 500 passes of 10 ms.
        for (int i = 0; i < 500 && name.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("648元充值卡", name.getText().toString());
        assertEquals("· 实名认证送 ·", ((TextView) dialog.findViewById(R.id.tv_rechargeable_card_title)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.relative_welfare).getVisibility());

        // The button id comes from the com.torvenix.forum R class, not the app's own.
        dialog.findViewById(com.torvenix.forum.R.id.btn_well).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameFreeActivity.class.getName(), next.getComponent().getClassName());
        // The click must dismiss the dialog as well as start the screen.
        assertFalse(dialog.isShowing());
    }
}
