/*
 * Starts the gate activity under Robolectric with a module code and a comment id. It then drives
 * the gate through its buttons and through the result of the real-name screen it launches.
 * Outcomes are read from the shadow activity: whether it is finishing, its result code and its
 * result intent. The second test stores flag 1 to take the pass-through path.
 */
package com.pellanix.basecommonlib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.R;
import com.pellanix.basecommonlib.utils.SystemUserCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The real-name gate before posting: only an authenticated user gets through to the caller. */
@RunWith(RobolectricTestRunner.class)
public class RealAuthenticationPostDialogTest {

    @Before
    public void setUp() {
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        // The flag goes back to 0 before every test. The first test and the first half of the
        // second therefore start unauthenticated, whatever order the tests run in and even after a
        // test stored 1.
        SystemUserCache.putRealNameAuthentication(0);
    }

    /**
     * Both extras travel into the gate. The tests check that moduleCode is passed on to the
     * real-name screen, and that b_comment_id comes back in the OK result intent.
     */
    private Intent start() {
        return new Intent(RuntimeEnvironment.getApplication(), RealAuthenticationPostDialog.class)
                .putExtra("moduleCode", "community_real_name_type")
                .putExtra("b_comment_id", "77");
    }

    @Test
    public void unauthenticatedUserPassesOnlyAfterTheRealNameScreenSucceeds() {
        RealAuthenticationPostDialog gate = Robolectric.buildActivity(RealAuthenticationPostDialog.class, start()).setup().get();
        assertFalse(gate.isFinishing());

        gate.findViewById(R.id.tv_real_authentication_confirm).performClick();
        ShadowActivity shadow = shadowOf(gate);
        ShadowActivity.IntentForResult realName = shadow.getNextStartedActivityForResult();
        assertEquals("com.torvenix.pellanix.mvp.ui.activity.user.RealNameActivity", realName.intent.getComponent().getClassName());
        assertEquals("community_real_name_type", realName.intent.getStringExtra("moduleCode"));

        // A cancelled real-name result leaves the gate open. Only RESULT_OK finishes it, answering
        // RESULT_OK and handing back the comment id.
        shadow.receiveResult(realName.intent, Activity.RESULT_CANCELED, null);
        assertFalse(gate.isFinishing());
        shadow.receiveResult(realName.intent, Activity.RESULT_OK, null);
        assertTrue(gate.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("77", shadow.getResultIntent().getStringExtra("b_comment_id"));
    }

    @Test
    public void cancelAnswersCanceledAndAnAuthenticatedUserGoesStraightThrough() {
        RealAuthenticationPostDialog gate = Robolectric.buildActivity(RealAuthenticationPostDialog.class, start()).setup().get();
        gate.findViewById(R.id.tv_real_authentication_cancel).performClick();
        assertTrue(gate.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gate).getResultCode());

        // With the flag at 1, the gate finishes during setup with RESULT_OK, so no button is
        // clicked.
        SystemUserCache.putRealNameAuthentication(1);
        RealAuthenticationPostDialog passed = Robolectric.buildActivity(RealAuthenticationPostDialog.class, start()).setup().get();
        assertTrue(passed.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(passed).getResultCode());
    }
}
