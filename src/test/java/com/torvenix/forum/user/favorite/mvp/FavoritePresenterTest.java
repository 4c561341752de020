/*
 * Loads one user's liked posts through FavoritePresenter against the StubServer. It checks that
 * the single result carries its author's id and nick, its browse count and the viewer's praise
 * flag. The fake view labels each callback, splitting showData into refresh and more by its flag,
 * so the test can check that a first page is shown as a refresh.
 */
package com.torvenix.forum.user.favorite.mvp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.forum.user.favorite.bean.FavoriteBean;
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

/** A user's likes page: ForumUserFavoritePostFragment's request through the presenter. */
@RunWith(RobolectricTestRunner.class)
public class FavoritePresenterTest {

    static class View implements FavoriteContract.View {
        String last;
        List<FavoriteBean> data;

        public void showLoadingView() { }

        public void showErrorView() { last = "error"; }

        public void showNoDataView() { last = "noData"; }

        /**
         * isRefresh true is recorded as refresh, and false as more.
         */
        public void showData(boolean isRefresh, List<FavoriteBean> d) { last = isRefresh ? "refresh" : "more"; data = d; }

        public void loadMoreFail() { last = "fail"; }

        public void loadMoreEnd() { last = "end"; }

        public <T> AutoDisposeConverter<T> bindAutoDispose() { return AutoDispose.autoDisposable(ScopeProvider.UNBOUND); }

        public void setPresenter(FavoriteContract.Presenter presenter) { }
    }

    @Test
    public void likedPostsOfTheUser_withTheirAuthors() throws Exception {
        StubServer.start();
        SystemUserCache.putId(1001);
        View v = new View();
        FavoritePresenter p = new FavoritePresenter(v, new FavoriteModel());
        Map<String, String> map = RequestHelperUtils.getRequestMap(RuntimeEnvironment.getApplication());
        // list_state 2 for the user_id set below, which is the same id as the signed-in viewer,
        // with a first page of ten.
        map.put("list_state", "2");
        map.put("page_start", "0");
        map.put("page_max", "10");
        map.put("user_id", "1001");
        p.getFavoritePostList(map);
        for (int i = 0; i < 500 && v.last == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("refresh", v.last);
        assertEquals(1, v.data.size());
        FavoriteBean f = v.data.get(0);
        // Post 602 is by user 1002, not by the liker 1001, so the author fields come from another
        // user. is_praise 1 shows that viewer 1001 likes it.
        assertEquals("602", f.getTarget_id());
        assertEquals("青柠", f.getUser_nick());
        assertEquals("1002", f.getUser_id());
        assertEquals(300, f.getBrowse_num());
        assertEquals("1", f.getIs_praise());
    }
}
