/*
 * Calls BoradDetailPresenterImpl directly with a Recorder as its view, against StubServer with
 * user 1001. It inspects the board info, post lists, audit count and speech state handed back.
 * Presenter calls answer through the main looper, so each call is followed by Recorder.await with
 * the running total of answers. Recorder is package-visible because PostInfoPresenterTest reuses
 * it to read board 101's list.
 */
package com.pellanix.forum.ui.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.forum.http.bean.forum.AuditBean;
import com.pellanix.forum.http.bean.forum.ForumsInfo;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.http.bean.forum.TopicInfo;
import com.pellanix.forum.http.bean.forum.TopicListInfo;
import com.pellanix.forum.ui.view.BoradDetailView;
import com.torvenix.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The board detail screen's data: the board's header and its posts, from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BoradDetailPresenterImplTest {

    /** Records the last answer of each kind the presenter gives. */
    static class Recorder implements BoradDetailView {
        /**
         * Each field is overwritten by the latest callback of its kind, so a test reads it right
         * after awaiting that answer.
         */
        ForumsInfo board;
        TopicListInfo posts;
        String empty;
        AuditBean audit;
        MsgInfo speech;
        String error;
        /**
         * Counts every result callback, errors included; the loading callbacks are not counted.
         */
        int answers;

        public void showLoading(String m) { }
        public void hideLoading() { }
        public void showError(String m) { error = m; answers++; }
        public void showEmpty(String code) { empty = code; answers++; }
        public void showBoradInfo(ForumsInfo info) { board = info; answers++; }
        public void showTopicInfo(TopicListInfo info) { posts = info; answers++; }
        public void showAuditNum(AuditBean bean) { audit = bean; answers++; }
        public void showUserSpeechState(MsgInfo info) { speech = info; answers++; }
        public void showVideoBrowseSuccess(String m) { answers++; }
        public void showVideoBrowseFailed(String m) { answers++; }

        /**
         * Drains the looper until answers reaches count, for about five seconds at most, then
         * requires exactly count, so an extra answer fails as surely as a missing one. Errors
         * count too, so an error reply passes the wait and only the field checks after it fail.
         */
        void await(int count) throws InterruptedException {
            for (int i = 0; i < 500 && answers < count; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(count, answers);
        }
    }

    /**
     * JUnit builds a new test instance for each test, so every test starts with a fresh Recorder
     * at zero answers.
     */
    private final Recorder view = new Recorder();

    @Before
    public void setUp() {
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        StubServer.start();
        SystemUserCache.putId(1001);
    }

    @Test
    public void boardHeaderAndPostsLoad() throws Exception {
        BoradDetailPresenterImpl presenter = new BoradDetailPresenterImpl("101", "", "", RuntimeEnvironment.getApplication(), view);
        // Board 101 with empty second and third arguments: initialized gives one answer, the board
        // header.
        presenter.initialized();
        view.await(1);
        assertEquals("灌水区", view.board.data.b_forum.forum_name);
        assertEquals("版规", view.board.data.list_top_post.get(0).post_name);
        assertEquals("1001", view.board.data.list_forum_admin.get(0).bamen_user_id);

        // by last reply: the pinned post first, then the newest reply; the post waiting for audit is left out
        presenter.loadThreadList("1", "0", 0, 10, "");
        // await(2) because answers keeps counting on from the header.
        view.await(2);
        List<String> names = new ArrayList<>();
        for (TopicInfo t : view.posts.data) {
            names.add(t.post_name);
        }
        assertEquals("版规", names.get(0));
        // Only the relative order of these two posts is checked, not their exact positions.
        assertTrue(names.indexOf("今天玩什么") < names.indexOf("新人报到"));
        assertFalse(names.contains("待审核的帖子"));
        assertEquals(1, view.posts.data.get(names.indexOf("今天玩什么")).list_b_img.size());

        // essence only, then the moderator's audit count (the waiting post)
        presenter.loadThreadList("1", "1", 0, 10, "");
        view.await(3);
        assertEquals(1, view.posts.size);
        presenter.getCheckNum("101");
        view.await(4);
        // The single waiting post, kept out of the list above, is what the audit count reports.
        assertEquals(1, view.audit.postNum);
    }

    @Test
    public void gameBoardByGameIdAndMembersOnlyBoard() throws Exception {
        // a game's board is found by the game's id; its classes are the tabs, the first class is chosen
        new BoradDetailPresenterImpl("9001", "1", "", RuntimeEnvironment.getApplication(), view).initialized();
        view.await(1);
        // The board id 31 differs from the 9001 passed in, which shows the lookup went by game id.
        assertEquals("31", view.board.data.b_forum.id);
        assertEquals("攻略", view.board.data.class_list.get(0).getClass_name());
        assertEquals("1", view.board.data.class_list.get(0).getChoice_type());

        // a members-only board answers 101 (no permission) to others
        new BoradDetailPresenterImpl("103", "", "", RuntimeEnvironment.getApplication(), view).initialized();
        // One Recorder serves all three presenters, so counts run 1, 2, 3; board 103 answers
        // through showEmpty, not showBoradInfo.
        view.await(2);
        assertEquals("101", view.empty);

        new BoradDetailPresenterImpl("31", "", "", RuntimeEnvironment.getApplication(), view).getUserSpeechState("0");
        view.await(3);
        assertNotNull(view.speech);
        assertEquals(0, view.speech.speech_state);
    }
}
