/*
 * Opens GVShangActivity as user 1001 for video 303 by user 2001 and checks three things. The
 * default reward posts RefreshShangEvent with the feed position and amount and closes the panel. A
 * typed amount above the balance only shows a toast. With fewer tiers served, the later button and
 * a typed amount still leave the reward button usable. open waits for the balance text, which
 * marks the server's reply as applied before any click.
 */
package com.torvenix.gamevideo.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.event.RefreshShangEvent;
import com.torvenix.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Rewarding a feed video from the reward panel, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GVShangActivityTest {

    /**
     * Written by onShang when the event is posted, and null until then. JUnit creates a new test
     * instance per test, so it starts null in each test.
     */
    RefreshShangEvent posted;

    @Subscribe
    public void onShang(RefreshShangEvent event) {
        posted = event;
    }

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * Up to 500 rounds of idle plus a 10 ms sleep; it does not assert, so callers check the
     * outcome.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private GVShangActivity open() throws InterruptedException {
        SystemUserCache.putId(1001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GVShangActivity.class);
        intent.putExtra("video_id", "303");
        intent.putExtra("video_user_id", "2001");
        intent.putExtra("user_nick", "游戏达人");
        // The position travels as the string "2", and the event must carry it back as the int 2.
        intent.putExtra("position", "2");
        intent.putExtra("shangType", "videoHome");
        ActivityController<GVShangActivity> c = Robolectric.buildActivity(GVShangActivity.class, intent).setup();
        GVShangActivity activity = c.get();
        TextView balance = activity.findViewById(R.id.gv_shang_reward_bmbeansnumb);
        await(() -> balance.getText().length() > 0);
        return activity;
    }

    @Test
    public void rewardWithinBalanceTellsTheFeedAndCloses() throws Exception {
        EventBus.getDefault().register(this);
        try {
            GVShangActivity activity = open();
            assertTrue(((TextView) activity.findViewById(R.id.gv_shang_reward_bmbeansnumb)).getText().toString().startsWith("您的八门豆："));
            // The reward is pressed without choosing an amount, and the event must then report 5.
            activity.findViewById(R.id.gv_shang_btn_reward).performClick();
            await(() -> posted != null);
            assertEquals(2, posted.getPosition());
            assertEquals(5, posted.getBmdNum());
            assertTrue(activity.isFinishing());
        } finally {
            // Unregistering in finally keeps a failed assert from leaving this instance subscribed
            // for later tests.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void rewardAboveBalanceIsStoppedOnTheScreen() throws Exception {
        GVShangActivity activity = open();
        ((EditText) activity.findViewById(R.id.gv_shang_reward_other)).setText("999");
        ((Button) activity.findViewById(R.id.gv_shang_btn_reward)).performClick();
        // Idling runs the click's posted work, so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您没有那么多的八门豆！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fewerTiersLeaveLaterButtonsAndTypedAmountsUsable() throws Exception {
        // The served tier list itself is edited, so the next reply to the screen sees the change.
        List<JsonObject> tiers = StubServer.start().collection("gv_reward_tiers");
        // Copies tiers from index 3 on, leaving only the first three. The copy is needed because a
        // subList view would be broken by removeAll on its parent.
        List<JsonObject> later = new ArrayList<>(tiers.subList(3, tiers.size()));
        tiers.removeAll(later);
        try {
            GVShangActivity activity = open();
            // This button's tier is no longer served, and clicking it must not disable the reward
            // button.
            activity.findViewById(R.id.gv_shang_reward_five).performClick();
            ((EditText) activity.findViewById(R.id.gv_shang_reward_other)).setText("20");
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.findViewById(R.id.gv_shang_btn_reward).isClickable());
        } finally {
            // The removed tiers were the tail, so appending them restores the original order for
            // later tests.
            tiers.addAll(later);
        }
    }
}
