/*
 * Drives the forum's reward, reward-record and complaint screens under Robolectric against the
 * in-process StubServer, with user 1001 cached as real-name verified and the reward switch turned
 * on. Each screen is built by hand from the intent the screen before it recorded on its shadow,
 * and activity results are handed back with receiveResult, so steps must run in the order shown.
 * The main looper is pumped until the server's answers land. The reward test carries state between
 * dialogs only through the server's bean balance and reward list. The complaint test checks what
 * reached the server's forum_complaints collection.
 */
package com.pellanix.forum.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.dialog.RealAuthenticationNewDialog;
import com.pellanix.basecommonlib.utils.DataPreferencesUtil;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.pellanix.forum.http.bean.forum.ComplaintOptionsInfo;
import com.pellanix.forum.ui.base.BaseLoadMoreAdapter;
import com.pellanix.forum.ui.section.TopicPagerLayout;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Rewarding a post from its page, within and beyond the user's beans; complaining about a comment, with and without a reason. */
@RunWith(RobolectricTestRunner.class)
public class ForumRewardComplaintTest {

    @Before
    public void setUp() {
        // Robolectric builds a new application for each test, so the static application reference
        // is pointed at the current one again before any screen is built.
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        StubServer.start();
        // Records are opened later with reward_user_id 1001, the same id the reward dialogs act
        // for.
        SystemUserCache.putId(1001);
        // A value of 1 lets the real-name check activity finish with RESULT_OK as soon as it is
        // set up, which the reward test asserts before it goes on.
        SystemUserCache.putRealNameAuthentication(1);
        DataPreferencesUtil.putBoolean("reward_switch", true);
    }

