/*
 * Drives PostInfoPresenter with a Recorder view as user 1021 against StubServer. It reads the
 * upload limits, sends a post with one picture to board 101, and finds it first among the user's
 * posts and second in the board's list. It then deletes the post through the service. The Recorder
 * counts every result callback, so each await passes the running total within its test.
 */
package com.pellanix.forum.ui.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.http.bean.forum.CheckGifInfo;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.http.bean.forum.TopicInfo;
import com.pellanix.forum.http.bean.forum.TopicListInfo;
import com.pellanix.forum.ui.view.MsgView;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.stubserver.StubServer;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Writing a post: it is sent, then shows first among the user's posts and in the board's list. */
@RunWith(RobolectricTestRunner.class)
public class PostInfoPresenterTest {

    /**
     * The latest answer of each kind is kept, and answers counts them all, errors included.
     */
    static class Recorder implements MsgView {
        boolean posted;
        String empty;
        MsgInfo refused;
        CheckGifInfo limits;
        TopicListInfo mine;
        int answers;

        public void showLoading(String m) { }
        public void hideLoading() { }
        public void showError(String m) { answers++; }
        public void showMsgInfo(MsgInfo info) { refused = info; answers++; }
        public void showPostEmpty(String msg) { empty = msg; answers++; }
        public void showGifInfo(CheckGifInfo info) { limits = info; answers++; }
        public void postSuccess() { posted = true; answers++; }
        public void ShowTopicInfo(TopicListInfo info) { mine = info; answers++; }

        /**
         * Requires exactly count answers after at most 500 rounds of draining and 10 ms sleeps.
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
    private PostInfoPresenter presenter;

    @Before
    public void setUp() {
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        StubServer.start();
        SystemUserCache.putId(1021);
        presenter = new PostInfoPresenter(RuntimeEnvironment.getApplication(), view);
    }

    @Test
    public void addedPostShowsInTheBoardList() throws Exception {
        presenter.checkGifSize();
        view.await(1);
        assertEquals(5120, view.limits.img_max);

        // The editor's image tag gives its size in the wh attribute as w_300@h_200, and the saved
        // post must keep 300 as the picture's width.
        String html = "第一次来<img data-type=\"bbcode-img \" src=\"http://127.0.0.1:18080/img/new.png\"  wh=\"w_300@h_200\" />";
        presenter.post("", "101", "我的新帖", html, "", null, null);
        view.await(2);
        assertTrue(view.posted);

        presenter.userCenterMyPost(0, 10);
        view.await(3);
        TopicInfo mine = view.mine.data.get(0);
        assertEquals("我的新帖", mine.post_name);
        // In the stored content the image tag has become the marker <!--IMG0-->, while the picture
        // sits in list_b_img with width 300 taken from wh.
        assertEquals("第一次来<!--IMG0-->", mine.post_content);
        assertEquals(300, mine.list_b_img.get(0).getWidth());

        // A separate Recorder from the board test, so its count starts at zero.
        BoradDetailPresenterImplTest.Recorder board = new BoradDetailPresenterImplTest.Recorder();
        new BoradDetailPresenterImpl("101", "", "", RuntimeEnvironment.getApplication(), board).loadThreadList("1", "0", 0, 10, "");
        board.await(1);
        // Index 1 because board 101's pinned post 版规 holds index 0 in this ordering; the
        // introduction is the text without the image marker.
        assertEquals("我的新帖", board.posts.data.get(1).post_name);
        assertEquals("第一次来", board.posts.data.get(1).post_content_introduction);

        // its author may delete it (and leaves the shared store as it was)
        Map<String, String> del = RequestHelperUtils.getRequestMap(RuntimeEnvironment.getApplication());
        del.put("post_id", mine.id);
        // deletePost is called on the service itself and blocks for the reply; state 1 is the
        // answer the test expects.
        assertEquals(1, BamenForumService.api().deletePost(del).blockingFirst().state);
    }

    @Test
    public void postNeedsTitleAndClassOfAClassedBoard() throws Exception {
        // A title of one space is refused with 请输入标题 through showPostEmpty, so a blank title
        // counts as none.
        presenter.post("", "101", " ", "内容", "", null, null);
        view.await(1);
        assertEquals("请输入标题", view.empty);

        // the game board 31 has classes: the server refuses a post without one
        presenter.post("", "9001", "求助", "内容", "1", "", null);
        view.await(2);
        // The refusal comes back as a MsgInfo through showMsgInfo, not through showError.
        assertEquals("请选择帖子分类", view.refused.msg);
    }
}
