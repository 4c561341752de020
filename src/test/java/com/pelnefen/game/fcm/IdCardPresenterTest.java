/*
 * Drives IdCardPresenter against the stub server after saving a logged-in user through
 * LoginManager. One IdCardCallback stores whatever each callback delivers. Certified and
 * not-certified answers land in the same field, and onFinished is the signal await waits for.
 * Every server call is therefore expected to end with onFinished, whether it succeeded or failed.
 * The last test calls isValidIdCard directly, without the server.
 */
package com.pelnefen.game.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.pelnefen.game.base.bean.LoginResultBean;
import com.pelnefen.game.base.login.LoginManager;
import com.pelnefen.game.fcm.a.IdCardCallback;
import com.pelnefen.game.fcm.b.IdCardPresenter;
import com.pelnefen.game.fcm.model.Certification;
import com.pelnefen.game.fcm.model.IdCard;
import com.torvenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdCardPresenterTest {
    private Context context;
    private final IdCardPresenter presenter = new IdCardPresenter();
    private IdCard submitted;
    private String failedCode;
    private Certification certification;
    private boolean finished;

    private final IdCardCallback callback = new IdCardCallback() {
        @Override
        public void onCertified(Certification c) {
            certification = c;
        }

        @Override
        public void onNotCertified(Certification c) {
            certification = c;
        }

        @Override
        public void onIdCardSubmitted(IdCard idCard) {
            submitted = idCard;
        }

        @Override
        public void onIdCardFailed(String code, String msg) {
            failedCode = code;
        }

        @Override
        public void onFinished() {
            finished = true;
        }
    };

    @Before
    public void setUp() {
        StubServer.start();
        context = RuntimeEnvironment.getApplication();
        LoginResultBean user = new LoginResultBean();
        user.setMobile("13800138000");
        user.setUser_token("token-1");
        LoginManager.saveLoginInfo(context, user);
    }

    /**
     * Resets finished after each wait, so two calls in one test each need their own onFinished. A
     * missing one fails assertTrue after about five seconds of polling.
     */
    private void await() throws InterruptedException {
        for (int i = 0; i < 500 && !finished; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(finished);
        finished = false;
    }

    @Test
    public void validIdIsAcceptedAndThenCertified() throws Exception {
        presenter.submitIdCard(context, "张三", "11010519491231002X", callback);
        await();
        assertNotNull(submitted);
        assertEquals(1, submitted.is_adult);

        // Certification is fetched after the submit so it can report the card just stored for this
        // user's mobile.
        presenter.fetchCertification(context, "13800138000", callback);
        await();
        assertEquals(1, certification.is_have_idcard);
        assertEquals("11010519491231002X", certification.idcard);
    }

    @Test
    public void idWithWrongCheckDigitIsRejected() throws Exception {
        // This number differs from the valid one only in its last character. The server answers
        // code 1001, and onIdCardSubmitted is never called.
        presenter.submitIdCard(context, "张三", "110105194912310021", callback);
        await();
        assertNull(submitted);
        assertEquals("1001", failedCode);
    }

    @Test
    public void localCheckFollowsTheCheckDigit() {
        // A lower-case final x passes the same as upper case, and a 15-character number is
        // accepted too.
        assertTrue(presenter.isValidIdCard("11010519491231002x"));
        assertFalse(presenter.isValidIdCard("110105194912310021"));
        assertTrue(presenter.isValidIdCard("110105491231002"));
    }
}
