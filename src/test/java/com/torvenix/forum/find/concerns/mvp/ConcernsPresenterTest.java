/*
 * Drives ConcernsPresenter against the StubServer with a fake view that records its callbacks, and
 * checks the following feed for a user who follows others and for one who follows nobody. Each
 * test sets the signed-in user id through SystemUserCache before the presenter sends requests. It
 * then pumps the Robolectric main looper until the fake view records a reply. The first test reads
 * one page, asks for the next page to reach the end, and sends the same praise request twice to
 * check that the count stays the same.
 */
package com.torvenix.forum.find.concerns.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.forum.bean.PraiseBean;
import com.torvenix.forum.find.concerns.bean.ConcernsBean;
import com.torvenix.forum.find.concerns.mvp.contract.ConcernsContract;
import com.torvenix.forum.find.concerns.mvp.model.ConcernsModel;
import com.torvenix.forum.find.concerns.mvp.presenter.ConcernsPresenter;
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
public class ConcernsPresenterTest {

    /**
     * Fake view that keeps only what the presenter hands it: showData sets data, showNoDataView
     * sets noData and loadMoreEnd sets end, so the tests poll these fields. The other callbacks do
     * nothing.
     */
    static class View implements ConcernsContract.View {
        List<ConcernsBean> data;
        boolean noData, end;

        public void showLoadingView() { }
        public void showErrorView() { }
        public void showNoDataView() { noData = true; }
        public void showData(boolean isRefresh, List<ConcernsBean> list) { data = list; }
        public void loadMoreFail() { }
        public void loadMoreEnd() { end = true; }
        /**
         * An unbound scope never disposes, so subscriptions made through this converter run to
         * completion during the test.
         */
        public <T> AutoDisposeConverter<T> bindAutoDispose() { return AutoDispose.autoDisposable(ScopeProvider.UNBOUND); }
        public void setPresenter(ConcernsContract.Presenter presenter) { }
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms between checks, so it waits
     * about five seconds at most. On timeout it returns without error and leaves the next
     * assertion to fail.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Builds the common request map and sets a page window of ten items starting at the given
     * offset, so page(10) asks for items 10 to 19.
     */
    static Map<String, String> page(int start) {
        Map<String, String> map = RequestHelperUtils.getRequestMap(RuntimeEnvironment.getApplication());
        map.put("page_start", String.valueOf(start));
        map.put("page_max", "10");
        return map;
    }

    @Test
    public void followingFeedHoldsFollowedUsersItemsNewestFirst_andALikeCountsOnce() throws Exception {
        StubServer.start();
        SystemUserCache.putId(2001);
        View view = new View();
        ConcernsPresenter presenter = new ConcernsPresenter(view, new ConcernsModel());
        presenter.getConcernsPostList(page(0));
        waitFor(() -> view.data != null);
        List<String> ids = new ArrayList<>();
        for (ConcernsBean b : view.data) {
            // Keys each item as state:target_id so order and kind can be compared as one string.
            // The expected string has state 2 on four items and state 1 on one.
            ids.add(b.getState() + ":" + b.getTarget_id());
        }
        // 2001 follows 2002 and 1001 (one follow store for forum and video)
        assertEquals("[2:513, 2:512, 2:503, 1:502, 2:501]", ids.toString());
        assertEquals("http://127.0.0.1:18080/video/p512.mp4", view.data.get(1).getVideo_list().get(0).getVideo_url());

        // The first page held five items, fewer than ten, so the second page is expected to end
        // the list through loadMoreEnd.
        presenter.getConcernsPostList(page(10));
        waitFor(() -> view.end);
        assertTrue(view.end);

        // A one-element array lets the lambda store the reply, since captured locals must be
        // effectively final.
        PraiseBean[] answer = new PraiseBean[1];
        Map<String, String> like = RequestHelperUtils.getRequestMap(RuntimeEnvironment.getApplication());
        like.put("state", "2");
        like.put("type", "1");
        like.put("target_id", "511");
        presenter.requestPraise(like, r -> answer[0] = r);
        waitFor(() -> answer[0] != null);
        assertEquals("13", answer[0].getData());
        // Cleared so the second wait sees only the second reply. Sending the same like again must
        // return the same count, 13, so a repeated like does not add to it.
        answer[0] = null;
        presenter.requestPraise(like, r -> answer[0] = r);
        waitFor(() -> answer[0] != null);
        assertEquals("13", answer[0].getData());
    }

    @Test
    public void userFollowingNobodyGetsTheNoDataPage() throws Exception {
        StubServer.start();
        // An id expected to follow nobody, so the first page should end in showNoDataView.
        SystemUserCache.putId(4242);
        View view = new View();
        new ConcernsPresenter(view, new ConcernsModel()).getConcernsPostList(page(0));
        waitFor(() -> view.noData);
        assertTrue(view.noData);
    }
}
