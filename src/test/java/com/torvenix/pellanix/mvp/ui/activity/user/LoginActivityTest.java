/*
 * Logs in twice on one LoginActivity against a StubServer. A wrong password must produce the
 * server's error toast and leave the cached login status false. The account's real password must
 * then finish the activity and fill SystemUserCache with the user name and a true login status.
 * Both waits idle the main looper between sleeps so the response callbacks posted to it can run.
 */
package com.torvenix.pellanix.mvp.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 登录: a wrong password keeps the screen open with the server's message; the right one logs in and closes it. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void wrongThenRightPassword() throws Exception {
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        StubServer.start();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.id_et_activity_login_inputUsername)).setText("bm1050");
        ((EditText) activity.findViewById(R.id.id_et_activity_login_inputPassword)).setText("wrong");
        activity.findViewById(R.id.id_btn_activity_login_login).performClick();
        // Waits up to about 5 seconds for any toast, so it relies on no earlier toast existing in
        // this test.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(SystemUserCache.getSystemUserCache().loginStatus);

        ((EditText) activity.findViewById(R.id.id_et_activity_login_inputPassword)).setText("pw105050");
        activity.findViewById(R.id.id_btn_activity_login_login).performClick();
        // Success closes the screen instead of toasting, so this wait watches isFinishing.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        assertEquals("bm1050", SystemUserCache.getSystemUserCache().userName);
        assertTrue(SystemUserCache.getSystemUserCache().loginStatus);
        // Destroys the activity so its lifecycle ends within this test.
        controller.destroy();
    }
}
