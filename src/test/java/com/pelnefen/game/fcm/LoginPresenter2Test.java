/*
 * Runs the SMS login of LoginPresenter2 under Robolectric against a stub server: it asks for a
 * code, tries a wrong one, then reads the code the server stored and signs in with it. The
 * anonymous listener writes its callbacks into the test's fields. await idles the main looper
 * until onFinished sets finished, then clears it. So each call on the presenter must be followed
 * by one await before the test reads those fields or makes the next call.
 */
package com.pelnefen.game.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.pelnefen.game.base.bean.LoginResultBean;
import com.pelnefen.game.base.login.LoginManager;
import com.pelnefen.game.fcm.a.AuthListener;
import com.pelnefen.game.fcm.b.LoginPresenter2;
import com.torvenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginPresenter2Test {
    /**
     * Set by onFinished and cleared by await, so a second await returns only after a new
     * onFinished.
     */
    private boolean finished;
    private boolean codeSent;
    /**
     * Code from the latest onLoginFailed; it stays null until a login fails.
     */
    private String loginFailCode;

    private final AuthListener listener = new AuthListener() {
        @Override
        public void onCodeSent() {
            codeSent = true;
        }

        @Override
        public void onCodeFailed(String code, String msg) {
        }

        @Override
        public void onLoginSucceeded(LoginResultBean info) {
        }

        @Override
        public void onLoginFailed(String code, String msg) {
            loginFailCode = code;
        }

        @Override
        public void onFinished() {
            finished = true;
        }
    };

    private void await() throws InterruptedException {
        // At most 500 rounds with a 10 ms sleep each, so about five seconds plus idling time
        // before the assert below fails.
        for (int i = 0; i < 500 && !finished; i++) {
            // Runs the callbacks queued on the main looper, where the presenter's listener calls
            // arrive.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(finished);
        // Reset so the next request waits for its own onFinished instead of returning at once.
        finished = false;
    }

    @Test
    public void smsCodeLogsTheUserIn() throws Exception {
        StubServer server = StubServer.start();
        Context context = RuntimeEnvironment.getApplication();
        LoginPresenter2 presenter = new LoginPresenter2();
        assertFalse(presenter.isSignedIn(context));

        presenter.requestSmsCode(context, "13900139000", listener);
        await();
        assertTrue(codeSent);

        // The code has a non-digit character, so it cannot match the one the server sent; the
        // listener is expected to report failure code 1003.
        presenter.loginWithSmsCode(context, "13900139000", "000000x", listener);
        await();
        assertEquals("1003", loginFailCode);

        String code = null;
        // Reads the sms records the stub server kept. The last record for this mobile wins, and
        // the code stays null if none matches.
        for (JsonObject sms : server.collection("sdk_sms")) {
            if ("13900139000".equals(sms.get("mobile").getAsString())) {
                code = sms.get("code").getAsString();
            }
        }
        presenter.loginWithSmsCode(context, "13900139000", code, listener);
        await();
        // A successful login must leave the signed-in flag, the stored mobile and the LoginManager
        // user id all set to the same number.
        assertTrue(presenter.isSignedIn(context));
        assertEquals("13900139000", presenter.loadMobile(context));
        assertEquals("13900139000", LoginManager.getUserId(context));
    }
}
