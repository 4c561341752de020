/*
 * open builds the comment screen through a Robolectric ActivityController with app id and name
 * extras, and setup runs it to the resumed state. Each test sets its input on the real views by id
 * and clicks submit. waitFor then idles the main looper until the test's condition holds or about
 * five seconds pass. It never fails itself, so the asserts after it report a timeout.
 */
package com.torvenix.pellanix.mvp.ui.activity.appdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Posting a game comment from the detail page's comment screen: a rated comment is stored and the
 * screen returns 3003; an unrated one is refused by the server and the screen stays.
 */
@RunWith(RobolectricTestRunner.class)
public class PostCommentActivityTest {

    @Before
    public void setUp() {
        // Each test posts as user 1001 with that user's token and logged-in flag.
        StubServer.start();
        SystemUserCache.putId(1001);
        SystemUserCache.putToken("tok-1001");
        SystemUserCache.putLoginStatus(true);
    }

    private PostCommentActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostCommentActivity.class)
                .putExtra("appId", 502).putExtra("name", "像素牧场");
        ActivityController<PostCommentActivity> controller = Robolectric.buildActivity(PostCommentActivity.class, intent);
        return controller.setup().get();
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void ratedCommentIsPostedAndReturns3003() throws Exception {
        PostCommentActivity activity = open();
        ((RatingBar) activity.findViewById(R.id.rb_post_comment_score)).setRating(4.5f);
        ((EditText) activity.findViewById(R.id.et_post_comment_content)).setText("牛很可爱");
        // The reply arrives through the main looper, so the activity is only finishing once
        // waitFor has idled it.
        activity.findViewById(R.id.btn_post_comment_submit).performClick();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The shadow exposes the result code the activity set before finishing.
        assertEquals(3003, shadowOf(activity).getResultCode());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unratedCommentIsRefused() throws Exception {
        // The rating bar is left at its default, so the submit goes out without a score.
        PostCommentActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_post_comment_content)).setText("没打分");
        activity.findViewById(R.id.btn_post_comment_submit).performClick();
        waitFor(() -> "请先评分".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请先评分", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
