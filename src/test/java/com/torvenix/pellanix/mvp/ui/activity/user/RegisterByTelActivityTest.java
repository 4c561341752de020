package com.torvenix.pellanix.mvp.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Phone registration: the server sends a code to the phone and checks the code typed back. */
@RunWith(RobolectricTestRunner.class)
public class RegisterByTelActivityTest {

    private static String awaitTips(TextView tips, String previous) throws InterruptedException {
        for (int i = 0; i < 500 && tips.getText().toString().equals(previous); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return tips.getText().toString();
    }

    @Test
    public void sendCodeThenCheckIt() throws Exception {
        StubServer server = StubServer.start();
        RegisterByTelActivity activity = Robolectric.buildActivity(RegisterByTelActivity.class).setup().get();
        TextView tips = activity.findViewById(R.id.register_tel_tips_tv);
        ((EditText) activity.findViewById(R.id.register_tel_phone_et)).setText("13800138000");

        activity.findViewById(R.id.register_tel_send_btn).performClick();
        assertEquals("验证码已发送", awaitTips(tips, ""));

        ((EditText) activity.findViewById(R.id.register_tel_code_et)).setText("000000x");
        activity.findViewById(R.id.register_tel_next_btn).performClick();
        assertEquals("验证码错误", awaitTips(tips, "验证码已发送"));

        List<JsonObject> codes = server.collection("smsCodes");
        String code = codes.get(codes.size() - 1).get("code").getAsString();
        ((EditText) activity.findViewById(R.id.register_tel_code_et)).setText(code);
        activity.findViewById(R.id.register_tel_next_btn).performClick();
        assertEquals("手机号验证成功", awaitTips(tips, "验证码错误"));
    }
}
