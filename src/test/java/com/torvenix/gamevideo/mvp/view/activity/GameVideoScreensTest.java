/*
 * Drives the game-video screens and the first-run activities in Robolectric against StubServer's
 * seeded data for users 1001, 2001 and 2002 and videos 301 and 303. Before each test the
 * application is set as BmConstants.APPLICATION and the connectivity shadow reports a connected
 * Wi-Fi network. Three helpers support the tests: await polls the main looper until a condition
 * holds, laidOut forces a RecyclerView to create its rows, and host puts a fragment into a bare
 * FragmentActivity. The tests check row texts, playback state, started intents and server
 * collections after clicks, and the one test that edits a video record restores it in finally.
 */
package com.torvenix.gamevideo.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.dialog.CommonDialog;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.mvp.view.fragment.GVCommentFragment;
import com.torvenix.gamevideo.mvp.view.fragment.GVFavoriteFragment;
import com.torvenix.gamevideo.utils.MediaPlayerTool;
import com.torvenix.pellanix.mvp.ui.activity.GuideActivity;
import com.torvenix.pellanix.mvp.ui.activity.MainActivity;
import com.torvenix.pellanix.mvp.ui.activity.StatementActivity;
import com.torvenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.function.BooleanSupplier;

/**
 * The game-video screens against the stand-in server: a game's videos and playing one, my
 * comments, my favourites losing a video when its like is taken back, short-video earnings, and the first-run path
 * (statement, guide, main screen).
 */
@RunWith(RobolectricTestRunner.class)
public class GameVideoScreensTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void online() {
        Application app = RuntimeEnvironment.getApplication();
        // Set before any screen is built.
        BmConstants.APPLICATION = app;
        // Connectivity checks made by the screens then see a connected Wi-Fi network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Unlike the await in AccountJobsTest this one never asserts, so callers assert after it. Each
     * of up to 1000 rounds runs the main looper's pending tasks and then sleeps 10 ms so
     * background work can post results.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Measures exactly 1080×1920 and lays out; RecyclerView creates child views only during
     * layout, so without this findViewByPosition would return null for a list that is not attached
     * to a window.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Every caller passes a null userId, so the argument exists but holds null. commitNow attaches
     * the fragment synchronously, so its views exist when this returns.
     */
    private static FragmentActivity host(Fragment fragment, String userId) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void gameVideosListAndPlay() throws Exception {
        SystemUserCache.putId(1001);
        // Registers media info for the video's source: a 30000 ms duration and a 0 ms preparation
        // delay, so the shadow player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:18080/video/303.mp4"),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameVideoActivity.class)
                .putExtra("gameId", "11").putExtra("gameName", "星海战记");
        GameVideoActivity activity = Robolectric.buildActivity(GameVideoActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The list fills only after the server answers.
        await(() -> list.getAdapter().getItemCount() > 0);

        // the game's two videos, newest first
        assertEquals("星海战记", ((TextView) activity.findViewById(R.id.tv_gameVideo_name)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        // Lets the attached list run its layout, so row 0 exists.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("隐藏彩蛋合集", ((TextView) row.findViewById(R.id.tv_gv_favorite_item_title)).getText().toString());
        assertEquals("游戏达人", ((TextView) row.findViewById(R.id.tv_gv_favorite_item_username)).getText().toString());

        // Tapping the thumbnail starts playback through the MediaPlayerTool singleton; while it
        // plays, the pause icon is GONE.
        row.findViewById(R.id.img_gv_favorited_item_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> MediaPlayerTool.getInstance().isPlaying());
        assertTrue(MediaPlayerTool.getInstance().isPlaying());
        assertEquals(View.GONE, row.findViewById(R.id.img_gv_favorite_item_pause).getVisibility());

        // a second tap on the playing video pauses it
        row.findViewById(R.id.img_gv_favorited_item_video).performClick();
        // Runs the click's main-looper work before playback state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MediaPlayerTool.getInstance().isPlaying());
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_gv_favorite_item_pause).getVisibility());
        activity.finish();
    }

    @Test
    public void myCommentsOpenTheirVideo() throws Exception {
        // 2002 is the user whose comments and favourites are seeded.
        SystemUserCache.putId(2002);
        FragmentActivity activity = host(new GVCommentFragment(), null);
        RecyclerView list = activity.findViewById(R.id.rv_comments);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = laidOut(list).getLayoutManager().findViewByPosition(0);
        assertEquals("这个连招太秀了吧", ((TextView) row.findViewById(R.id.tv_gv_comment_content)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_gv_comment_comment_num)).getText().toString());

        row.findViewById(R.id.ll_gv_comment_layout).performClick();
        // The comment row opens VideoFromCommentActivity with the commented video's id, 301, as a
        // string extra.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoFromCommentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("301", opened.getStringExtra("id"));
    }

