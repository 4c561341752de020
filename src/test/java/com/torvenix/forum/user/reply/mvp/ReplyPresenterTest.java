/*
 * Drives ReplyPresenter with a recording view for list_state "0" and then "1". Each pass builds
 * the request map, calls getReplyPostList, pumps the main looper until the view records an
 * outcome, and requires a refresh result. The view keeps only the latest list, so the checks after
 * the loop are about the list_state "1" answer.
 */
package com.torvenix.forum.user.reply.mvp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.forum.user.reply.bean.ReplyBean;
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

/** A user's replies page: ForumUserReplyPostFragment's request through the presenter. */
@RunWith(RobolectricTestRunner.class)
public class ReplyPresenterTest {

    /**
     * Records the last callback as a short word in last, plus the list from showData; the other
     * view calls do nothing because only these two fields are asserted.
     */
    static class View implements ReplyContract.View {
        String last;
        List<ReplyBean> data;

        public void showLoadingView() { }

        public void showErrorView() { last = "error"; }

        public void showNoDataView() { last = "noData"; }

        public void showData(boolean isRefresh, List<ReplyBean> d) { last = isRefresh ? "refresh" : "more"; data = d; }

        public void loadMoreFail() { last = "fail"; }

        public void loadMoreEnd() { last = "end"; }

        /**
         * The UNBOUND scope ties the presenter's subscriptions to no lifecycle, so nothing
         * disposes them while the test waits for the result.
         */
        public <T> AutoDisposeConverter<T> bindAutoDispose() { return AutoDispose.autoDisposable(ScopeProvider.UNBOUND); }

        public void setPresenter(ReplyContract.Presenter presenter) { }
    }

    @Test
    public void usersReplies_withTheAnsweredPost_filteredByType() throws Exception {
        StubServer.start();
        // The cached login is user 1002, while the request below names user_id 1001, which is a
        // different id.
        SystemUserCache.putId(1002);
        View v = new View();
        ReplyPresenter p = new ReplyPresenter(v, new ReplyModel());
        for (String type : new String[]{"0", "1"}) {
            Map<String, String> map = RequestHelperUtils.getRequestMap(RuntimeEnvironment.getApplication());
            map.put("list_state", type);
            map.put("page_start", "0");
            map.put("page_max", "10");
            map.put("user_id", "1001");
            // Clearing last lets the wait loop tell this call's answer from the previous pass;
            // without it the second pass would stop at once on the first pass's "refresh".
            v.last = null;
            p.getReplyPostList(map);
            // Runs queued main-thread work up to 500 times with 10 ms sleeps, about 5 seconds at
            // most. A timeout raises nothing here; it shows up as last still null, which fails the
            // assertEquals below.
            for (int i = 0; i < 500 && v.last == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals("refresh", v.last);
        }
        // list_state "1": only the reply on the video 601, with that video's title and author.
        assertEquals(1, v.data.size());
        // data was replaced by the second pass, so this entry comes from the list_state "1"
        // request.
        ReplyBean r = v.data.get(0);
        assertEquals("601", r.getTarget_id());
        assertEquals("1", r.getState());
        assertEquals("漂移教学", r.getTitle());
        assertEquals("青柠", r.getUser_nick());
        assertEquals("学会了，谢谢", r.getComment_content());
    }
}
