/*
 * Checks that a logged-in user can replace the account name and password. A user is seeded in the
 * StubServer's users collection and logged in directly through BamenNewLoginModule to get a token.
 * SetAccountPwActivity is then opened with the old credentials as extras. After the next-step
 * click the activity must finish, the seeded record must carry the new name and password, and
 * SystemUserCache must hold them too, showing the user was logged in again with them.
 */
package com.torvenix.pellanix.mvp.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.http.BamenNewLoginModule;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.stubserver.StubServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 设置账密: the logged-in user takes a new name and password, then is logged in again with them. */
@RunWith(RobolectricTestRunner.class)
public class SetAccountPwActivityTest {

    @Test
    public void newNameAndPasswordAreSetThenUsed() throws Exception {
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        StubServer server = StubServer.start();
        JsonObject user = new JsonObject();
        user.addProperty("userId", 5001);
        user.addProperty("username", "bm5001");
        user.addProperty("password", "rnd5001x");
        user.addProperty("passwordStatus", 1);
        server.collection("users").add(user);
        // The common request parameters come from MD5Util and are extended with the seeded
        // credentials. blockingFirst waits for the login response on this thread, and the token is
        // cached before the activity starts so its requests go out as this user.
        Map<String, Object> login = MD5Util.getPublicNewParams(RuntimeEnvironment.getApplication());
        login.put("accountNumber", "bm5001");
        login.put("password", "rnd5001x");
        SystemUserCache.putToken(BamenNewLoginModule.getInstance().login(login).blockingFirst().getContent().getUserToken().getToken());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetAccountPwActivity.class)
                .putExtra(SetAccountPwActivity.OLDACCOUNT_FLAG, "bm5001")
                .putExtra(SetAccountPwActivity.OLDPASSWORD_FLAG, "rnd5001x");
        SetAccountPwActivity activity = Robolectric.buildActivity(SetAccountPwActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_user_name)).setText("player5001");
        ((EditText) activity.findViewById(R.id.et_user_password)).setText("mine5001");
        activity.findViewById(R.id.id_btn_activity_registerByUsername_nextStep).performClick();
        // Waits up to about 5 seconds, idling the main looper each time, for the screen to close
        // after both updates.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(activity.isFinishing());
        // These read the same JsonObject that was added to users, so they only pass if the server
        // changes it in place.
        assertEquals("player5001", user.get("username").getAsString());
        assertEquals("mine5001", user.get("password").getAsString());
        assertEquals("player5001", SystemUserCache.getSystemUserCache().userName);
        assertEquals("mine5001", SystemUserCache.getSystemUserCache().password);
    }
}
