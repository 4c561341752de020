/*
 * LoginPresenter is driven with a recording View, using the same wait-for-one-answer pattern as
 * the other presenter tests. Every callback, requestFail included, bumps answers, so a refusal
 * ends the wait just as a success does. showMsgInfo does not count, so a call answered only that
 * way waits out the full five seconds. The tests cover a token-based user lookup after login,
 * refusals told apart by the server's message, and a one-key registration whose returned
 * credentials log in.
 */
package com.torvenix.pellanix.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.entity.ConfigurationInformationInfo;
import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.torvenix.pellanix.data.model.userinfo.BmNewUserInfo;
import com.torvenix.pellanix.data.model.userinfo.BmUserInfo;
import com.torvenix.pellanix.data.model.userinfo.OnekeyRegisterEntity;
import com.torvenix.pellanix.mvp.contract.LoginContract;
import com.torvenix.stubserver.StubServer;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Account + password login through LoginPresenter against the stand-in's stored users. */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    private final View view = new View();
    private LoginPresenter presenter;

    @Before
    public void setUp() {
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        StubServer.start();
        presenter = new LoginPresenter(RuntimeEnvironment.getApplication(), view);
    }

    /**
     * The new-style public params, with the account name in accountNumber and the password.
     */
    private Map<String, Object> account(String name, String password) {
        Map<String, Object> params = MD5Util.getPublicNewParams(RuntimeEnvironment.getApplication());
        params.put("accountNumber", name);
        params.put("password", password);
        return params;
    }

    /**
     * At most 500 rounds of 10 ms with the main looper idled each time. The counter is then reset
     * for the next call.
     */
    private void await() throws InterruptedException {
        for (int i = 0; i < 500 && view.answers == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        view.answers = 0;
    }

    @Test
    public void rightPasswordGivesTokenThenUser() throws Exception {
        presenter.newLogin(account("bm1050", "pw105050"));
        await();
        Map<String, Object> params = MD5Util.getPublicParams(RuntimeEnvironment.getApplication());
        // The token from the login reply is the only thing added to the public params for
        // byTokenGetUserInfo.
        params.put("token", view.login.getUserToken().getToken());
        presenter.byTokenGetUserInfo(params);
        await();
        assertEquals("bm1050", view.user.getUsername());
        assertEquals("13800001050", view.user.getPhone());
        assertNull(view.error);
    }

    @Test
    public void wrongPasswordAndUnknownUserAreRefused() throws Exception {
        // A wrong password and an unknown user differ only in requestFail's message. login stays
        // null because newLogin is never called back on a refusal.
        presenter.newLogin(account("bm1050", "wrong"));
        await();
        assertEquals("用户名或密码错误", view.error);
        assertNull(view.login);
        presenter.newLogin(account("nobody99", "pw105050"));
        await();
        assertEquals("用户名不存在", view.error);
    }

    @Test
    public void oneKeyRegisterHandsOverANewAccountThatLogsIn() throws Exception {
        presenter.oneKeyRegister(MD5Util.getPublicNewParams(RuntimeEnvironment.getApplication()));
        await();
        // The registration reply carries both the generated username and the password, and these
        // are fed back into an ordinary login.
        presenter.newLogin(account(view.registered.getUsername(), view.registered.getPassword()));
        await();
        assertNull(view.error);
        assertEquals(view.registered.getUsername(), view.login.getUserDetail().getUsername());
    }

    private static class View implements LoginContract.View {
        int answers;
        BmUserInfo login;
        BmNewUserInfo user;
        OnekeyRegisterEntity registered;
        String error;

        @Override
        public void newLogin(BmUserInfo bmUserInfo) {
            login = bmUserInfo;
            answers++;
        }

        @Override
        public void oneKeyRegister(OnekeyRegisterEntity onekeyRegisterEntity) {
            registered = onekeyRegisterEntity;
            answers++;
        }

        @Override
        public void getUserInfoByToken(BmNewUserInfo newUserInfo) {
            user = newUserInfo;
            answers++;
        }

        @Override
        public void checkUser(DataObject<Integer> dataObject) {
            answers++;
        }

        @Override
        public void configuration(ConfigurationInformationInfo configurationInformationInfo) {
            answers++;
        }

        @Override
        public void requestFail(String errorString) {
            error = errorString;
            answers++;
        }

        /**
         * Doesn't count as an answer, so a showMsgInfo call never ends an await.
         */
        @Override
        public void showMsgInfo(String msg) {
        }
    }
}
