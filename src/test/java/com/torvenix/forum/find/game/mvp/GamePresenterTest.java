/*
 * Checks that GamePresenter, fed from the StubServer, returns the game page filtered by
 * list_state: 0 for all items, 1 for videos and 2 for posts. The load helper runs one request with
 * its own fake view and waits on the main looper for showData. The test then compares the three
 * lists by their state:target_id keys.
 */
package com.torvenix.forum.find.game.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.forum.find.game.bean.GameBean;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.stubserver.StubServer;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.ScopeProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GamePresenterTest {

    /**
     * Fake view that keeps only the last list passed to showData. The other callbacks are ignored,
     * so a failed load leaves data null.
     */
    static class View implements GameContract.View {
        List<GameBean> data;

        public void showLoadingView() { }
        public void showErrorView() { }
        public void showNoDataView() { }
        public void showData(boolean isRefresh, List<GameBean> list) { data = list; }
        public void loadMoreFail() { }
        public void loadMoreEnd() { }
        public <T> AutoDisposeConverter<T> bindAutoDispose() { return AutoDispose.autoDisposable(ScopeProvider.UNBOUND); }
        public void setPresenter(GameContract.Presenter presenter) { }
    }

    /** The ids (state:target_id) of the game page of one kind, as GamePostFragment asks for it. */
    static List<String> load(String listState) throws Exception {
        View view = new View();
        Map<String, String> map = RequestHelperUtils.getRequestMap(RuntimeEnvironment.getApplication());
        map.put("list_state", listState);
        map.put("page_start", "0");
        // A page size of 100 fetches the whole kind in one page, so the size sum in the test
        // compares complete lists.
        map.put("page_max", "100");
        new GamePresenter(view, new GameModel()).getGamePostList(map);
        // Waits about five seconds at most. If no data arrives, the loop over view.data below
        // throws a NullPointerException.
        for (int i = 0; i < 500 && view.data == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<String> ids = new ArrayList<>();
        for (GameBean b : view.data) {
            ids.add(b.getState() + ":" + b.getTarget_id());
        }
        return ids;
    }

    @Test
    public void gamePageListsGameItemsOfTheAskedKind() throws Exception {
        StubServer.start();
        SystemUserCache.putId(1001);
        List<String> all = load("0");
        List<String> videos = load("1");
        List<String> posts = load("2");
        assertEquals("2:513", all.get(0));
        assertTrue(videos.size() > 0 && posts.size() > 0);
        // The sizes must add up, so by count, kind 0 holds nothing beyond the items of kinds 1 and
        // 2. The loops below check that each sublist holds only its own state prefix.
        assertEquals(all.size(), videos.size() + posts.size());
        for (String id : videos) {
            assertTrue(id.startsWith("1:"));
        }
        for (String id : posts) {
            assertTrue(id.startsWith("2:"));
        }
    }
}
