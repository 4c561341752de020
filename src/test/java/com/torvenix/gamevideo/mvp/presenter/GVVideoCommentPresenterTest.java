/*
 * Opens single videos through GVVideoCommentPresenter.getVideoDetailsInfo and checks the details
 * returned. The open helper sends video_id with the public params, clears answered, and pumps the
 * main looper until the view reports. One test likes video 302 through videoPraise between two
 * opens and expects the later details to show the like and one more in the count. The other
 * expects an unknown id to arrive as null details.
 */
package com.torvenix.gamevideo.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVVideoDetailsBean;
import com.torvenix.gamevideo.interfaces.HttpBack;
import com.torvenix.gamevideo.mvp.contract.GVVideoCommentContract;
import com.torvenix.gamevideo.utils.GVHttpUtils;
import com.torvenix.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.function.BooleanSupplier;

/** One video opened on its own (VideoFromCommentActivity's presenter) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GVVideoCommentPresenterTest {

    static class View implements GVVideoCommentContract.View {
        /**
         * Kept separate from video because null details are a valid answer; waiting on video !=
         * null would spin until the limit for an unknown id.
         */
        boolean answered;
        GVVideoDetailsBean video;

        @Override public void sendComment(GVDataObject mPageObject) { }

        @Override
        public void getVideoDetailsInfo(GVVideoDetailsBean bean) {
            answered = true;
            video = bean;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final View view = new View();
    private final GVVideoCommentPresenter presenter = new GVVideoCommentPresenter(context, view);

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private GVVideoDetailsBean open(String id) throws InterruptedException {
        Map<String, String> params = GVHttpUtils.getPublicParams(context);
        params.put("video_id", id);
        // Reset before the call so the wait ends on this request and not on an earlier open.
        view.answered = false;
        presenter.getVideoDetailsInfo(params);
        await(() -> view.answered);
        return view.video;
    }

    @Test
    public void likedVideoOpensLikedWithOneMore() throws Exception {
        SystemUserCache.putId(1001);
        GVVideoDetailsBean before = open("302");
        assertEquals("手游小剪辑", before.getVideo_user_nick());
        assertEquals("0", before.getIs_praise());

        Map<String, String> like = GVHttpUtils.getPublicParams(context);
        like.put("video_id", "302");
        like.put("flag", "1");
        // A one-element box the anonymous callback can write to; it stays null until an answer
        // arrives.
        Boolean[] ok = new Boolean[1];
        presenter.videoPraise(like, new HttpBack<Object>() {
            @Override public void success(Object o) { ok[0] = true; }
            @Override public void fail(String msg) { ok[0] = false; }
        });
        // The callback's result is not asserted; the reopened details below show whether the like
        // was kept.
        await(() -> ok[0] != null);

        GVVideoDetailsBean after = open("302");
        assertEquals("1", after.getIs_praise());
        // For example, a like_num of 5 before the like must read 6 after it.
        assertEquals(before.getLike_num() + 1, after.getLike_num());
    }

    @Test
    public void unknownVideoOpensAsNothing() throws Exception {
        // Details for an id the server does not know reach the view as null.
        assertNull(open("999"));
    }
}