    @Test
    public void favouriteLeavesTheListWhenItsLikeIsTakenBack() throws Exception {
        SystemUserCache.putId(2002);
        GVFavoriteFragment fragment = new GVFavoriteFragment();
        FragmentActivity activity = host(fragment, null);
        RecyclerView list = activity.findViewById(R.id.rv_favorites);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = laidOut(list).getLayoutManager().findViewByPosition(0);
        // the latest like first
        assertTrue(((TextView) row.findViewById(R.id.tv_gv_favorite_item_title)).getText().toString().contains("隐藏彩蛋合集"));

        // Tapping the like count takes the like back, which the server applies to gv_praises.
        row.findViewById(R.id.rl_gv_favorite_item_likenum).performClick();
        // The removal happens through a network call, so this polls until the collection's JSON
        // text no longer holds the quoted id "303".
        await(() -> !StubServer.start().collection("gv_praises").toString().contains("\"303\""));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(StubServer.start().collection("gv_praises").toString().contains("\"303\""));

        // Reloads the list from the server; only video 301's favourite remains.
        fragment.onRefresh(null);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        View left = laidOut(list).getLayoutManager().findViewByPosition(0);
        assertTrue(((TextView) left.findViewById(R.id.tv_gv_favorite_item_title)).getText().toString().contains("一分钟上手新英雄"));
    }

    @Test
    public void favouriteWithoutASizeStillGetsAPlayerCard() throws Exception {
        SystemUserCache.putId(2002);
        // get() throws if video 301 is missing, so a changed seed fails here.
        JsonObject video = StubServer.start().collection("gv_videos").stream()
                .filter(v -> "301".equals(v.get("id").getAsString())).findFirst().get();
        // The removed values are kept because the server is started once for the class and later
        // tests read the same record.
        JsonElement width = video.remove("width");
        JsonElement height = video.remove("height");
        try {
            FragmentActivity activity = host(new GVFavoriteFragment(), null);
            RecyclerView list = activity.findViewById(R.id.rv_favorites);
            await(() -> list.getAdapter().getItemCount() > 0);
            View card = null;
            // Finds the row by title rather than by position, since the order of the two
            // favourites is not the point of this test.
            for (int i = 0; i < laidOut(list).getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (((TextView) row.findViewById(R.id.tv_gv_favorite_item_title)).getText().toString().contains("一分钟上手新英雄")) {
                    card = row.findViewById(R.id.paly_careview_parent);
                }
            }
            assertNotNull(card);
            // Positive sizes show the card was still given dimensions when the record has neither
            // width nor height.
            assertTrue(card.getLayoutParams().width > 0);
            assertTrue(card.getLayoutParams().height > 0);
        } finally {
            video.add("width", width);
            video.add("height", height);
        }
    }

    @Test
    public void earningsListTheRewardsReceived() throws Exception {
        // 1001 also got a reward for a forum post: only the video rewards count here
        for (int user : new int[]{2001, 1001}) {
            SystemUserCache.putId(user);
            // A fresh activity for each user; both see the same total of 20 and one row.
            GVShortVideoReturnActivity activity = Robolectric.buildActivity(GVShortVideoReturnActivity.class).setup().get();
            TextView total = activity.findViewById(R.id.tv_total_revenue);
            // The total's text stays empty until the earnings have loaded.
            await(() -> total.getText().length() > 0);
            assertEquals("20", total.getText().toString());
            assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        }
    }

    @Test
    public void statementThroughGuideToMain() throws Exception {
        StatementActivity statement = Robolectric.buildActivity(StatementActivity.class).setup().get();
        ((Button) statement.findViewById(com.torvenix.pellanix.mgame.R.id.agree)).performClick();
        Intent toGuide = shadowOf(statement).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());
        assertTrue(statement.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        androidx.viewpager.widget.ViewPager pager = guide.findViewById(com.torvenix.pellanix.mgame.R.id.viewPager);
        // The enter button appears only on the last guide page, so this jumps straight to it.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View enter = guide.findViewById(com.torvenix.pellanix.mgame.R.id.tv_enter);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        // The cast fails if the latest dialog is of any other type.
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // the agreement with its two links; confirming goes on to the main screen
        assertTrue(((TextView) dialog.findViewById(com.torvenix.pellanix.mgame.R.id.tv_content)).getText().toString().contains("《用户协议》"));
        // Confirming the agreement starts MainActivity and finishes the guide.
        dialog.findViewById(com.torvenix.pellanix.mgame.R.id.tv_confirm).performClick();
        Intent toMain = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
