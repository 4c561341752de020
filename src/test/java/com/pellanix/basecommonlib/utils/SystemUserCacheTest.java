/*
 * Robolectric tests of SystemUserCache as a login round trip. One test writes the values a login
 * stores, checks that the cache snapshot, UserInfoManager and MD5Util's public parameters all
 * report them, and then clears the cache. It checks that the user is gone while the stored OAID
 * survives. The other test checks that the password stays in memory and never reaches the
 * preferences file.
 */
package com.pellanix.basecommonlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import android.content.Context;

import com.pellanix.basecommonlib.BmConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Login state as the login screen saves it and the other screens read it. */
@RunWith(RobolectricTestRunner.class)
public class SystemUserCacheTest {

    @Before
    public void setUp() {
        // SystemUserCache opens its preferences through BmConstants.APPLICATION, so it must point
        // at the test application before any call.
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
    }

    @Test
    public void loginIsKeptAndLogoutClearsOnlyTheUser() {
        // A fresh application has no stored id, so the snapshot gives the default -1 and
        // UserInfoManager reports no login.
        assertEquals(-1, SystemUserCache.getSystemUserCache().id);
        assertFalse(UserInfoManager.getInstance().loggedIn);

        SystemUserCache.putOaid("oaid-1");
        SystemUserCache.putId(1001);
        SystemUserCache.putToken("tk");
        SystemUserCache.putUsername("bm1001");
        SystemUserCache.putLoginStatus(true);

        SystemUserCache user = SystemUserCache.getSystemUserCache();
        assertEquals(1001, user.id);
        assertEquals("tk", user.token);
        assertTrue(user.loginStatus);
        UserInfoManager um = UserInfoManager.getInstance();
        assertTrue(um.loggedIn);
        assertEquals(1001, um.userId);
        assertEquals("bm1001", um.userName);
        // The token written to the cache must reach the public request parameters under the key
        // "token".
        assertEquals("tk", MD5Util.getPublicParams(RuntimeEnvironment.getApplication()).get("token"));

        SystemUserCache.clearSystemUserCache();

        user = SystemUserCache.getSystemUserCache();
        assertEquals(-1, user.id);
        assertEquals("", user.token);
        assertFalse(user.loginStatus);
        // clearSystemUserCache keeps the oaid key, so the device id written before the login is
        // still readable after logout.
        assertEquals("oaid-1", SystemUtil.getOAID());
    }

    @Test
    public void loginPasswordStaysOutOfThePreferencesFile() {
        SystemUserCache.putPassword("pw105050");
        assertEquals("pw105050", SystemUserCache.getSystemUserCache().password);
        // The password must not appear as any value in the "system_user_cache" file, though the
        // snapshot returns it.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("system_user_cache", Context.MODE_PRIVATE)
                .getAll().containsValue("pw105050"));
        SystemUserCache.clearSystemUserCache();
        // Logout also resets the in-memory password to "".
        assertEquals("", SystemUserCache.getSystemUserCache().password);
    }
}
