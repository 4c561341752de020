/*
 * Runs AuditPresenter against a local stub server, with a Recorder standing in for the screen.
 * Each test sets the current user id in SystemUserCache, calls the presenter, and waits for a set
 * number of view callbacks before reading what was recorded. The server keeps state between calls,
 * so a decision changes the next list answer. That is how the tests show decided items leaving
 * their queue.
 */
package com.pellanix.forum.ui.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.forum.http.bean.forum.AuditBean;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.ui.view.AuditView;
import com.torvenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A moderator's audit queues: a pass or a reject takes the item out of its queue; others may not decide. */
@RunWith(RobolectricTestRunner.class)
public class AuditPresenterTest {

    /**
     * Keeps the last value each show method received and counts every answer except loading, hide
     * and error. await(n) therefore means the n-th answer of the whole test, not n new ones.
     */
    static class Recorder implements AuditView {
        AuditBean list;
        AuditBean counts;
        MsgInfo decision;
        int state;
        int answers;

        public void showLoading(String msg) { }
        public void hideLoading() { }
        public void showError(String msg) { }
        public void showAuditList(AuditBean bean) { list = bean; answers++; }
        public void showAuditListState(int s) { state = s; answers++; }
        public void showAuditNum(AuditBean bean) { counts = bean; answers++; }
        public void showCheckContent(MsgInfo info) { decision = info; answers++; }

        /**
         * Polls up to 500 times, draining the main looper and sleeping 10 ms each time, for about
         * five seconds in all. The assert fails if the count was not reached or was overshot.
         */
        void await(int count) throws InterruptedException {
            for (int i = 0; i < 500 && answers < count; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(count, answers);
        }
    }

    private final Recorder view = new Recorder();
    private AuditPresenter presenter;

    @Before
    public void setUp() {
        StubServer.start();
        presenter = new AuditPresenter(RuntimeEnvironment.getApplication(), view);
    }

    @Test
    public void rejectAndPassTakeItemsOutOfTheQueue() throws Exception {
        SystemUserCache.putId(1001);
        presenter.getCheckList("2", 0, 10, "111");
        view.await(1);
        assertEquals(2, view.list.data.size());
        assertEquals("设置里有", view.list.data.get(0).post_name);
        assertEquals("202", view.list.data.get(1).b_comment_id);

        // the list's dialog sends "1" for 不通过: the comment is dropped
        presenter.setCheckContent("202", "2", "1");
        view.await(2);
        assertEquals("已驳回", view.decision.msg);
        presenter.getCheckList("2", 0, 10, "111");
        view.await(3);
        assertEquals(1, view.list.data.size());

        // a reply to a comment opens its comment: b_comment_id is the parent's id
        presenter.getCheckList("3", 0, 10, "111");
        view.await(4);
        assertEquals("202", view.list.data.get(0).b_comment_id);
        presenter.setCheckContent("301", "3", "0");
        view.await(5);
        assertEquals("审核通过", view.decision.msg);
        // Cleared first. If the emptied queue is answered through showAuditListState, the list
        // stays null, which the assert accepts; otherwise 301 must no longer be first.
        view.list = null;
        presenter.getCheckList("3", 0, 10, "111");
        view.await(6);
        assertTrue(view.list == null || !"301".equals(view.list.data.get(0).id));

        // After comment 202 was dropped from queue "2", the count for board "111" reports one
        // comment left.
        presenter.getCheckNum("111");
        view.await(7);
        assertEquals(1, view.counts.commentNum);
    }

    @Test
    public void onlyTheBoardsModeratorsMayDecide() throws Exception {
        SystemUserCache.putId(1002);
        // User 1002 gets state 0 and a refusal message instead of a decision.
        presenter.setCheckContent("201", "2", "0");
        view.await(1);
        assertEquals(0, view.decision.state);
        assertEquals("没有审核权限", view.decision.msg);

        // the comment is still waiting in the moderator's queue
        SystemUserCache.putId(1001);
        presenter.getCheckList("2", 0, 10, "111");
        view.await(2);
        assertEquals("201", view.list.data.get(0).id);
    }
}
