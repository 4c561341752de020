/*
 * Robolectric walkthrough of the home screen's MOD tab against the StubServer, run as a single
 * test so every step shares one application. setUp signs in user 1001, accepts the splash screen's
 * consent dialog, opens MainActivity from the intent the splash screen starts, and switches to the
 * MOD tab. Each step finds rows by their visible title with laidOut, finds a row's download button
 * by walking up to the ancestor that holds id_bpb_item_down, taps it through clickable, and waits
 * with await, which idles the main looper between polls. Launched screens are picked out of the
 * intents recorded on the main activity and the application by next, then built directly with
 * Robolectric.
 */
package com.fennonor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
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

import com.fennonor.home.mvp.ui.activity.InstallModAppActivity;
import com.fennonor.home.mvp.ui.activity.ShaheAppStartActivity;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.downframework.data.AppCache;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.gamevideo.utils.IntentUtils;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.LoadingActivity;
import com.torvenix.pellanix.mvp.ui.activity.MainActivity;
import com.torvenix.pellanix.mvp.ui.activity.appdetail.BmAppDetailActivity;
import com.torvenix.pellanix.mvp.ui.activity.appgmdetail.BmAppGmDetailActivity;
import com.torvenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.Supplier;

/**
 * The MOD tab lists the stand-in's MOD games; 下载 on a row fetches the stand-in's package file to the end, and 安装
 * then opens InstallModAppActivity (the GM game's the system installer); a finished MOD download's button goes through the download
 * framework's MOD path to InstallModAppActivity, which reports the MOD engine unavailable; the MOD plug-in's install
 * broadcast turns that row's button to 启动 (a failed install leaves it), whose tap, like the detail's 启动, starts the
 * game through ShaheAppStartActivity, which says the MOD engine is unavailable and leaves it 启动; a GM game's row
 * (bm://gm.details) and the IntentUtils route open the GM game detail with the game's data.
 */
@RunWith(RobolectricTestRunner.class)
public class ModTabTest {

