/*
 * Opens TopicActivity for a topic id under Robolectric, with user 1001 signed in and StubServer
 * started in setUp, and drives its header actions, comment list, reply dialog and comment
 * deletion. Comment rows live in a RecyclerView that Robolectric does not lay out by itself, so
 * row() measures and lays it out before asking for a bound view holder. await drains the main
 * looper until network results have reached the views. The tests rely on the topics 202, 203 and
 * 207 that StubServer serves and on how many rows each one yields.
 */
package com.pellanix.forum.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.forum.ui.section.ReplierLayout;
import com.pellanix.forum.ui.section.TopicPagerLayout;

import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPopupWindow;

import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;

import java.util.function.BooleanSupplier;

/**
 * A post's page: the post shows, and the board's moderator keeps, likes and deletes it; its comments,
 * god reply and reward heads are listed, a reply to a comment is listed, the moderator deletes a comment.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {

    @Before
    public void setUp() {
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        StubServer.start();
        SystemUserCache.putId(1001);
    }

    /**
     * At most 500 rounds of draining the main looper with a 10 ms sleep, then a hard assert that
     * the condition holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void moderatorSeesLikesKeepsAndDeletesThePost() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class).putExtra("topicId", "207");
        TopicActivity activity = Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.topic_title);
        // contentEquals compares the CharSequence directly, since getText may hand back a Spanned
        // rather than a String.
        await(() -> "求组队".contentEquals(title.getText()));
        // For user 1001 on this topic the moderator panel shows and the ordinary user's post
        // button is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_permission_post).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_user_post).getVisibility());

        activity.findViewById(R.id.topic_thumbs_up).performClick();
        // The like count is read without waiting, so the click must update the number at once.
        assertEquals("1", ((TextView) activity.findViewById(R.id.thumbs_number)).getText().toString());
        activity.findViewById(R.id.topic_collect).performClick();
        // Keeping the post does wait: the collect button turns selected only after the answer
        // arrives.
        await(() -> activity.findViewById(R.id.topic_collect).isSelected());

        // The moderator's delete asks for confirmation in a dialog; confirming finishes the
        // activity with result code 1001 and the topic serialized inside the topicBud bundle.
        activity.findViewById(R.id.iv_admin_post).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        await(activity::isFinishing);
        assertEquals(1001, shadowOf(activity).getResultCode());
        assertNotNull(shadowOf(activity).getResultIntent().getBundleExtra("topicBud").getSerializable("topic"));
    }

    private static TopicActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class).putExtra("topicId", id);
        return Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
    }

    private static RecyclerView list(TopicActivity activity) {
        // The list's id comes from com.torvenix.forum.R, not the app R used for the other views.
        return activity.findViewById(com.torvenix.forum.R.id.recyclerView);
    }

    private static View row(TopicActivity activity, int position) {
        RecyclerView list = list(activity);
        // Measures to exactly 1080 by 20000 px so every row of these short lists fits and is
        // bound; without this layout findViewHolderForAdapterPosition finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null while the position is not bound yet, which lets await callers poll on it.
        return holder == null ? null : holder.itemView;
    }

    /** The post's head row with its reward heads and god reply, then a row per comment (reached from a board's list in OpenScreensTest). */
    @Test
    public void postShowsItsCommentsGodReplyAndRewardHeads() throws Exception {
        TopicActivity activity = open("202");
        // Topic 202 gives four rows: the post's head row and three comments.
        await(() -> list(activity).getAdapter().getItemCount() == 4);
        // The head row's inner lists fill in on their own, so the wait checks both the reward-head
        // list and the god-reply list for one entry each.
        await(() -> {
            View head = row(activity, 0);
            return head instanceof TopicPagerLayout
                    && ((RecyclerView) head.findViewById(R.id.topic_test)).getAdapter().getItemCount() == 1
                    && ((RecyclerView) head.findViewById(R.id.rv_topic_god_reply)).getAdapter().getItemCount() == 1;
        });
        assertEquals("1人打赏", ((TextView) row(activity, 0).findViewById(R.id.tv_reward_num)).getText().toString());
        View first = row(activity, 1);
        assertTrue(first instanceof ReplierLayout);
        assertEquals("2楼", ((TextView) first.findViewById(R.id.position)).getText().toString());

        // 倒序: the last comment comes first
        row(activity, 0).findViewById(R.id.reverse_order).performClick();
        // With three comments on floors 2, 3 and 4, reversing the order must put 4楼 in the first
        // comment row.
        await(() -> row(activity, 1) != null && "4楼".contentEquals(((TextView) row(activity, 1).findViewById(R.id.position)).getText()));
    }

    /** A reply written in the reply box of a comment is listed under it. */
    @Test
    public void replyToACommentIsListed() throws Exception {
        TopicActivity activity = open("202");
        await(() -> list(activity).getAdapter().getItemCount() == 4);
        // Row 3 is the last of the three comments.
        await(() -> row(activity, 3) != null);
        row(activity, 3).findViewById(R.id.review_reply).performClick();
        // The reply box is a DialogFragment added under the tag reply_comment; waiting for the tag
        // makes sure its dialog exists before it is used.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("reply_comment") != null);
        DialogFragment box = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("reply_comment");
        ((EditText) box.getDialog().findViewById(R.id.et_reply_comment)).setText("我也推荐");
        box.getDialog().findViewById(R.id.tv_reply_send).performClick();
        // The comment's reply counter goes to 1; only the end of the first reply line is compared
        // with the text sent.
        await(() -> row(activity, 3) != null && "1".contentEquals(((TextView) row(activity, 3).findViewById(R.id.tv_comment_num)).getText()));
        LinearLayout replies = row(activity, 3).findViewById(R.id.reply_container);
        assertTrue(((TextView) replies.getChildAt(0)).getText().toString().endsWith("我也推荐"));
    }

    /** The board's moderator deletes a comment from its menu; the list drops it. */
    @Test
    public void moderatorDeletesAComment() throws Exception {
        // Topic 203 gives a head row and two comments, so row 2 is the second comment and the
        // count falls from 3 to 2 once it is deleted.
        TopicActivity activity = open("203");
        await(() -> list(activity).getAdapter().getItemCount() == 3);
        await(() -> row(activity, 2) != null);
        View delete = row(activity, 2).findViewById(R.id.iv_del_comment);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The delete icon opens a PopupWindow; the first child of its LinearLayout content leads
        // to a confirm dialog.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((LinearLayout) menu.getContentView()).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        await(() -> list(activity).getAdapter().getItemCount() == 2);
    }
}
