package com.pellanix.forum.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.http.api.forum.BamenForumService;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.function.BooleanSupplier;

/** A comment's page lists its replies once a moderator has passed them; the post line opens the post. */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest {

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static CommentDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class).putExtra("b_comment_id", "204");
        return Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
    }

    @Test
    public void passedReplyIsListedUnderItsComment() throws Exception {
        BmConstants.APPLICATION = (Application) RuntimeEnvironment.getApplication();
        StubServer.start();
        SystemUserCache.putId(1001);
        CommentDetailActivity activity = open();
        RecyclerView list = activity.findViewById(com.torvenix.forum.R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_comment_empty_hint).getVisibility());
        assertEquals("原帖：怎么绑定手机", ((TextView) activity.findViewById(R.id.tv_post_content)).getText().toString());

        // the moderator passes the waiting reply ("0", as the audit list's dialog sends it)
        Map<String, String> pass = RequestHelperUtils.getRequestMap(RuntimeEnvironment.getApplication());
        pass.put("id", "302");
        pass.put("type", "3");
        pass.put("state", "0");
        MsgInfo answer = BamenForumService.api().setCheckContent(pass).blockingFirst();
        assertEquals(1, answer.state);

        CommentDetailActivity again = open();
        RecyclerView replies = again.findViewById(com.torvenix.forum.R.id.recyclerView);
        waitFor(() -> replies.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, again.findViewById(R.id.tv_comment_empty_hint).getVisibility());

        again.findViewById(R.id.rl_see_post).performClick();
        Intent started = shadowOf(again).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("111", started.getStringExtra("topicId"));
    }
}
