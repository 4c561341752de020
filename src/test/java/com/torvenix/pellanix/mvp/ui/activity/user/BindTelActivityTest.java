/*
 * Drives the phone-binding screen against the stub server in three steps: send a code, bind with a
 * wrong code, then bind with the newest code stored in the server's "smsCodes" collection.
 * awaitTips is the only wait point; each step passes the tip text it expects to be replaced.
 * Success is checked on three sides: the activity is finishing, the cached user's tel is set, and
 * the first session on the server holds the phone.
 */
package com.torvenix.pellanix.mvp.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Binding a phone: a wrong code is refused, the code sent to the phone binds it to the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class BindTelActivityTest {

    /**
     * Returns once the tip text differs from previous or the activity is finishing, or after 500
     * passes of about 10 ms each; in every case it returns the text as it then stands, so callers
     * compare it themselves.
     */
    private static String awaitTips(BindTelActivity activity, TextView tips, String previous) throws InterruptedException {
        for (int i = 0; i < 500 && !activity.isFinishing() && tips.getText().toString().equals(previous); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return tips.getText().toString();
    }

    @Test
    public void wrongCodeRefusedRightCodeBinds() throws Exception {
        StubServer server = StubServer.start();
        BindTelActivity activity = Robolectric.buildActivity(BindTelActivity.class).setup().get();
        SystemUserCache.putId(1001);
        // The token is taken from the first session the stub server holds, so requests carry a
        // token that session owns.
        SystemUserCache.putToken(server.collection("sessions").get(0).get("token").getAsString());
        TextView tips = activity.findViewById(R.id.bind_tel_tips_tv);
        ((EditText) activity.findViewById(R.id.bind_tel_phone_et)).setText("13900139000");

        activity.findViewById(R.id.bind_tel_send_btn).performClick();
        assertEquals("验证码已发送", awaitTips(activity, tips, ""));

        ((EditText) activity.findViewById(R.id.bind_tel_code_et)).setText("000000x");
        activity.findViewById(R.id.bind_tel_bind_btn).performClick();
        assertEquals("验证码错误", awaitTips(activity, tips, "验证码已发送"));

        // The last entry is the most recent code, the one sent by the earlier click.
        List<JsonObject> codes = server.collection("smsCodes");
        ((EditText) activity.findViewById(R.id.bind_tel_code_et)).setText(codes.get(codes.size() - 1).get("code").getAsString());
        activity.findViewById(R.id.bind_tel_bind_btn).performClick();
        // The returned text is not checked here; the wait can also end because the activity is
        // finishing.
        awaitTips(activity, tips, "验证码错误");
        assertTrue(activity.isFinishing());
        assertEquals("13900139000", SystemUserCache.getSystemUserCache().tel);
        assertEquals("13900139000", server.collection("sessions").get(0).get("phone").getAsString());
    }
}
