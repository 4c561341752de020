/*
 * Drives the password-recovery screen end to end against a StubServer: a seeded user is looked up
 * by account name, an SMS code is requested, that code is read back out of the server's smsCodes
 * collection, and submitting it with a new password must close the screen and change the stored
 * password. The tips TextView is the only progress signal. Each step therefore waits for that text
 * to move away from the message the previous step left, so the steps must run in this order.
 */
package com.torvenix.pellanix.mvp.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pellanix.basecommonlib.BmConstants;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 找回密码: the account's bound phone gets a code, and the code sets a new password. */
@RunWith(RobolectricTestRunner.class)
public class InputUserInfoForFindPasswordActivityTest {

    /**
     * Polls until the tips text differs from previous, idling the main looper so UI updates posted
     * to it can run. It gives up after about 5 seconds (500 × 10 ms) and returns whatever text is
     * there, so the following assertEquals reports the mismatch.
     */
    private static String awaitTips(TextView tips, String previous) throws InterruptedException {
        for (int i = 0; i < 500 && tips.getText().toString().equals(previous); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return tips.getText().toString();
    }

    @Test
    public void codeSentToBoundPhoneResetsPassword() throws Exception {
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        StubServer server = StubServer.start();
        JsonObject user = new JsonObject();
        user.addProperty("userId", 5101);
        user.addProperty("username", "bm5101");
        user.addProperty("password", "old5101x");
        user.addProperty("phone", "13900005101");
        server.collection("users").add(user);

        InputUserInfoForFindPasswordActivity activity = Robolectric.buildActivity(InputUserInfoForFindPasswordActivity.class).setup().get();
        TextView tips = activity.findViewById(R.id.find_password_tips_tv);
        ((EditText) activity.findViewById(R.id.find_password_account_et)).setText("bm5101");
        activity.findViewById(R.id.find_password_query_btn).performClick();
        // The expected message masks the bound phone: only its first three and last four digits
        // are shown.
        assertEquals("验证码将发送至 139****5101", awaitTips(tips, ""));

        activity.findViewById(R.id.find_password_send_btn).performClick();
        assertEquals("验证码已发送", awaitTips(tips, "验证码将发送至 139****5101"));
        String code = null;
        // The loop doesn't break, so if several codes exist for the phone, the last one in
        // collection order wins.
        for (JsonObject o : server.collection("smsCodes")) {
            if ("13900005101".equals(o.get("phone").getAsString())) {
                code = o.get("code").getAsString();
            }
        }
        ((EditText) activity.findViewById(R.id.find_password_code_et)).setText(code);
        ((EditText) activity.findViewById(R.id.find_password_new_et)).setText("new5101x");
        activity.findViewById(R.id.find_password_submit_btn).performClick();
        assertEquals("密码已重置，请重新登录", awaitTips(tips, "验证码已发送"));
        // the answer arrives on the HTTP thread, which sets the text before it finishes the screen
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        // The seeded JsonObject is read directly, so the assertion depends on the server updating
        // that same object in place.
        assertEquals("new5101x", user.get("password").getAsString());
    }
}
