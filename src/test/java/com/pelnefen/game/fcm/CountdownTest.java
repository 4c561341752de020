/*
 * Checks the two play-time countdowns by advancing Robolectric's paused main-looper clock, so
 * ticks fire without waiting in real time. The curfew countdown is checked against a time window
 * on each tick, and the exit countdown shows a notice when its total runs out. After each advance
 * the test reads the dialog registered under FcmDialog.TAG and the counters in FcmPrefs. Each test
 * reads a counter first and asserts a delta, so the counter's starting value does not matter.
 */
package com.pelnefen.game.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.pelnefen.game.base.http.HttpCallbackDecode;
import com.pelnefen.game.fcm.c.CurfewCountdown;
import com.pelnefen.game.fcm.c.ExitCountdown;
import com.pelnefen.game.fcm.model.FcmConfig;

import com.torvenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CountdownTest {

    /**
     * Returns null when no FcmDialog is attached under its tag, which lets a test assert that
     * nothing has been shown yet.
     */
    private static String shownMessage(Activity activity) {
        FcmDialog dialog = (FcmDialog) activity.getFragmentManager().findFragmentByTag(FcmDialog.TAG);
        if (dialog == null) {
            return null;
        }
        // The cast relies on the fragment's dialog being a platform AlertDialog, whose message
        // view has the id android.R.id.message.
        TextView message = ((AlertDialog) dialog.getDialog()).findViewById(android.R.id.message);
        return String.valueOf(message.getText());
    }

    @Test
    public void curfewTickOutsideTheWindowShowsTheServersMessage() throws Exception {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FcmConfig[] config = {null};
        FcmRequests.getFcmConfig(activity, new HttpCallbackDecode<FcmConfig>(activity, null) {
            @Override
            public void onDataSuccess(FcmConfig data) {
                config[0] = data;
            }
        });
        // Idles the main looper so posted callbacks run, then sleeps 10 ms, for at most 500 rounds
        // (about 5 seconds). If the config never arrives, config[0] stays null and the next line
        // throws.
        for (int i = 0; i < 500 && config[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // a window no clock time falls in: 23:59:59 to 00:00:00
        config[0].start_time = "23:59:59";
        config[0].end_time = "00:00:00";
        long before = FcmPrefs.getPlayedToday();

        // With a 5000 ms total and a 1000 ms interval, one idleFor of 1000 ms below runs exactly
        // one tick, so played time must grow by exactly 1000.
        new CurfewCountdown(activity, true, 5000, 1000, config[0]).start();
        // Starting the timer shows nothing by itself; the message appears only once a tick has
        // run.
        assertNull(shownMessage(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals("未成年人每日22时至次日8时不可进行游戏。", shownMessage(activity));
        assertEquals(before + 1000, FcmPrefs.getPlayedToday());
    }

    @Test
    public void curfewTickAfterTheActivityIsGoneKeepsCounting() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FcmConfig config = new FcmConfig();
        config.start_time = "23:59:59";
        config.end_time = "00:00:00";
        long before = FcmPrefs.getPlayedToday();
        CurfewCountdown countdown = new CurfewCountdown(activity, true, 5000, 1000, config);
        countdown.start();
        // the game's activity was collected while the timer runs
        countdown.activityRef.clear();
        // With the activity reference cleared, the tick has nowhere to show a dialog but must
        // still add its 1000 ms to the played-time counter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals(before + 1000, FcmPrefs.getPlayedToday());
    }

    @Test
    public void exitCountdownShowsTheExitNoticeWhenTimeIsUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        long before = FcmPrefs.getElapsed();
        // A 2000 ms total with a 1000 ms interval.
        ExitCountdown countdown = new ExitCountdown(activity, 2000, 1000, true);
        countdown.start();

        // After the first 2000 ms no notice is shown yet; only the further 1000 ms brings the
        // countdown to its finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shownMessage(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertNotNull(shownMessage(activity));
        assertTrue(shownMessage(activity).contains("今日游戏时间已用完"));
        // three ticks, and the last one saved again on finishing
        assertEquals(before + 4000, FcmPrefs.getElapsed());
    }
}
