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

import com.pelnefen.game.fcm.c.CurfewCountdown;
import com.pelnefen.game.fcm.c.ExitCountdown;
import com.pelnefen.game.fcm.model.FcmConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CountdownTest {

    private static String shownMessage(Activity activity) {
        FcmDialog dialog = (FcmDialog) activity.getFragmentManager().findFragmentByTag(FcmDialog.TAG);
        if (dialog == null) {
            return null;
        }
        TextView message = ((AlertDialog) dialog.getDialog()).findViewById(android.R.id.message);
        return String.valueOf(message.getText());
    }

    @Test
    public void curfewTickOutsideTheWindowShowsTheConfigMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FcmConfig config = new FcmConfig();
        // a window no clock time falls in: 23:59:59 to 00:00:00
        config.start_time = "23:59:59";
        config.end_time = "00:00:00";
        FcmConfig.Message m = new FcmConfig.Message();
        m.type = "play_time";
        m.content = "未成年人每日22时至次日8时不可进行游戏。";
        config.messages.add(m);
        long before = FcmPrefs.getPlayedToday();

        new CurfewCountdown(activity, true, 5000, 1000, config).start();
        assertNull(shownMessage(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals(m.content, shownMessage(activity));
        assertEquals(before + 1000, FcmPrefs.getPlayedToday());
    }

    @Test
    public void exitCountdownShowsTheExitNoticeWhenTimeIsUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        long before = FcmPrefs.getElapsed();
        ExitCountdown countdown = new ExitCountdown(activity, 2000, 1000, true);
        countdown.start();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shownMessage(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertNotNull(shownMessage(activity));
        assertTrue(shownMessage(activity).contains("今日游戏时间已用完"));
        // three ticks, and the last one saved again on finishing
        assertEquals(before + 4000, FcmPrefs.getElapsed());
    }
}
