/*
 * Logs in as the stored user bm1001 through UpdateUserInfoModel.newLogin and changes that user's
 * password with updatePassword. Status 1 marks success and 0 a refusal. The token from a good
 * login goes into SystemUserCache before updatePassword runs, since that call is given only the
 * old and the new password. The test ends with the stored password changed to n3wpass.
 */
package com.torvenix.pellanix.mvp.model;

import static org.junit.Assert.assertEquals;


import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.data.model.userinfo.BmUserInfo;
import com.torvenix.stubserver.StubServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Login and password change through the account model against the stand-in's stored users.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateUserInfoModelTest {

    /**
     * Sends the public params plus bm1001's username and the given password, and blocks for the
     * first reply. It is used both before and after the change.
     */
    private DataObject<BmUserInfo> login(String password) {
        Map<String, Object> map = MD5Util.getPublicParams(RuntimeEnvironment.getApplication());
        map.put("username", "bm1001");
        map.put("password", password);
        return new UpdateUserInfoModel().newLogin(map).blockingFirst();
    }

    @Test
    public void wrongPasswordRefusedThenPasswordChangedWithToken() throws Exception {
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        StubServer.start();
        assertEquals(0, login("wrong").getStatus());

        DataObject<BmUserInfo> ok = login("abc12345");
        assertEquals(1, ok.getStatus());
        // updatePassword takes no token argument, so the token has to be in SystemUserCache before
        // the first call below.
        SystemUserCache.putToken(ok.getContent().getUserToken().getToken());

        UpdateUserInfoModel model = new UpdateUserInfoModel();
        assertEquals(0, model.updatePassword("nope", "n3wpass").execute().body().getStatus());
        assertEquals(1, model.updatePassword("abc12345", "n3wpass").execute().body().getStatus());
        // After the change the old password fails and the new one logs in.
        assertEquals(0, login("abc12345").getStatus());
        assertEquals(1, login("n3wpass").getStatus());
    }
}
