/*
 * Runs GVSearchPresenter and GvRelatedGamesPresenter against StubServer through one view that
 * implements both contracts. The search helper sends content with page 0 of 10 and waits for
 * searchVideo. The first test checks matches by title, by game name and by author, searches one
 * word a second time, then reads the hot-word list. The second test looks up related games by a
 * name fragment.
 */
package com.torvenix.gamevideo.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVSearchResultBean;
import com.torvenix.gamevideo.bean.GVSearchVideoBean;
import com.torvenix.gamevideo.bean.GVSearchWordBean;
import com.torvenix.gamevideo.mvp.contract.GVMySearchContract;
import com.torvenix.gamevideo.mvp.contract.GvRelatedGamesContract;
import com.torvenix.gamevideo.utils.GVHttpUtils;
import com.torvenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Video search (title, game or author), hot words counting searches, and the games a video can be related to. */
@RunWith(RobolectricTestRunner.class)
public class GVSearchPresenterTest {

    static class View implements GVMySearchContract.View, GvRelatedGamesContract.View {
        List<GVSearchWordBean> words;
        List<GVSearchVideoBean> videos;
        List<GVSearchResultBean> games;

        @Override public void searchHotWord(List<GVSearchWordBean> beans) { words = beans; }
        @Override public void searchVideo(List<GVSearchVideoBean> list) { videos = list; }
        @Override public void alterLike(GVDataObject gvDataObject) { }
        @Override public void searchRefreshView(List<GVSearchResultBean> resultBeans) { games = resultBeans; }
        /**
         * Hands back the application context whenever a presenter asks the view for one.
         */
        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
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
     * Clears videos first so the wait ends on this search's list.
     */
    private List<GVSearchVideoBean> search(String content) throws InterruptedException {
        view.videos = null;
        Map<String, String> params = GVHttpUtils.getPublicParams(context);
        params.put("page_start", "0");
        params.put("page_max", "10");
        params.put("content", content);
        // A new presenter per search, so no presenter state carries from one search to the next.
        new GVSearchPresenter(view).searchVideo(params);
        await(() -> view.videos != null);
        return view.videos;
    }

    @Test
    public void searchFindsVideosByTitleGameOrAuthorAndCountsTheWord() throws Exception {
        assertEquals(303, search("彩蛋").get(0).getId());
        // A game name matches every video tied to that game, two here.
        assertEquals(2, search("幻境物语").size());
        // An author's nick finds that author's videos; video_user_id shows which user they belong
        // to.
        assertEquals("2001", search("游戏达人").get(0).getVideo_user_id());
        // Searched again with the result ignored; the wanted effect is the server counting the
        // word once more before hot words are read.
        search("彩蛋");

        new GVSearchPresenter(view).searchHotWord();
        await(() -> view.words != null);
        assertEquals("新英雄", view.words.get(0).getContent());
        // The third hot word's v_order must be 12 after the searches above.
        assertEquals(12, view.words.get(2).getV_order());
    }

    @Test
    public void relatedGamesArePagedByName() throws Exception {
        // Name fragment with 1 as the second argument; exactly one game is expected.
        new GvRelatedGamesPresenter(view).getSearchBean("星", 1);
        await(() -> view.games != null);
        assertEquals(1, view.games.size());
        assertEquals("星际农场", view.games.get(0).getName());
    }
}