    /**
     * The MainActivity built in setUp; next reads the intents it starts before looking at the
     * application's.
     */
    private Activity main;
    /**
     * Its decor view, the root every title and button lookup in the MOD tab searches from.
     */
    private View root;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Granted before any activity starts, so the screens see these permissions as held from
        // their first check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        // from the start, signed in as bm1001
        SystemUserCache.putId(1001);
        SystemUserCache.putToken("tok-1001");
        SystemUserCache.putLoginStatus(true);
        // Built first; the consent dialog it shows must be accepted before it starts the next
        // screen.
        Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        await(() -> {
            // Scans every dialog shown so far and returns the agree text of the first one still
            // showing; await keeps polling until such a view exists.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                View agree = dialog.isShowing() ? laidOut(dialog.getWindow().getDecorView(), "同意并继续") : null;
                if (agree != null) {
                    return agree;
                }
            }
            return null;
        }).performClick();
        // The intent the splash screen starts is reused to build MainActivity, so the main screen
        // receives the same extras.
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // setUp only returns once the MOD·方块世界 row is laid out and visible under the MOD tab.
        main.findViewById(R.id.radio_mod).performClick();
        root = main.getWindow().getDecorView();
        assertNotNull(await(() -> laidOut(root, "MOD·方块世界")));
    }

    /**
     * One test: ARouter keeps the first application it was initialised with for the whole JVM, so the routed
     * screens are checked under the test's first application.
     */
    @Test
    public void modInstallAndGmDetailRoutesReachTheirScreens() throws Exception {
        // Order matters: later steps rely on state left by earlier ones, such as the download
        // record for app 551 and the package directories created under shahe/data/app.
        modTabDownloadFinishesAndGoesToTheModInstaller();
        finishedModDownloadGoesToTheModInstaller();
        modInstallBroadcastRefreshesTheRow();
        installedModGameStartsThroughShaheAppStart();
        gmDetailsJumpsOpenTheGmGameDetail();
        gmDownloadFinishesAndGoesToTheSystemInstaller();
    }

    private void modTabDownloadFinishesAndGoesToTheModInstaller() throws Exception {
        assertEquals("下载", buttonText("MOD·方块世界"));
        clickable(downButton("MOD·方块世界")).performClick();
        // await stops only on a non-null value, so the condition maps true to an empty string and
        // false to null.
        assertNotNull(await(() -> "安装".equals(buttonText("MOD·方块世界")) ? "" : null));
        // The download record reaches state 5 by the time the button shows 安装; the record built by
        // hand later uses the same state.
        assertEquals(5, AppCache.getAppInfoById(551).getState());
        // the button takes no second tap within a second (NoDoubleClickListener)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        clickable(downButton("MOD·方块世界")).performClick();
        Intent install = await(() -> next(InstallModAppActivity.class));
        assertNotNull(install);
        // The install intent carries the download record under apk_info; a saved file of at least
        // 32 KiB shows the whole package was fetched.
        File apk = new File(((AppInfo) install.getSerializableExtra("apk_info")).getApksavedpath());
        assertTrue(apk.length() >= 32 * 1024);
        // the installer is closed without installing: the row keeps its download and 安装 opens the installer again
        Activity installer = Robolectric.buildActivity(InstallModAppActivity.class, install).setup().get();
        installer.findViewById(R.id.tv_mod_install_close).performClick();
        assertTrue(installer.isFinishing());
        assertEquals("安装", buttonText("MOD·方块世界"));
        // Advances the main looper's clock two seconds, so the guard against a second tap within a
        // second lets this tap through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        clickable(downButton("MOD·方块世界")).performClick();
        install = await(() -> next(InstallModAppActivity.class));
        assertNotNull(install);
        // Reopening reuses the same file rather than downloading again, and the record stays at
        // state 5.
        assertEquals(apk.getPath(), ((AppInfo) install.getSerializableExtra("apk_info")).getApksavedpath());
        assertEquals(5, AppCache.getAppInfoById(551).getState());
        // the row's next tap comes later than a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Runs last, after the GM detail steps. The GM row downloads, and its 安装 tap starts an
     * ACTION_VIEW intent typed as a package archive rather than the MOD installer screen.
     */
    private void gmDownloadFinishesAndGoesToTheSystemInstaller() throws Exception {
        assertEquals("下载", buttonText("GM·剑侠情缘"));
        clickable(downButton("GM·剑侠情缘")).performClick();
        assertNotNull(await(() -> "安装".equals(buttonText("GM·剑侠情缘")) ? "" : null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        clickable(downButton("GM·剑侠情缘")).performClick();
        Intent view = await(() -> {
            // Drains every intent the main activity started and keeps the first ACTION_VIEW one;
            // intents for other screens are consumed on the way.
            for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) {
                    return i;
                }
            }
            return null;
        });
        assertNotNull(view);
        assertEquals("application/vnd.android.package-archive", view.getType());
    }

    /**
     * Walks up from the title's parent to the first ancestor that contains id_bpb_item_down and
     * returns that view; if the title is not visible, laidOut returns null and this fails on it.
     */
    private View downButton(String game) {
        View row = (View) laidOut(root, game).getParent();
        while (row.findViewById(R.id.id_bpb_item_down) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.id_bpb_item_down);
    }

    private void finishedModDownloadGoesToTheModInstaller() throws Exception {
        assertNotNull(laidOut(root, "MOD·塔防传说"));
        // the download framework holds a finished download of the MOD game
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "blockworld.apk");
        apk.createNewFile();
        AppInfo finished = new AppInfo();
        finished.setAppid(551);
        finished.setAppname("MOD·方块世界");
        finished.setApppackagename("com.example.blockworld");
        finished.setApksavedpath(apk.getPath());
        finished.setModName("mod");
        finished.setState(5);
        finished.setAppstatus(0);
        // Stores the record in the download framework's cache under the same id, 551, and the same
        // package name that the install broadcasts use later.
        AppCache.updateAppStatus(finished);

        View row = (View) laidOut(root, "MOD·方块世界").getParent();
        while (row.findViewById(R.id.id_bpb_item_down) == null) {
            row = (View) row.getParent();
        }
        // the progress button takes its clicks on its text
        clickable(row.findViewById(R.id.id_bpb_item_down)).performClick();
        Intent install = await(() -> next(InstallModAppActivity.class));
        assertNotNull(install);
        assertEquals(apk.getPath(), ((AppInfo) install.getSerializableExtra("apk_info")).getApksavedpath());

        Activity installer = Robolectric.buildActivity(InstallModAppActivity.class, install).setup().get();
        assertEquals("MOD·方块世界", ((TextView) installer.findViewById(R.id.tv_mod_install_name)).getText().toString());
        // The installer shows the record's name and an engine-unavailable state, and offers no
        // install.
        assertEquals("MOD引擎暂不可用，无法安装该MOD应用", ((TextView) installer.findViewById(R.id.tv_mod_install_state)).getText().toString());
    }

    private void modInstallBroadcastRefreshesTheRow() throws Exception {
        // An install broadcast with app_status 0 for this package must leave the row at 安装.
        Intent failed = new Intent("com.torvenix.motifier.install").putExtra("app_status", 0).putExtra("app_pkg", "com.example.blockworld");
        RuntimeEnvironment.getApplication().sendBroadcast(failed);
        // A single idle is enough here because the check expects no change.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("安装", buttonText("MOD·方块世界"));
        // the plug-in installed the game into the MOD environment
        new File(RuntimeEnvironment.getApplication().getCacheDir().getParent(), "shahe/data/app/com.example.blockworld").mkdirs();
        // The same broadcast with app_status 1, sent only after the package's directory exists
        // under shahe/data/app; the row then turns to 启动.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(failed).putExtra("app_status", 1));
        assertNotNull(await(() -> "启动".equals(buttonText("MOD·方块世界")) ? "" : null));
        // Only the row whose package was named in the broadcast changes.
        assertNotEquals("启动", buttonText("MOD·塔防传说"));
    }

    private void installedModGameStartsThroughShaheAppStart() throws Exception {
        // a game installed into the MOD environment with no download record
        new File(RuntimeEnvironment.getApplication().getCacheDir().getParent(), "shahe/data/app/com.example.towerlegend").mkdirs();
        // No download record exists for this package, so the row reaches 启动 from the directory and
        // the broadcast alone.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.torvenix.motifier.install")
                .putExtra("app_status", 1).putExtra("app_pkg", "com.example.towerlegend"));
        assertNotNull(await(() -> "启动".equals(buttonText("MOD·塔防传说")) ? "" : null));
        View row = (View) laidOut(root, "MOD·塔防传说").getParent();
        while (row.findViewById(R.id.id_bpb_item_down) == null) {
            row = (View) row.getParent();
        }
        clickable(row.findViewById(R.id.id_bpb_item_down)).performClick();
        Intent start = await(() -> next(ShaheAppStartActivity.class));
        assertNotNull(start);
        // The start intent's record carries the row's app id, 552, although the test never built a
        // record for this game.
        assertEquals(552, ((AppInfo) start.getSerializableExtra("apk_info")).getAppid());
        startsInTheModEngine(start);
        assertEquals("启动", buttonText("MOD·塔防传说"));

        // the game's detail: its 启动 goes the same way
        View item = laidOut(root, "MOD·塔防传说");
        // Climbs from the title to the first ancestor with a click listener, which is the row item
        // that opens the detail.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent detailIntent = await(() -> next(BmAppDetailActivity.class));
        assertNotNull(detailIntent);
        View page = Robolectric.buildActivity(BmAppDetailActivity.class, detailIntent).setup().get().getWindow().getDecorView();
        assertNotNull(await(() -> laidOut(page, "启动")));
        // The detail's bottom button is tapped through clickable, in case its listener sits on a
        // child view.
        clickable(page.findViewById(R.id.id_detail_bottom_down)).performClick();
        start = await(() -> next(ShaheAppStartActivity.class));
        assertNotNull(start);
        assertEquals("com.example.towerlegend", ((AppInfo) start.getSerializableExtra("apk_info")).getApppackagename());
        startsInTheModEngine(start);
        // Starting changes neither button: the detail still shows 启动, and so does the row.
        assertNotNull(laidOut(page, "启动"));
        assertEquals("启动", buttonText("MOD·塔防传说"));
    }

    /** The game lives only in the MOD environment: the engine starts it, and the stand-in engine is unavailable. */
    private void startsInTheModEngine(Intent start) {
        // Clears earlier toasts so the checks below see only toasts from this start screen.
        ShadowToast.reset();
        Activity shahe = Robolectric.buildActivity(ShaheAppStartActivity.class, start).setup().get();
        // Lets the start screen's posted work run before checking that it closed itself.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shahe.isFinishing());
        assertEquals("MOD引擎暂不可用，无法启动该MOD应用", ShadowToast.getTextOfLatestToast());
        // The engine message is shown instead of the uninstalled-app message.
        assertFalse(ShadowToast.showedToast("发现您已经卸载该应用，请重新安装"));
    }

    private String buttonText(String game) {
        View row = (View) laidOut(root, game).getParent();
        while (row.findViewById(R.id.id_bpb_item_down) == null) {
            row = (View) row.getParent();
        }
        // The cast assumes that the first view with a click listener under the button is a
        // TextView holding the label.
        return ((TextView) clickable(row.findViewById(R.id.id_bpb_item_down))).getText().toString();
    }

    private void gmDetailsJumpsOpenTheGmGameDetail() throws Exception {
        View row = await(() -> laidOut(root, "GM·剑侠情缘"));
        View item = row;
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent gm = await(() -> next(BmAppGmDetailActivity.class));
        assertNotNull(gm);
        // The GM detail receives the app id as a string extra.
        assertEquals("553", gm.getStringExtra("appId"));

        Activity detail = Robolectric.buildActivity(BmAppGmDetailActivity.class, gm).setup().get();
        View page = detail.getWindow().getDecorView();
        assertNotNull(await(() -> laidOut(page, "GM·剑侠情缘")));
        assertNotNull(laidOut(page, "详情"));
        assertNotNull(laidOut(page, "评论"));

        // the game-video part's route to the same screen
        IntentUtils.gotoGameDetailsActivity(main, "bm://gm.details?appId=null", "553");
        Intent routed = await(() -> next(BmAppGmDetailActivity.class));
        assertNotNull(routed);
        assertEquals("553", routed.getStringExtra("appId"));
    }

    /** The next started activity of the given class, from the main screen or the application (ARouter). */
    private Intent next(Class<?> cls) {
        // Searches the main activity's started intents first, then the application's. Every intent
        // skipped is consumed, so a later call cannot see it.
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
             i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /**
     * Depth-first, with children in order: returns the view itself if it has a click listener,
     * else the first such descendant, or null.
     */
    private static View clickable(View v) {
        if (v.hasOnClickListeners()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = clickable(((ViewGroup) v).getChildAt(i));
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    private static View laidOut(View root, String text) {
        // Measures and lays out at a fixed 720 by 1280 before each search, so list items bound
        // during layout exist when find runs.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return find(root, text);
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T v = null;
        // Up to 400 rounds with 20 ms sleeps, roughly eight seconds plus idling; it returns null
        // if the value never appears, which the callers' assertNotNull catches.
        for (int i = 0; i < 400 && v == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            v = value.get();
            Thread.sleep(20);
        }
        return v;
    }

    private static View find(View v, String text) {
        // Matches the whole text exactly, only on views shown with every ancestor visible; the
        // first match in depth-first order wins.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText().toString())) {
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
