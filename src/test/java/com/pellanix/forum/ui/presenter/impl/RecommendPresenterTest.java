/*
 * Runs RecommendPresenter against the stub server with a Recorder view. It calls initialized for
 * the notices, then recommendPostList with successive offsets and a page size of 2. Every notice,
 * empty, error and post-list callback bumps one counter. Each await(n) thus waits for the n-th
 * answer of the test, and a stray error or empty callback shows up as a wrong count or a null
 * field.
 */
package com.pellanix.forum.ui.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.forum.http.bean.forum.RecommendNotices;
import com.pellanix.forum.http.bean.forum.RecommendPostList;
import com.pellanix.forum.ui.view.RecommendView;
import com.torvenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The recommend page: the pinned notices, then pages of the published recommended posts until none are left. */
@RunWith(RobolectricTestRunner.class)
public class RecommendPresenterTest {

    static class Recorder implements RecommendView {
        RecommendNotices notices;
        RecommendPostList page;
        String empty;
        int answers;

        public void showLoading(String msg) { }
        public void hideLoading() { }
        public void showError(String msg) { answers++; }
        public void showEmpty(String msg) { empty = msg; answers++; }
        public void showMsgInfo(String msg) { }
        public void showRecommendNotices(RecommendNotices data) { notices = data; answers++; }
        public void showRecommendNoticesEmpty() { answers++; }
        public void showRecommendNoticesFail() { answers++; }
        public void showRecommendPostList(RecommendPostList data) { page = data; answers++; }
        public void showVideoBrowseSuccess(String data) { }
        public void showVideoBrowseFailed(String msg) { }

        /**
         * Polls the main looper for about five seconds, 500 rounds of 10 ms. It asserts the exact
         * count, so an extra answer fails too.
         */
        void await(int count) throws InterruptedException {
            for (int i = 0; i < 500 && answers < count; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(count, answers);
        }
    }

    @Test
    public void noticesThenPagesOfPublishedPosts() throws Exception {
        StubServer.start();
        SystemUserCache.putId(1001);
        Recorder view = new Recorder();
        RecommendPresenter presenter = new RecommendPresenter(RuntimeEnvironment.getApplication(), view);

        // initialized is expected to give exactly one answer, the notices; post pages come only
        // from explicit requests.
        presenter.initialized();
        view.await(1);
        assertEquals("社区公约", view.notices.data.get(0).b_notice_name);

        // The arguments work as offset and count: 0,2 then 2,2 then 4,2 walk the published posts
        // two at a time.
        presenter.recommendPostList(0, 2);
        view.await(2);
        assertEquals(2, view.page.data.selected_post_list.size());
        assertEquals("今天玩什么", view.page.data.selected_post_list.get(0).post_name);
        assertEquals("路人甲", view.page.data.selected_post_list.get(0).user_nick);

        // the pick still waiting for audit (post 204) is left out: the second page holds only post 203
        presenter.recommendPostList(2, 2);
        view.await(3);
        assertEquals(1, view.page.data.selected_post_list.size());
        assertEquals("新人报到", view.page.data.selected_post_list.get(0).post_name);

        // An offset past the last published post is answered through showEmpty, not with an empty
        // page.
        presenter.recommendPostList(4, 2);
        view.await(4);
        assertEquals("暂无数据", view.empty);
    }
}
