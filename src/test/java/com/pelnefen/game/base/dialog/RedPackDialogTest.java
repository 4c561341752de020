/*
 * Robolectric tests of the first red-pack dialog. A watched rewarded video must grant coins and
 * the dialog must show the granted amount. The back key must close it as an abort, a check shared
 * with RedPackDialog2Test. The stub server answers the network while idleUntil pumps the main
 * looper.
 */
package com.pelnefen.game.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelnefen.game.base.be.AdManager;
import com.pelnefen.game.base.util.MResource;
import com.torvenix.stubserver.StubServer;
import com.vallavan.lib.leto.api.mgc.RedPackRequest;
import com.vallavan.lib.leto.main.LetoRewardedVideoActivity;
import com.vallavan.lib.leto.mgc.bean.CoinDialogScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class RedPackDialogTest {

    /**
     * Same polling helper as in the sibling tests: at most 500 rounds, and no failure on timeout.
     */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void watchedVideoGrantsTheCoinsAndShowsThem() throws Exception {
        StubServer.start();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().setAdPolicy(null);
        AdManager.getInstance().init(activity);
        // Waiting for a video config means the ad policy has loaded before the dialog needs it.
        idleUntil(() -> AdManager.getInstance().getVideoAdConfig() != null);

        RedPackRequest request = new RedPackRequest();
        request.coin = 50;
        request.videoRatio = 2;
        request.scene = CoinDialogScene.PLAY_GAME_LOCAL;
        RedPackDialog dialog = new RedPackDialog(activity, request);
        dialog.show();

        // open: the policy's rewarded video (JooMob) is fetched and its player started
        dialog.findViewById(MResource.getIdByName(activity, "R.id.leto_open")).performClick();
        final Intent[] player = {null};
        // The player is whatever activity the open click starts; the assertion below checks that
        // it is the rewarded video player.
        idleUntil(() -> (player[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(player[0]);
        assertEquals(LetoRewardedVideoActivity.class.getName(), player[0].getComponent().getClassName());

        // the video plays to its end and the player closes: the reward is granted by the backend
        ActivityController<LetoRewardedVideoActivity> controller =
                Robolectric.buildActivity(LetoRewardedVideoActivity.class, player[0]).setup();
        // Firing the VideoView's completion listener ends playback as a finished video would, and
        // destroying the controller then closes the player.
        shadowOf(findVideo(controller.get())).getOnCompletionListener().onCompletion(null);
        controller.destroy();

        final TextView coins = dialog.findViewById(MResource.getIdByName(activity, "R.id.leto_result_coin"));
        idleUntil(() -> {
            // Each round also moves the looper clock on by 200 ms, so delayed messages that update
            // the result run as well; plain idle() runs only the messages already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return "100".contentEquals(coins.getText());
        });
        // The expected "100" matches coin 50 times videoRatio 2.
        assertEquals("100", coins.getText().toString());
    }

    @Test
    public void backKeyClosesAsAnAbortAndTellsTheGame() throws Exception {
        RedPackDialog2Test.backKeyClosesAsAnAbort(RedPackDialog::new);
    }

    /**
     * Expects the player's VideoView to be the first child of android.R.id.content. Any other
     * first child fails the cast, and an empty content view gives null.
     */
    private static VideoView findVideo(Activity activity) {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        return (VideoView) content.getChildAt(0);
    }
}
