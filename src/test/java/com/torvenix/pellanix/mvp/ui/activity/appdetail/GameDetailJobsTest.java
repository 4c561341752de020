/*
 * Runs the game detail flows from the home tab under Robolectric against a StubServer, signed out
 * at the start of each test. Every screen is opened through open(), which checks the intent's
 * target and records the controller so tearDown can destroy it. Tests follow started intents from
 * one detail page to the next, since a guess-you-like row opens another game. Some tests read or
 * briefly change the server's collections and restore what they changed in finally blocks. Here
 * shown() neither waits nor needs a full match: it returns the first shown text starting with the
 * words, so tests wrap it in await themselves.
 */
package com.torvenix.pellanix.mvp.ui.activity.appdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fennonor.home.mvp.ui.activity.CloudFileListActivity;
import com.fennonor.home.mvp.ui.activity.InstallModAppActivity;
import com.google.gson.JsonObject;
import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.downframework.data.AppCache;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.MainActivity;
import com.torvenix.pellanix.mvp.ui.activity.appsharedetail.ReportShareActivity;
import com.torvenix.pellanix.mvp.ui.activity.download.DownloadManagerActivity;
import com.torvenix.pellanix.mvp.ui.fragment.home.BmNewHomeFragment;
import com.torvenix.pellanix.mvp.ui.view.item.homepage.BmRecommendAppItemH;
import com.torvenix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

