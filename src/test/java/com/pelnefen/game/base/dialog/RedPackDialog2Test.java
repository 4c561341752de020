/*
 * Robolectric tests of the second red-pack dialog. Opening it must hand over to the video coin
 * dialog, whose rewarded video, once played to its end, grants the coins. The back key must close
 * the dialog as an abort that reports to both the game and the caller. That check lives in a
 * static helper that takes a dialog constructor, so RedPackDialogTest runs the same steps on the
 * first dialog. A local stub server answers the network, and idleUntil pumps the main looper until
 * a condition holds.
 */
package com.pelnefen.game.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.pelnefen.game.base.be.AdManager;
import com.pelnefen.game.base.util.MResource;
import com.torvenix.stubserver.StubServer;
import com.vallavan.lib.leto.Leto;
import com.vallavan.lib.leto.LetoActivity;
import com.vallavan.lib.leto.api.mgc.RedPackRequest;
import com.vallavan.lib.leto.main.LetoRewardedVideoActivity;
import com.vallavan.lib.leto.mgc.bean.CoinDialogScene;
import com.vallavan.lib.leto.mgc.dialog.CustomVideoCoinDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BiFunction;

@RunWith(RobolectricTestRunner.class)
public class RedPackDialog2Test {
    /**
     * Runs up to 500 rounds of due main-looper tasks with a 10 ms sleep between them; on timeout
     * it returns silently and leaves the failure to the next assertion.
     */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void openedRedPackLeadsToTheVideoCoinDialog() throws Exception {
        StubServer.start();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().setAdPolicy(null);
        AdManager.getInstance().init(activity);
        // A non-null video config shows the policy has loaded, and the coin dialog needs it to
        // start its video.
        idleUntil(() -> AdManager.getInstance().getVideoAdConfig() != null);

        RedPackRequest request = new RedPackRequest();
        request.coin = 100;
        request.videoRatio = 3;
        request.scene = CoinDialogScene.PLAY_GAME_LOCAL;
        final List<String> exits = new ArrayList<>();
        request.listener = (started, coin) -> exits.add(started + " " + coin);
        RedPackDialog2 dialog = new RedPackDialog2(activity, request);
        dialog.show();
        dialog.findViewById(MResource.getIdByName(activity, "R.id.leto_open")).performClick();
        // idleFor moves the paused looper's clock on by a second, so messages posted with a delay
        // when the pack opens also run; plain idle() would run only the messages already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(dialog.isShowing());
        Dialog coinDialog = ShadowDialog.getLatestDialog();
        assertTrue(coinDialog instanceof CustomVideoCoinDialog);

        // the coin dialog plays the rewarded video; watched to its end, the coins are granted
        final Intent[] player = {null};
        // The player array is a one-slot holder, so the lambda can store the intent it polls while
        // staying effectively final; the loop ends as soon as any activity has been started.
        idleUntil(() -> (player[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(LetoRewardedVideoActivity.class.getName(), player[0].getComponent().getClassName());
        ActivityController<LetoRewardedVideoActivity> controller =
                Robolectric.buildActivity(LetoRewardedVideoActivity.class, player[0]).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // The player's VideoView is taken as the first child of the content view, and calling its
        // completion listener directly makes the player act as if the video had ended.
        shadowOf((VideoView) content.getChildAt(0)).getOnCompletionListener().onCompletion(null);
        // Destroying the player returns control to the coin dialog, which then shows the reward.
        controller.destroy();
        idleUntil(() -> containsText(coinDialog, "恭喜获得300金币"));
        // The expected 300 matches coin 100 times videoRatio 3.
        assertTrue(containsText(coinDialog, "恭喜获得300金币"));
        // the back key closes it as its close button does: the caller hears of the video and the coins
        coinDialog.onBackPressed();
        idleUntil(() -> !exits.isEmpty());
        assertFalse(coinDialog.isShowing());
        // The listener gets started=true and 300 coins, joined as "true 300", and exactly one exit
        // call is expected.
        assertEquals(Arrays.asList("true 300"), exits);
    }

    @Test
    public void backKeyClosesAsAnAbortAndTellsTheGame() throws Exception {
        backKeyClosesAsAnAbort(RedPackDialog2::new);
    }

    /** Shows the dialog for a game's red pack 7, presses back: the game hears of an abort, then the caller. */
    static void backKeyClosesAsAnAbort(BiFunction<Context, RedPackRequest, Dialog> dialogFor) throws Exception {
        StubServer.start();
        // The same app id "501" goes to the SDK init and to the game activity's intent, with "u1"
        // as the user id.
        Leto.init(RuntimeEnvironment.getApplication(), "501");
        LetoActivity game = Robolectric.buildActivity(LetoActivity.class,
                LetoActivity.createIntent(RuntimeEnvironment.getApplication(), "501", "u1")).setup().get();
        final List<String> events = new ArrayList<>();
        // The service listener records the events the dialog sends to the game in the same list as
        // the caller's exit, so the order of the two can be checked.
        game.getContainer().setServiceListener((event, params) -> events.add(event + " " + params));
        RedPackRequest request = new RedPackRequest();
        request.redPackId = 7;
        request.listener = (started, coin) -> events.add("exit " + started + " " + coin);
        // dialogFor builds either dialog class from the game activity and the request, so one body
        // tests both.
        Dialog dialog = dialogFor.apply(game, request);
        dialog.show();
        dialog.onBackPressed();
        idleUntil(() -> events.size() >= 2);
        assertFalse(dialog.isShowing());
        // The game event must come first, with success false, abort true, no coins and the
        // request's redPackId 7; then the caller hears started=false with 0 coins.
        assertEquals(Arrays.asList("onAppRedPackClose {\"success\":false,\"abort\":true,\"add_coin\":0,\"redPackId\":7}",
                "exit false 0"), events);
    }

    private static boolean containsText(Dialog dialog, String text) {
        // The search starts at the decor view, so it covers the dialog's whole window and not only
        // its content view.
        return find(dialog.getWindow().getDecorView(), text);
    }

    private static boolean find(android.view.View v, String text) {
        // contentEquals compares the whole CharSequence, so styled text still matches, but a
        // longer text that merely contains the phrase does not.
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return true;
        }
        // The search is depth-first: it returns at the first match and otherwise visits every
        // child.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (find(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
