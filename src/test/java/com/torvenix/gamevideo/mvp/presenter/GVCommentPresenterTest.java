/*
 * Runs GVCommentPresenter against StubServer and checks comment rules for video 301. Hot comments
 * and tags come only with page 0, a comment like is accepted once, and replies past the first two
 * come through the more-reply call. Every call is asynchronous: helpers reset a flag or field,
 * call the presenter, then pump the main looper until the view or the HttpBack callback fills it.
 * Login 1001 and a fresh presenter are set before each test, but the server is started once for
 * the whole class.
 */
package com.torvenix.gamevideo.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.gamevideo.bean.GVCommentReplys;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVHomeCommentsBean;
import com.torvenix.gamevideo.bean.GVHotOrdComments;
import com.torvenix.gamevideo.interfaces.HttpBack;
import com.torvenix.gamevideo.mvp.contract.GVCommentContract;
import com.torvenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Rules of a video's comment pages and likes, through GVCommentPresenter against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GVCommentPresenterTest {

    static class View implements GVCommentContract.View {
        boolean answered;
        GVHomeCommentsBean page;

        @Override
        public void commentsRefreshView(GVHomeCommentsBean o) {
            answered = true;
            page = o;
        }
    }

    static class Back implements HttpBack<Object> {
        /**
         * Null until a callback arrives, then true for success or false for fail. The boxed
         * Boolean lets await tell "no answer yet" apart from a failure.
         */
        Boolean ok;
        String msg;

        @Override public void success(Object o) { ok = true; }
        @Override public void fail(String m) { ok = false; msg = m; }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final View view = new View();
    private GVCommentPresenter presenter;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void login() {
        SystemUserCache.putId(1001);
        presenter = new GVCommentPresenter(context, view);
    }

    /**
     * Gives up after 500 rounds of 10 ms, about 5 seconds, without raising; a late answer then
     * shows up as a failed assertion or a null dereference.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Resets answered first so the wait ends on this call's page and not on an earlier one; asks
     * for 10 comments from start.
     */
    private GVHomeCommentsBean load(String videoId, int start) throws InterruptedException {
        view.answered = false;
        presenter.videoComments(videoId, start, 10);
        await(() -> view.answered);
        return view.page;
    }

    @Test
    public void hotCommentsAndTagsComeOnlyWithTheFirstPage() throws Exception {
        GVHomeCommentsBean first = load("301", 0);
        assertEquals(1, first.getHot_comments().get(0).getId());
        assertEquals("教学", first.getTags().get(0).getContent());
        // According to the assertions, a non-zero start returns no hot comments and no tags, with
        // is_more false for this video.
        GVHomeCommentsBean later = load("301", 1);
        assertEquals(0, later.getHot_comments().size());
        assertEquals(0, later.getTags().size());
        assertFalse(later.isIs_more());
    }

    @Test
    public void aCommentCanBeLikedOnce() throws Exception {
        // Copies the public params into a new HashMap before adding the like keys. target_id 1 is
        // the id of the first hot comment on video 301, as the first test asserts.
        Map<String, String> like = new HashMap<>(com.torvenix.gamevideo.utils.GVHttpUtils.getPublicParams(context));
        like.put("target_id", "1");
        like.put("target_type", "1");
        like.put("flag", "1");
        Back first = new Back();
        presenter.commentPraise(like, first);
        await(() -> first.ok != null);
        // The same map is sent a second time; that attempt must fail, so a comment is liked only
        // once per user.
        Back again = new Back();
        presenter.commentPraise(like, again);
        await(() -> again.ok != null);
        assertEquals(Boolean.TRUE, first.ok);
        assertEquals(Boolean.FALSE, again.ok);
        // Reloading page 0 shows that the like was kept: is_praise is "1" for the logged-in user.
        assertEquals("1", load("301", 0).getHot_comments().get(0).getIs_praise());
    }

    @Test
    public void repliesBeyondTheFirstTwoComeWithMoreReplies() throws Exception {
        // Three replies to comment 1 with distinct text. Each one waits for its answer, so they
        // reach the server in order.
        for (int i = 0; i < 3; i++) {
            Back back = new Back();
            presenter.sendCommentReply("1", "补充第" + i + "点", "2002", "", "imei", back);
            await(() -> back.ok != null);
        }
        GVHotOrdComments comment = load("301", 0).getHot_comments().get(0);
        // Only two replies are inlined with the comment, and reply_is_more marks that more exist.
        assertEquals(2, comment.getReplys().size());
        assertTrue(comment.isReply_is_more());

        Map<String, String> params = new HashMap<>(com.torvenix.gamevideo.utils.GVHttpUtils.getPublicParams(context));
        params.put("comment_id", "1");
        // page_start 2 begins after the two inlined replies; the assertions expect two more and no
        // further page.
        params.put("page_start", "2");
        params.put("page_max", "5");
        // A one-element array lets the anonymous callback store its result, since a captured local
        // must be effectively final.
        GVCommentReplys[] more = new GVCommentReplys[1];
        presenter.getMoreReply(params, new HttpBack<GVDataObject<GVCommentReplys>>() {
            @Override public void success(GVDataObject<GVCommentReplys> o) { more[0] = o.getData(); }
            // On failure more[0] stays null, so await runs to its limit and the size check then
            // dereferences null.
            @Override public void fail(String msg) { }
        });
        await(() -> more[0] != null);
        assertEquals(2, more[0].getReplys().size());
        assertFalse(more[0].isIs_more());
    }
}
