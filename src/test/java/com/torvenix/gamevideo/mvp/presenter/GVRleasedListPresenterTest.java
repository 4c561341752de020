/*
 * Exercises GVRleasedListPresenter and GVFansPresenter through one view that implements both
 * contracts and stores each list or answer in its own field. Helpers build paged requests from the
 * public params, reset the field they wait on, call a new presenter, and pump the main looper
 * until the field is filled. In the follow test, flag "2" for user 2001 takes that user's videos
 * out of the follow list and flag "1" brings them back, so the calls must run in that order.
 */
package com.torvenix.gamevideo.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVFansBean;
import com.torvenix.gamevideo.bean.GVFollowBean;
import com.torvenix.gamevideo.bean.GVReleasedBean;
import com.torvenix.gamevideo.mvp.contract.GVMyFansContract;
import com.torvenix.gamevideo.mvp.contract.GVMyReleasedContract;
import com.torvenix.gamevideo.utils.GVHttpUtils;
import com.torvenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The follow list: videos of the followed users, which a follow changes; fans and follows of a user. */
@RunWith(RobolectricTestRunner.class)
public class GVRleasedListPresenterTest {

    static class View implements GVMyReleasedContract.View, GVMyFansContract.View {
        List<GVFollowBean> follows;
        List<GVReleasedBean> released;
        List<GVFansBean> fans;
        /**
         * alterLike and alterAttention both write here, so the latest answer overwrites any
         * earlier one.
         */
        GVDataObject answer;

        @Override public void getReleasedList(List<GVReleasedBean> list) { released = list; }
        @Override public void getFollowList(List<GVFollowBean> list) { follows = list; }
        @Override public void alterLike(GVDataObject dataObject) { answer = dataObject; }
        @Override public void getFansBeanList(List<GVFansBean> list) { fans = list; }
        @Override public void alterAttention(GVDataObject dataObject) { answer = dataObject; }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final View view = new View();

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void login() {
        SystemUserCache.putId(1001);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Adds page_start 0 and page_max 10, which is the first page of up to 10 items, to the map
     * GVHttpUtils returns.
     */
    private Map<String, String> page() {
        Map<String, String> params = GVHttpUtils.getPublicParams(context);
        params.put("page_start", "0");
        params.put("page_max", "10");
        return params;
    }

    private List<Integer> followedVideoIds() throws InterruptedException {
        // Cleared so the wait ends only on this request's list.
        view.follows = null;
        new GVRleasedListPresenter(context, view).getFollowList(page());
        await(() -> view.follows != null);
        List<Integer> ids = new ArrayList<>();
        for (GVFollowBean b : view.follows) {
            ids.add(b.getId());
        }
        return ids;
    }

    /**
     * Sets by_user_id and flag, waits for alterAttention's answer, and requires state "1" so that
     * a refused change stops the test at once.
     */
    private void attention(String userId, String flag) throws InterruptedException {
        view.answer = null;
        Map<String, String> params = GVHttpUtils.getPublicParams(context);
        params.put("by_user_id", userId);
        params.put("flag", flag);
        new GVFansPresenter(view).alterAttention(params);
        await(() -> view.answer != null);
        assertEquals("1", view.answer.getState());
    }

    @Test
    public void followListShowsVideosOfFollowedUsersNewestFirst() throws Exception {
        attention("2001", "2");
        // With 2001 unfollowed only videos 304 and 302 remain, newest first, and the first one
        // belongs to user 2002.
        assertEquals(List.of(304, 302), followedVideoIds());
        assertEquals("2002", view.follows.get(0).getUser_id());

        attention("2001", "1");
        // Following 2001 again brings 303 and 301 back, merged by recency: 304, 303, 302, 301.
        assertEquals(List.of(304, 303, 302, 301), followedVideoIds());
    }

    @Test
    public void fansAreWhoFollowTheUser() throws Exception {
        Map<String, String> params = page();
        params.put("state", "0");
        new GVFansPresenter(view).getFansBeanList(params);
        // Waits for getFansBeanList to fill fans; state "0" is sent with the first page.
        await(() -> view.fans != null);
        // one follow store with the forum pages: 1002 follows 1001 there
        assertEquals(2, view.fans.size());
        // Expected order is 1002 first, then 2001, whose nick is checked as well.
        assertEquals("1002", view.fans.get(0).getUser_id());
        assertEquals("2001", view.fans.get(1).getUser_id());
        assertEquals("游戏达人", view.fans.get(1).getUser_nick());
    }

    @Test
    public void releasedListHoldsOnlyTheUsersOwnVideos() throws Exception {
        // Overrides the @Before login so the released list belongs to 2001.
        SystemUserCache.putId(2001);
        new GVRleasedListPresenter(context, view).getReleasedList(page());
        await(() -> view.released != null);
        assertEquals(2, view.released.size());
        // A positive compareTo between the two create_time values means the first item sorts after
        // the second, so the list is newest first.
        assertTrue(view.released.get(0).getCreate_time().compareTo(view.released.get(1).getCreate_time()) > 0);
    }
}
