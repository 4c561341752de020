package com.torvenix.forum.user.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.forum.user.bean.ForumUserData;
import com.torvenix.forum.user.mvp.contract.ForumUserContract;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The profile page's head and follow button (ForumUserActivity) through the presenter. */
@RunWith(RobolectricTestRunner.class)
public class ForumUserPresenterTest {

    static class View implements ForumUserContract.View {
        boolean answered;
        ForumUserData head;
        GVDataObject follow;

        public void getUserHead(ForumUserData data) { answered = true; head = data; }

        public void alterAttention(GVDataObject data) { answered = true; follow = data; }
    }

    static void await(View v) throws Exception {
        for (int i = 0; i < 500 && !v.answered; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        v.answered = false;
    }

    static Map<String, String> params(String key, String userId) {
        Map<String, String> map = RequestHelperUtils.getRequestMap(RuntimeEnvironment.getApplication());
        map.put(key, userId);
        return map;
    }

    @Test
    public void anotherUsersHead_countsAndFollowState_followMakesItMutual() throws Exception {
        StubServer.start();
        SystemUserCache.putId(1001);
        View v = new View();
        ForumUserPresenter p = new ForumUserPresenter(v);
        p.getUserHead(params("user_id", "1002"));
        await(v);
        assertEquals("路人甲", v.head.getUser_nick());
        assertEquals(2, v.head.getRelease_num());
        assertEquals(1, v.head.getLike_num());
        assertEquals(82, v.head.getPraise_num());
        assertEquals(0, v.head.getFollow_state());

        Map<String, String> follow = params("by_user_id", "1002");
        follow.put("flag", "1");
        p.alterAttention(follow);
        await(v);
        assertEquals("1", v.follow.getState());
        assertEquals("2", String.valueOf(v.follow.getData()));

        p.getUserHead(params("user_id", "1002"));
        await(v);
        assertEquals(2, v.head.getFollow_state());
        assertEquals(1, v.head.getBy_follow_num());

        follow.put("flag", "2");
        p.alterAttention(follow);
        await(v);
        assertEquals("0", String.valueOf(v.follow.getData()));
    }
}
