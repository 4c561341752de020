package com.pelnefen.game.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelnefen.game.base.util.MResource;
import com.torvenix.stubserver.StubServer;
import com.vallavan.lib.leto.api.mgc.RedPackRequest;
import com.vallavan.lib.leto.mgc.bean.CoinDialogScene;
import com.vallavan.lib.leto.mgc.dialog.CustomVideoCoinDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RedPackDialog2Test {
    private Boolean videoStarted;
    private int granted = -1;

    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) view).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void openedRedPackGrantsTheCoinsThroughTheBackend() throws Exception {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RedPackRequest request = new RedPackRequest();
        request.coin = 100;
        request.videoRatio = 3;
        request.scene = CoinDialogScene.PLAY_GAME_LOCAL;
        request.listener = (started, coin) -> {
            videoStarted = started;
            granted = coin;
        };
        RedPackDialog2 dialog = new RedPackDialog2(activity, request);
        dialog.show();
        dialog.findViewById(MResource.getIdByName(activity, "R.id.leto_open")).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(dialog.isShowing());

        Dialog coinDialog = ShadowDialog.getLatestDialog();
        assertTrue(coinDialog instanceof CustomVideoCoinDialog);
        Button plain = findButton(coinDialog.getWindow().getDecorView(), "直接领取");
        assertNotNull(plain);
        assertNotNull(findButton(coinDialog.getWindow().getDecorView(), "看视频领取300金币"));
        plain.performClick();
        for (int i = 0; i < 500 && granted < 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(100, granted);
        assertFalse(videoStarted);
    }
}
