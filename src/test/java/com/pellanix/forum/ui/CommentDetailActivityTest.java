/*
 * Checks the comment page against the StubServer. A reply waiting for review stays hidden until a
 * moderator passes it, and a comment opened from its post shows a head row and reply rows, takes a
 * new reply from the bottom bar's dialog and lets a moderator delete one. open starts the page on
 * comment 204; row lays the list out at a fixed size so its view holders exist; waitFor polls the
 * main looper for about five seconds.
 */
package com.pellanix.forum.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.forum.ui.section.CommentPagerLayout;
import com.pellanix.forum.ui.section.CommentReplierLayout;

import org.robolectric.shadows.ShadowDialog;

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

/**
 * A comment's page lists its replies once a moderator has passed them; the post line opens the post.
 * Opened from its post, the comment is the head row and each reply a row; a reply written in the
 * bottom bar's box is listed, and the board's moderator deletes a reply.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest {

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The final check makes a timeout fail here instead of at a later assert.
        assertTrue(done.getAsBoolean());
    }

    private static CommentDetailActivity open() {
        // The comment id is passed as a string extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class).putExtra("b_comment_id", "204");
        return Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
    }

    @Test
    public void passedReplyIsListedUnderItsComment() throws Exception {
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        StubServer.start();
        SystemUserCache.putId(1001);
        CommentDetailActivity activity = open();
        RecyclerView list = activity.findViewById(com.torvenix.forum.R.id.recyclerView);
        // the comment's head row, and no replies yet
        waitFor(() -> list.getAdapter().getItemCount() == 1
                && activity.findViewById(R.id.tv_comment_empty_hint).getVisibility() == View.VISIBLE);
        // Comment 204 belongs to a post whose text is shown behind the 原帖： prefix.
        assertEquals("原帖：怎么绑定手机", ((TextView) activity.findViewById(R.id.tv_post_content)).getText().toString());

        // the moderator passes the waiting reply ("0", as the audit list's dialog sends it)
        Map<String, String> pass = RequestHelperUtils.getRequestMap(RuntimeEnvironment.getApplication());
        pass.put("id", "302");
        pass.put("type", "3");
        pass.put("state", "0");
        // Called straight on the forum API rather than through a screen; the test expects state 1
        // back.
        MsgInfo answer = BamenForumService.api().setCheckContent(pass).blockingFirst();
        assertEquals(1, answer.state);

        // A new page instance loads afresh, so the passed reply appears as the second row.
        CommentDetailActivity again = open();
        RecyclerView replies = again.findViewById(com.torvenix.forum.R.id.recyclerView);
        waitFor(() -> replies.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, again.findViewById(R.id.tv_comment_empty_hint).getVisibility());

        // Tapping the post line starts TopicActivity with the post's id, 111, as topicId.
        again.findViewById(R.id.rl_see_post).performClick();
        Intent started = shadowOf(again).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("111", started.getStringExtra("topicId"));
    }

    private static View row(CommentDetailActivity activity, int position) {
        RecyclerView list = activity.findViewById(com.torvenix.forum.R.id.recyclerView);
        // A height of 20000 in exact mode lays out every row at once, so
        // findViewHolderForAdapterPosition finds any loaded position; an unbound one gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    @Test
    public void commentOpenedFromItsPostTakesRepliesAndModeratorsDeleteThem() throws Exception {
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        StubServer.start();
        SystemUserCache.putId(1001);
        Intent post = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class).putExtra("topicId", "202");
        TopicActivity topic = Robolectric.buildActivity(TopicActivity.class, post).setup().get();
        RecyclerView comments = topic.findViewById(com.torvenix.forum.R.id.recyclerView);
        // Post 202 lists four rows; the one at position 1 is the comment tapped below.
        waitFor(() -> comments.getAdapter().getItemCount() == 4);
        comments.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        comments.layout(0, 0, 1080, 20000);
        comments.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The comment page is started for a result, so the intent is read from the for-result
        // queue.
        Intent started = shadowOf(topic).getNextStartedActivityForResult().intent;
        assertEquals("2021", started.getStringExtra("b_comment_id"));

        CommentDetailActivity activity = Robolectric.buildActivity(CommentDetailActivity.class, started).setup().get();
        RecyclerView list = activity.findViewById(com.torvenix.forum.R.id.recyclerView);
        // Also waits for the holder of row 1, since the item count alone does not mean the row is
        // bound.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && row(activity, 1) != null);
        assertTrue(row(activity, 0) instanceof CommentPagerLayout);
        assertTrue(row(activity, 1) instanceof CommentReplierLayout);
        // The head row's counter shows the reply count: one now, two after the reply below.
        assertEquals("全部回复(1)", ((TextView) row(activity, 0).findViewById(R.id.comment_replier_count)).getText().toString());

        // The tap shows a dialog fragment tagged reply_comment; idling runs the fragment
        // transaction before it is looked up.
        activity.findViewById(R.id.bottom_opt_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment box = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("reply_comment");
        ((EditText) box.getDialog().findViewById(R.id.et_reply_comment)).setText("同意");
        box.getDialog().findViewById(R.id.tv_reply_send).performClick();
        // The sent reply adds a third row.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && row(activity, 2) != null);
        assertEquals("全部回复(2)", ((TextView) row(activity, 0).findViewById(R.id.comment_replier_count)).getText().toString());

        // the moderator deletes the first reply from its menu
        View manage = row(activity, 1).findViewById(R.id.iv_del_reply_comment);
        // The delete icon shows for user 1001 as the board's moderator.
        assertEquals(View.VISIBLE, manage.getVisibility());
        manage.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((LinearLayout) menu.getContentView()).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // back on the post page the comment's previews follow
        row(activity, 0).findViewById(R.id.bind_app_container).performClick();
        // The tap finishes the comment page instead of starting another screen.
        assertTrue(activity.isFinishing());
    }
}
