/*
 * Walks the app's start from LoadingActivity to MainActivity under Robolectric and checks the main
 * screen's content. Storage, phone and network permissions are granted first. The consent dialog's
 * agree button is found by its text and clicked, and the intent the splash starts is used to build
 * MainActivity. await repeats a supplier, idling the main looper between tries, until it gives a
 * non-null value. find searches the view tree depth first for a TextView showing the given text.
 */
package com.torvenix.pellanix.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvenix.pellanix.mgame.R;
import com.torvenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

/** The start job: splash, privacy consent, then the main screen with its tab bar and the find tab's boards. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashThroughConsentToMainScreenWithFindTab() throws Exception {
        StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // ShadowDialog.getLatestDialog stays null until the splash shows a dialog, so the wait
        // ends on the first dialog shown.
        Dialog consent = await(() -> ShadowDialog.getLatestDialog());
        find(consent.getWindow().getDecorView(), splash.getString(R.string.agree_continue)).performClick();
        // Clicking agree should make the splash start the next activity. That intent is passed on
        // unchanged, so MainActivity receives whatever extras it carries.
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View root = main.getWindow().getDecorView();
        // Tab labels are matched by exact text anywhere under the decor view.
        for (String tab : new String[]{"首页", "MOD", "我的"}) {
            assertNotNull(tab, find(root, tab));
        }
        // The find tab opens on its boards page, filled from the stand-in server's stored boards.
        assertNotNull(await(() -> {
            // Each try measures and lays out the decor view at a fixed 720 by 1280. List views
            // create their item views only during layout, so board titles loaded later become
            // findable.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            return find(root, "灌水区");
        }));
        assertTrue(find(root, "游戏版块") != null);
    }

    /**
     * At most 400 tries of 20 ms, about eight seconds. It returns null instead of failing when
     * time runs out, so callers check the result themselves.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T v = null;
        for (int i = 0; i < 400 && v == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            v = value.get();
            Thread.sleep(20);
        }
        return v;
    }

    /**
     * contentEquals compares the text as a CharSequence, so styled text matches too. The first
     * match in depth-first order wins, and null means no TextView in the tree shows exactly that
     * text.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }
}