    /**
     * Polls at most 500 times, idling the main looper and sleeping 10 ms each time, so a condition
     * gets about five seconds plus the looper work. The final assert fails the test if the
     * condition is still false; if it turns true on the third pass, the loop stops with i at 2.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Measuring and laying out at 1080 by 20000 px gives the list room to bind every row without a
     * real window, so findViewHolderForAdapterPosition can reach lower rows. The method returns
     * null while a row is not bound yet, which await treats as not done. Position 0 is the post's
     * head row and 1 is its first comment.
     */
    private static View row(TopicActivity activity, int position) {
        RecyclerView list = activity.findViewById(com.torvenix.forum.R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static TopicActivity openPost(String id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class).putExtra("topicId", id);
        TopicActivity activity = Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
        // Waiting for row 1 means the post has come back with at least one comment below its head
        // row.
        await(() -> row(activity, 1) != null);
        return activity;
    }

    private static RewardDialogActivity openReward(Intent intent) throws InterruptedException {
        RewardDialogActivity reward = Robolectric.buildActivity(RewardDialogActivity.class, intent).setup().get();
        // The balance text stays empty until the server answers, so a non-empty text marks the
        // dialog as loaded.
        await(() -> ((TextView) reward.findViewById(R.id.tv_reward_bmbeansnumb)).getText().length() > 0);
        return reward;
    }

    @Test
    public void rewardsThePostWithinTheBalanceOnly() throws Exception {
        TopicActivity activity = openPost("202");
        TopicPagerLayout head = (TopicPagerLayout) row(activity, 0);
        // The reward button first starts the real-name check for a result, not the reward dialog.
        head.findViewById(R.id.iv_bm_reward).performClick();
        ShadowActivity.IntentForResult check = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RealAuthenticationNewDialog.class.getName(), check.intent.getComponent().getClassName());
        // the real-name check passes a user who has done it, handing the reward's extras back
        RealAuthenticationNewDialog dialog = Robolectric.buildActivity(RealAuthenticationNewDialog.class, check.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        // Handing the dialog's OK result and its intent back is what makes the post page start the
        // reward dialog with the reward's extras.
        shadowOf(activity).receiveResult(check.intent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        Intent rewardIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RewardDialogActivity.class.getName(), rewardIntent.getComponent().getClassName());

        RewardDialogActivity reward = openReward(rewardIntent);
        assertEquals("当前八门豆:30", ((TextView) reward.findViewById(R.id.tv_reward_bmbeansnumb)).getText().toString());
        assertEquals("1人打赏", ((TextView) reward.findViewById(R.id.tv_reward_rewardnumb)).getText().toString());
        ((RadioButton) reward.findViewById(R.id.rb_reward_three)).performClick();
        reward.findViewById(R.id.btn_reward).performClick();
        await(reward::isFinishing);
        // The dialog finishes with result code 1003; the same code is later passed back to the
        // post page.
        assertEquals(1003, shadowOf(reward).getResultCode());

        // 20 beans left: 50 is refused before anything is sent, and the balance stays
        RewardDialogActivity again = openReward(rewardIntent);
        assertEquals("当前八门豆:20", ((TextView) again.findViewById(R.id.tv_reward_bmbeansnumb)).getText().toString());
        assertEquals("2人打赏", ((TextView) again.findViewById(R.id.tv_reward_rewardnumb)).getText().toString());
        ((RadioButton) again.findViewById(R.id.rb_reward_four)).performClick();
        again.findViewById(R.id.btn_reward).performClick();
        // With 20 beans the 50-bean option is refused: a toast is shown and the dialog stays open.
        assertEquals("您没有那么多的八门豆！", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        // A fresh dialog reads the balance from the server again, and 20 shows that the refused
        // reward sent nothing.
        RewardDialogActivity third = openReward(rewardIntent);
        assertEquals("当前八门豆:20", ((TextView) third.findViewById(R.id.tv_reward_bmbeansnumb)).getText().toString());

        // the post's reward heads list the new giver; a head opens the records
        shadowOf(activity).receiveResult(rewardIntent, 1003, null);
        await(() -> "2人打赏".contentEquals(((TextView) row(activity, 0).findViewById(R.id.tv_reward_num)).getText()));
        RecyclerView heads = row(activity, 0).findViewById(R.id.topic_test);
        // The givers list inside the head row is measured on its own, at 1080 by 200 px, so that
        // its first holder is bound and can be clicked.
        heads.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        heads.layout(0, 0, 1080, 200);
        heads.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent recordsIntent = shadowOf(activity).getNextStartedActivity();
        // the first answer may come before the list is laid out: it is listed, not taken for a failure
        ActivityController<RewardRecordActivity> opening = Robolectric.buildActivity(RewardRecordActivity.class, recordsIntent).create();
        RewardRecordActivity records = opening.get();
        RecyclerView recordList = records.findViewById(R.id.rv_reward_record);
        await(() -> recordList.getAdapter().getItemCount() == 3);
        // The rest of the lifecycle runs only after the three rows are in the adapter, and the row
        // at position 1 must then be bound.
        opening.start().resume().visible();
        await(() -> recordList.findViewHolderForAdapterPosition(1) != null);
        // The load-failure view stays hidden and the records frame is shown.
        assertEquals(View.GONE, records.findViewById(R.id.id_activity_loadlose).getVisibility());
        assertEquals(View.VISIBLE, records.findViewById(R.id.fl_reward_record).getVisibility());
    }

    @Test
    public void recordsOfAPostWithoutRewardsShowTheEmptyList() throws Exception {
        // Post 201 has no rewards on the stub server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardRecordActivity.class)
                .putExtra("b_foreign_id", "201").putExtra("reward_type", "1").putExtra("reward_user_id", "1001");
        // the empty first answer may come before the list is laid out: it is the empty list, not a failure
        ActivityController<RewardRecordActivity> opening = Robolectric.buildActivity(RewardRecordActivity.class, intent).create();
        RewardRecordActivity records = opening.get();
        BaseLoadMoreAdapter<?> list = (BaseLoadMoreAdapter<?>) ((RecyclerView) records.findViewById(R.id.rv_reward_record)).getAdapter();
        // The adapter's load state is awaited before start() and resume() run, so the empty answer
        // lands while the activity has only been created.
        await(() -> list.getLoadState() == 3);
        opening.start().resume().visible();
        assertEquals(View.GONE, records.findViewById(R.id.id_activity_loadlose).getVisibility());
    }

    @Test
    public void complaintNeedsAReason() throws Exception {
        TopicActivity activity = openPost("202");
        // another user's comment: its menu reports it
        row(activity, 1).findViewById(R.id.iv_del_complaint_comment).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView report = (TextView) ((LinearLayout) menu.getContentView()).getChildAt(0);
        assertEquals("投诉", report.getText().toString());
        report.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComplaintActivity.class.getName(), started.getComponent().getClassName());
        // The complaint screen is started with flag "1".
        assertEquals("1", started.getStringExtra("flag"));

        ComplaintActivity complaint = Robolectric.buildActivity(ComplaintActivity.class, started).setup().get();
        // The comment's text appearing marks the complaint screen as loaded, with three reasons
        // listed.
        await(() -> "推荐王者荣耀".contentEquals(((TextView) complaint.findViewById(R.id.tv_complaint_content)).getText()));
        RecyclerView reasons = complaint.findViewById(R.id.rv_complaint_list);
        assertEquals(3, reasons.getAdapter().getItemCount());

        // no reason picked: nothing is sent
        List<ComplaintOptionsInfo> options = complaint.list_complaint_options;
        // Every option is cleared so that none is picked, whatever the list selected at first.
        for (ComplaintOptionsInfo option : options) {
            option.setSelected(false);
        }
        ((BamenActionBar) complaint.findViewById(com.torvenix.basecommonres.R.id.actionBar)).getRightTitle().performClick();
        // After one looper pass the stub server holds no complaint.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, StubServer.start().collection("forum_complaints").size());

        // The second option is picked and a description is typed; the stored complaint's
        // option_content must match that option's text.
        options.get(1).setSelected(true);
        ((EditText) complaint.findViewById(R.id.et_complaint_describe)).setText("内容不当");
        ((BamenActionBar) complaint.findViewById(com.torvenix.basecommonres.R.id.actionBar)).getRightTitle().performClick();
        await(() -> StubServer.start().collection("forum_complaints").size() == 1);
        assertEquals("色情低俗", StubServer.start().collection("forum_complaints").get(0).get("option_content").getAsString());
    }
}
