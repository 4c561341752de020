/*
 * Checks PublishPresenter's published-posts list for another user and for the signed-in user,
 * through the StubServer. The request helper resets the fake view's label, sends one request and
 * polls until a callback fires, then returns the label so each page can be checked in one line.
 * The second test pages through the viewer's own posts two at a time, from a refresh to a further
 * page to the end. It finishes with a user who has no posts.
 */
package com.torvenix.forum.user.publish.mvp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.forum.user.publish.bean.PublishBean;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.stubserver.StubServer;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.ScopeProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** A user's published posts page: ForumUserPublishPostFragment's requests through the presenter. */
@RunWith(RobolectricTestRunner.class)
public class PublishPresenterTest {

    static class View implements PublishContract.View {
        String last;
        List<PublishBean> data;

        public void showLoadingView() { }

        public void showErrorView() { last = "error"; }

        public void showNoDataView() { last = "noData"; }

        public void showData(boolean isRefresh, List<PublishBean> d) { last = isRefresh ? "refresh" : "more"; data = d; }

        public void loadMoreEnd() { last = "end"; }

        public void loadMoreFail() { last = "fail"; }

        public <T> AutoDisposeConverter<T> bindAutoDispose() { return AutoDispose.autoDisposable(ScopeProvider.UNBOUND); }

        public void setPresenter(PublishContract.Presenter presenter) { }
    }

    /**
     * Passing null for userId leaves user_id out of the map. The second test uses this for the
     * signed-in user's own posts.
     */
    static String request(PublishPresenter p, View v, String userId, String listState, int start, int max) throws Exception {
        Map<String, String> map = RequestHelperUtils.getRequestMap(RuntimeEnvironment.getApplication());
        if (userId != null) map.put("user_id", userId);
        map.put("list_state", listState);
        map.put("page_start", String.valueOf(start));
        map.put("page_max", String.valueOf(max));
        // Reset before each call so the wait does not end at once on the previous label.
        v.last = null;
        p.getPublishPostList(map);
        for (int i = 0; i < 500 && v.last == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return v.last;
    }

    @Test
    public void anotherUsersPosts_newestFirst_filteredByType_withViewersPraise() throws Exception {
        StubServer.start();
        SystemUserCache.putId(1001);
        View v = new View();
        PublishPresenter p = new PublishPresenter(v, new PublishModel());
        // list_state 0 returns both of user 1002's posts, newest first with 602, which viewer 1001
        // has liked.
        assertEquals("refresh", request(p, v, "1002", "0", 0, 10));
        assertEquals(2, v.data.size());
        assertEquals("602", v.data.get(0).getTarget_id());
        assertEquals("1", v.data.get(0).getIs_praise());
        // list_state 1 leaves only post 601, and its first video is expected to report img_weight
        // 1280.
        assertEquals("refresh", request(p, v, "1002", "1", 0, 10));
        assertEquals(1, v.data.size());
        assertEquals("601", v.data.get(0).getTarget_id());
        assertEquals("1280", v.data.get(0).getVideo_list().get(0).getImg_weight());
    }

    @Test
    public void ownPostsPageByPage_thenEnd() throws Exception {
        StubServer.start();
        SystemUserCache.putId(1001);
        View v = new View();
        PublishPresenter p = new PublishPresenter(v, new PublishModel());
        // Two items per page: offset 0 gives a refresh, and offset 2 gives a further page with one
        // item. Offset 4 then finds nothing and ends the list.
        assertEquals("refresh", request(p, v, null, "0", 0, 2));
        assertEquals("503", v.data.get(0).getTarget_id());
        // 502 is liked by 1002 only, so not by this viewer.
        assertEquals("0", v.data.get(1).getIs_praise());
        assertEquals("more", request(p, v, null, "0", 2, 2));
        assertEquals(1, v.data.size());
        assertEquals("end", request(p, v, null, "0", 4, 2));
        // User 1003 has no posts, so a first page reports noData rather than end.
        assertEquals("noData", request(p, v, "1003", "0", 0, 2));
    }
}
