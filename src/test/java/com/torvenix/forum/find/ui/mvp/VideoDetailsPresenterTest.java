/*
 * Checks two calls of VideoDetailsPresenter against the StubServer. The first is the exam check,
 * which writes an ACache entry keyed is_exam plus the user id. The second is the detail video
 * list, which reports through the callback passed to the constructor. The exam test passes null as
 * that callback and reads the cache instead.
 */
package com.torvenix.forum.find.ui.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.pellanix.basecommonlib.utils.ACache;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.gamevideo.bean.GameVideoHomeBean;
import com.torvenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailsPresenterTest {

    /** FindFragment.httpExam: a user who passed the publishers' exam gets "is_exam" + id cached, others don't. */
    @Test
    public void examCheckCachesOnlyAPassedUser() throws Exception {
        StubServer.start();
        Context ctx = RuntimeEnvironment.getApplication();
        SystemUserCache.putId(1001);
        new VideoDetailsPresenter(ctx, null).is_exam();
        SystemUserCache.putId(2002);
        new VideoDetailsPresenter(ctx, null).is_exam();
        // Waits until the entry for user 1001 appears, at most 300 rounds.
        for (int i = 0; i < 300 && ACache.get(ctx).getAsString("is_exam1001") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Twenty more rounds give user 2002's request time to finish, so the missing entry checked
        // below does not just come from a slow reply.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("1", ACache.get(ctx).getAsString("is_exam1001"));
        assertNull(ACache.get(ctx).getAsString("is_exam2002"));
    }

    /** VideoNewFragment.homeData: the detail feed opens on the asked video, then the others. */
    @Test
    public void detailFeedStartsOnTheAskedVideo() throws Exception {
        StubServer.start();
        SystemUserCache.putId(1001);
        // A one-element array lets the callback lambda hand the list out. Creating the generic
        // array is an unchecked operation.
        List<GameVideoHomeBean>[] page = new List[1];
        // Asks for the list with video 303. The test expects that video first and six items in
        // all.
        new VideoDetailsPresenter(RuntimeEnvironment.getApplication(), list -> page[0] = list).getVideoListData(0, "303");
        for (int i = 0; i < 300 && page[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(303, page[0].get(0).getId());
        assertEquals(6, page[0].size());
    }
}
