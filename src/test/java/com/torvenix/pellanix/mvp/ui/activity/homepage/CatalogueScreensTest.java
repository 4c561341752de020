/*
 * Drives three catalogue activities under Robolectric against StubServer and checks which entries
 * they display. Each test builds an activity, then polls with await, which idles the main looper
 * so that posted callbacks and server replies get delivered. Each poll, shown forces a fixed
 * 720×1280 layout and searches the view tree with find. TapTapTest imports these static helpers,
 * so their signatures and their null-on-timeout behaviour are shared with it.
 */
package com.torvenix.pellanix.mvp.ui.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pellanix.basecommonlib.BmConstants;
import com.torvenix.pellanix.mvp.ui.activity.openService.OpenServiceActivity;
import com.torvenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

/** The catalogue screens' lists, from the stand-in server: open-service table, online play, game categories. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueScreensTest {

    @Before
    public void start() {
        // Set before StubServer.start and before any activity is built, so code that reads
        // BmConstants.APPLICATION sees the Robolectric application.
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        StubServer.start();
    }

    /**
     * Polls up to 400 times, and each pass idles the main looper, reads the supplier and sleeps 20
     * ms, so it waits roughly 8 seconds at least. It returns the first non-null value, or null on
     * timeout, and leaves the assertion to the caller.
     */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        T v = null;
        for (int i = 0; i < 400 && v == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            v = value.get();
            Thread.sleep(20);
        }
        return v;
    }

    /**
     * The decor view is measured and laid out at exactly 720×1280 on every poll, because list and
     * pager adapters create their item views during layout; without it, text that arrives later
     * would not appear in the tree.
     */
    static View shown(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        return await(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            return find(root, text);
        });
    }

    /**
     * Depth-first search that returns the first match. A TextView matches only if its text equals
     * the string exactly and isShown is true, so views under a hidden ancestor are skipped. It
     * returns the TextView itself, or null.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // The loop condition also guards the cast, so for a view that is not a ViewGroup the loop
        // ends at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void openServiceTableListsTodaysServersThenTheComingOnes() throws Exception {
        // setup() runs the activity through create, start and resume, so its first request is
        // already on its way when polling begins.
        OpenServiceActivity activity = Robolectric.buildActivity(OpenServiceActivity.class).setup().get();
        assertNotNull(shown(activity, "S12:星河区"));
        assertNotNull(shown(activity, "S3:极速区"));
        ViewPager pager = activity.findViewById(com.torvenix.pellanix.mgame.R.id.vp_open_service);
        // Page 1 of vp_open_service holds the coming servers; that entry is only looked for after
        // the switch.
        pager.setCurrentItem(1);
        assertNotNull(shown(activity, "S8:丰收区"));
    }

    @Test
    public void onlinePlayRecommendsTheStoredGamesOfItsCategory() throws Exception {
        Activity activity = Robolectric.buildActivity(H5GameHomePageActivity.class).setup().get();
        for (String tab : new String[]{"推荐", "榜单", "分类"}) {
            assertNotNull(tab, shown(activity, tab));
        }
        assertNotNull(shown(activity, "迷你赛车"));
        assertNotNull(shown(activity, "像素牧场"));
        // Checked once, without waiting, after the two category games have loaded, so the other
        // stored game is known to be absent at that point.
        assertNull(find(activity.getWindow().getDecorView(), "星海修改器"));
    }

    @Test
    public void gameCategoriesOpenTheirGameList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameClassifyActivity.class)
                .putExtra("pageCode", "game-classify").putExtra("title", "游戏分类");
        Activity activity = Robolectric.buildActivity(GameClassifyActivity.class, intent).setup().get();
        assertNotNull(shown(activity, "网络游戏"));
        assertNotNull(shown(activity, "单机游戏"));
        // shown returns the matching TextView, and the click on it must start the next screen. The
        // test expects the category's id "32" and code "classify" to travel as string extras.
        shown(activity, "休闲益智").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThreeLevelClassificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("32", next.getStringExtra("id"));
        assertEquals("classify", next.getStringExtra("code"));
    }
}