/**
 * The game detail's jobs from the home tab: the 详情 tab's sections (screenshots, brief, open servers, guess-you-like,
 * players' archives), downloading two games to the end (a MOD game then opens its installer) in the download
 * manager, reserving a new game, and the 详情 and 礼包 pages whichever answer comes first. By name order: ARouter
 * keeps the first application it was initialised with for the whole JVM, so the routed MOD installer is reached in
 * the first test.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameDetailJobsTest {
    private StubServer server;
    /**
     * The MainActivity last opened by fromHome, kept in a field so the await lambda can read its
     * home fragment.
     */
    private MainActivity main;
    /**
     * Collects every controller built in a test, including the one detail4 builds by hand, so
     * tearDown destroys them all.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        server = StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Signed out: login is false and the token empty; detail3 signs in partway and the next
        // setUp signs out again.
        SystemUserCache.putLoginStatus(false);
        SystemUserCache.putToken("");
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T v = null;
        // Makes up to 400 polls of about 20 ms each, idling the main looper before every read; it
        // returns null if the value never appears.
        for (int i = 0; i < 400 && v == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            v = value.get();
            Thread.sleep(20);
        }
        return v;
    }

    private static void layout(View root) {
        // A fixed 720×1280 exact layout gives views real sizes, so isShown, getHeight and getLeft
        // are meaningful.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** The shown text view whose text starts with the given words, laid out first. */
    private static View shown(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        layout(root);
        return find(root, text);
    }

    private static View find(View v, String text) {
        // startsWith("") is true for any text, so find(v, "") returns the first shown text view
        // under v.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().startsWith(text)) {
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

    /** The clicked row of a text: its nearest clickable parent. */
    private static View row(View text) {
        View v = text;
        // Assumes some ancestor has a click listener, and stops at the first one.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Home tab, then the game's row: the detail page the tap opens. */
    private BmAppDetailActivity openFromHome(String name) throws Exception {
        return open(fromHome(name), BmAppDetailActivity.class);
    }

    private Intent fromHome(String name) throws Exception {
        main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), MainActivity.class);
        View root = main.getWindow().getDecorView();
        // Waits until the home fragment has created its feed fragment, whose view is then
        // searched.
        BmNewHomeFragment feed = await(() -> main.getBmHomeFragment().getHomeFeed());
        BmRecommendAppItemH game = await(() -> {
            layout(root);
            return findGame(feed.getView(), name);
        });
        game.performClick();
        // Returns the started intent instead of opening it, so detail4 can build the detail
        // activity and drive its lifecycle itself.
        return shadowOf(main).getNextStartedActivity();
    }

    private <A extends Activity> A open(Intent intent, Class<A> type) {
        // Fails fast if a tap started a screen other than the expected one.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Screens left open would go on taking the download events of the next test. */
    @After
    public void tearDown() {
        // Destroys in the order the screens were opened.
        opened.forEach(ActivityController::destroy);
    }

    private static BmRecommendAppItemH findGame(View v, String name) {
        if (v instanceof BmRecommendAppItemH && find(v, name) != null) {
            return (BmRecommendAppItemH) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            BmRecommendAppItemH f = findGame(((ViewGroup) v).getChildAt(i), name);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void detail2TabFillsItsSectionsAndLeadsToLikedGamesAndArchives() throws Exception {
        BmAppDetailActivity starSea = openFromHome("星海修改器");
        assertNotNull(await(() -> shown(starSea, "在星海中驾驶飞船")));
        assertNotNull(shown(starSea, "需要联网"));
        assertNotNull(await(() -> shown(starSea, "星海一区[1区]")));
        ViewGroup shots = starSea.findViewById(R.id.ll_appDetail_imgContainer);
        // Two screenshot views are added to the image container.
        assertEquals(2, shots.getChildCount());
        // Guess-you-like holds the other game of its category only; a game nobody shared archives of has no archive entry.
        assertNull(shown(starSea, "迷你赛车"));
        // The archive entry is GONE here and visible on the next game's page.
        assertEquals(View.GONE, starSea.findViewById(R.id.item_cloud_archiving).getVisibility());
        row(shown(starSea, "像素牧场")).performClick();

        BmAppDetailActivity farm = open(shadowOf(starSea).getNextStartedActivity(), BmAppDetailActivity.class);
        assertNotNull(await(() -> shown(farm, "玩家存档（2）")));
        assertNotNull(shown(farm, "稻草人 分享了存档【金色麦田】"));
        assertNotNull(shown(farm, "牧场新服"));
        farm.findViewById(R.id.item_cloud_archiving).performClick();
        Intent toArchives = shadowOf(farm).getNextStartedActivity();
        // The archive intent carries app id 502, the id of the game whose page was tapped.
        assertEquals(502, toArchives.getIntExtra("tag_app_id", 0));
        CloudFileListActivity archives = open(toArchives, CloudFileListActivity.class);
        assertNotNull(await(() -> shown(archives, "金色麦田")));
        assertNotNull(shown(archives, "百头奶牛"));
        // Its 礼包 page offers only the kind of bag it has: 普通礼包, no 充值礼包 or 会员礼包 tab.
        row(find(farm.homeDetailsMagic, "礼包")).performClick();
        assertNotNull(await(() -> shown(farm, "牧场礼包")));
        assertNotNull(shown(farm, "普通礼包"));
        assertNull(shown(farm, "充值礼包"));
        assertNull(shown(farm, "会员礼包"));
    }

    @Test
    public void detail1DownloadsTwoGamesToTheEndAndTheModGameOpensItsInstaller() throws Exception {
        BmAppDetailActivity starSea = openFromHome("星海修改器");
        await(() -> shown(starSea, "在星海中驾驶飞船"));
        // The first shown text in the bottom bar is the download button's label; row climbs to its
        // clickable parent.
        row(find(starSea.detailBottomDown, "")).performClick();
        // Waits until AppCache holds app 501 at state 5 before the second game is opened.
        assertNotNull(await(() -> AppCache.getAppInfoById(501) != null && AppCache.getAppInfoById(501).getState() == 5 ? true : null));
        row(await(() -> shown(starSea, "像素牧场"))).performClick();
        BmAppDetailActivity farm = open(shadowOf(starSea).getNextStartedActivity(), BmAppDetailActivity.class);
        await(() -> shown(farm, "经营一座像素风牧场"));
        row(find(farm.detailBottomDown, "")).performClick();
        assertNotNull(await(() -> AppCache.getAppInfoById(502) != null && AppCache.getAppInfoById(502).getState() == 5 ? true : null));
        // The home tab reported each download's start and the first one's end to the stand-in.
        assertNotNull(await(() -> reports(502, 1) > 0 && reports(501, 2) > 0 ? true : null));

        // The title's right button opens the download manager.
        farm.homeDetailTitle.getRightBtn().performClick();
        DownloadManagerActivity manager = open(shadowOf(farm).getNextStartedActivity(), DownloadManagerActivity.class);
        RecyclerView list = manager.findViewById(R.id.download_task_list);
        assertNotNull(await(() -> shown(manager, "星海修改器")));
        assertNotNull(shown(manager, "像素牧场"));
        // The list spans more than 600 of the 1280 layout pixels.
        assertTrue(list.getHeight() > 600);

        // Tapping a finished MOD game's button again downloads nothing more: it opens the MOD installer.
        int started = reports(501, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        row(find(starSea.detailBottomDown, "")).performClick();
        // The installer is started through the application, so it is read from the application's
        // shadow rather than the activity's.
        Intent install = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(InstallModAppActivity.class.getName(), install.getComponent().getClassName());
        assertEquals(started, reports(501, 1));
    }

    private int reports(int appId, int flag) {
        int n = 0;
        // Counts over a copy of the collection, so records added meanwhile do not disturb the
        // loop.
        for (JsonObject r : new ArrayList<>(server.collection("downloadReports"))) {
            n += r.get("appId").getAsInt() == appId && r.get("reportFlag").getAsInt() == flag ? 1 : 0;
        }
        return n;
    }

    @Test
    public void detail3NewGameIsReservedOnceSignedInAndCancelled() throws Exception {
        BmAppDetailActivity starSea = openFromHome("星海修改器");
        await(() -> shown(starSea, "像素牧场"));
        row(shown(starSea, "像素牧场")).performClick();
        BmAppDetailActivity farm = open(shadowOf(starSea).getNextStartedActivity(), BmAppDetailActivity.class);
        row(await(() -> shown(farm, "迷你赛车"))).performClick();
        BmAppDetailActivity race = open(shadowOf(farm).getNextStartedActivity(), BmAppDetailActivity.class);
        View reserve = await(() -> shown(race, "预约"));
        assertNotNull(reserve);

        // Signed out, the reservation is refused and the button stays.
        reserve.performClick();
        assertNotNull(await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()) ? true : null));
        // The failed tap leaves the button text unchanged.
        assertEquals("预约", ((TextView) reserve).getText().toString());

        SystemUserCache.putId(1001);
        SystemUserCache.putToken("tok-1001");
        SystemUserCache.putLoginStatus(true);
        // Over a second of real time passes before each further tap on the reserve button.
        Thread.sleep(1100);
        reserve.performClick();
        assertNotNull(await(() -> "已预约".contentEquals(((TextView) reserve).getText()) ? true : null));
        // Opened again, the page shows the reservation and its two users.
        BmAppDetailActivity again = open(new Intent(race.getIntent()), BmAppDetailActivity.class);
        assertNotNull(await(() -> shown(again, "已预约")));
        assertNotNull(shown(again, "2人预约"));
        Thread.sleep(1100);
        // The first page's button is tapped again, cancelling the reservation and turning the text
        // back.
        reserve.performClick();
        assertNotNull(await(() -> "预约".contentEquals(((TextView) reserve).getText()) ? true : null));
    }

    @Test
    public void detail4EitherAnswerFirstShowsTheSurroundAndTheGiftPage() throws Exception {
        // The stand-in holds one answer back. First the details, until the surround has come; both come before the
        // page's first frame (a busy machine), which makes the pages. Then (the details cached by now) the surround,
        // until the brief shows.
        for (String held : new String[]{"api/app/details", "api/app/surround"}) {
            CompletableFuture<Void> gate = new CompletableFuture<>();
            server.held.put(held, gate);
            // Built without any lifecycle step, so each branch chooses how far the page goes
            // before the held answer is released.
            ActivityController<BmAppDetailActivity> page = Robolectric.buildActivity(BmAppDetailActivity.class, fromHome("星海修改器"));
            opened.add(page);
            BmAppDetailActivity starSea = page.get();
            if (held.endsWith("details")) {
                // Every step except visible runs, so the page has no first frame yet while the
                // details are held.
                page.create().start().postCreate(null).resume();
                assertNotNull(await(() -> starSea.collectView.getCompoundDrawables()[1]));
                // The page's app is still null because the details answer is being held.
                assertNull(starSea.app);
                gate.complete(null);
                await(() -> starSea.app);
                // The page turns visible only after both answers have arrived.
                page.visible();
            } else {
                // With the surround held, setup runs fully; the brief comes from the details, and
                // then the surround is released.
                page.setup();
                assertNotNull(await(() -> shown(starSea, "在星海中驾驶飞船")));
                gate.complete(null);
            }
            assertNotNull(await(() -> shown(starSea, "星海一区[1区]")));
            assertNotNull(shown(starSea, "像素牧场"));

            row(find(starSea.homeDetailsMagic, "礼包")).performClick();
            ViewPager pager = starSea.homeDetailVp;
            View gifts = await(() -> shown(starSea, "新手礼包"));
            // Climbs to the pager's direct child that holds the gift list.
            while (gifts.getParent() != pager) {
                gifts = (View) gifts.getParent();
            }
            // The gift list is the page the 礼包 title turned to.
            assertEquals(pager.getCurrentItem() * pager.getWidth(), gifts.getLeft());
        }
    }

    @Test
    public void detail5ReportOpensForAGameWhoseDetailHasNoCounts() throws Exception {
        Intent intent = fromHome("星海修改器");
        // Finds the stored detail record by app name and removes its appCount, so this page's
        // detail answer has no counts.
        JsonObject stored = server.collection("detailApps").stream()
                .filter(a -> "星海修改器".equals(a.getAsJsonObject("app").get("name").getAsString())).findFirst().get();
        JsonObject counts = stored.remove("appCount").getAsJsonObject();
        try {
            BmAppDetailActivity starSea = open(intent, BmAppDetailActivity.class);
            assertNotNull(await(() -> shown(starSea, "在星海中驾驶飞船")));
            // The title's second right button opens the report screen for this game.
            starSea.homeDetailTitle.getRightBtn2().performClick();
            Intent report = shadowOf(starSea).getNextStartedActivity();
            assertEquals(ReportShareActivity.class.getName(), report.getComponent().getClassName());
            assertEquals("星海修改器", report.getStringExtra("gameName"));
        } finally {
            // Puts the counts back, so later tests get the record as before.
            stored.add("appCount", counts);
        }
    }

    @Test
    public void detail6ReloadedSurroundKeepsOneTradeTab() throws Exception {
        BmAppDetailActivity starSea = openFromHome("星海修改器");
        assertNotNull(await(() -> shown(starSea, "星海一区[1区]")));
        assertNotNull(find(starSea.homeDetailsMagic, "交易"));
        // The tab count after the first answer is the value the reload must keep.
        int tabs = starSea.homeDetailVp.getAdapter().getCount();
        JsonObject kaifu = server.collection("kaifus").get(0);
        // Renaming the first open-server area lets the test see when the reloaded surround has
        // arrived.
        kaifu.addProperty("areaName", "星海新区");
        try {
            // request() asks for the page data again on the same activity.
            starSea.request();
            assertNotNull(await(() -> shown(starSea, "星海新区[1区]")));
            assertEquals(tabs, starSea.homeDetailVp.getAdapter().getCount());
        } finally {
            // Restores the area name for later tests even if an assertion fails.
            kaifu.addProperty("areaName", "星海一区");
        }
    }
}
