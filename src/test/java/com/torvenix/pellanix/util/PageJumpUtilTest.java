/*
 * Calls PageJumpUtil.jumpToPage with in-app and web urls, then reads back the activity intent that
 * Robolectric records on the application, or the toast shown when no page matches. setUp makes
 * BmConstants.APPLICATION the same application whose started activities are inspected.
 */
package com.torvenix.pellanix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.SystemUserCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jump urls from the server (ads, app lists, VIP privileges) opening their screens. */
@RunWith(RobolectricTestRunner.class)
public class PageJumpUtilTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Points the static field at the test application, so any code that reads the application
        // from it uses the instance whose started activities are checked.
        BmConstants.APPLICATION = app;
    }

    @Test
    public void appPageGetsTheQueryAndTheCallersExtras() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "礼包");
        // Both query pairs, pageCode=details and appId=58, must come out as string extras,
        // alongside the title the caller put in the bundle.
        PageJumpUtil.jumpToPage(app, "bm://app.details?pageCode=details&appId=58", bundle);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PageJumpUtil.APP_DETAIL, intent.getComponent().getClassName());
        assertEquals("58", intent.getStringExtra("appId"));
        assertEquals("details", intent.getStringExtra("pageCode"));
        assertEquals("礼包", intent.getStringExtra("title"));
    }

    @Test
    public void webUrlOpensByJumpType() {
        // The cached id 9 is expected back as the long extra out_id, that is, 9L.
        SystemUserCache.putId(9);
        Bundle bundle = new Bundle();
        // With jumpType 4 the web page gets the address under userId_url plus out_id. The call
        // below passes no bundle and gets it under url instead.
        bundle.putInt("jumpType", 4);
        PageJumpUtil.jumpToPage(app, "https://h5.example/game", bundle);
        Intent userPage = shadowOf(app).getNextStartedActivity();
        assertEquals(PageJumpUtil.WEB, userPage.getComponent().getClassName());
        assertEquals("https://h5.example/game", userPage.getStringExtra("userId_url"));
        assertEquals(9L, userPage.getLongExtra("out_id", 0));

        PageJumpUtil.jumpToPage(app, "https://h5.example/news", null);
        assertEquals("https://h5.example/news", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void unknownPageOpensNothing() {
        PageJumpUtil.jumpToPage(app, "bm://no.such.page?id=1", null);

        // Nothing is started for an unknown page, so the next started activity is null and only
        // the toast remains.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("无此跳转页面", ShadowToast.getTextOfLatestToast());
    }
}
