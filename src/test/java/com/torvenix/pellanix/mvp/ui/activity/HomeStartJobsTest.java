/*
 * Starts the app as a user does: LoadingActivity, the agree button in its consent dialog, then the
 * MainActivity it starts. From there it follows flows through the home feed, categories, price
 * zones, welfare claim, trading and web pages against StubServer. Each next page is built with
 * Robolectric from the Intent the previous page started, picked out by next. Checks go through
 * await, which idles the main looper and re-evaluates a supplier until it gives non-null, and
 * laidOut, which forces a 720x1280 layout before searching for text. Sign-in is only written into
 * SystemUserCache, and tests run in name order so that the a_ test comes first.
 */
package com.torvenix.pellanix.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvoto.mvp.view.activity.CommodityDetailsActivity;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.forum.ui.AddDiscussActivity;
import com.torvenix.gamevideo.mvp.view.activity.GVWebViewActivity;
import com.torvenix.pellanix.data.appdetails.GiftInfoEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.homepage.GameExchangeCodeActivity;
import com.torvenix.pellanix.mvp.ui.activity.homepage.GameClassifyActivity;
import com.torvenix.pellanix.mvp.ui.activity.homepage.GameFreeActivity;
import com.torvenix.pellanix.mvp.ui.activity.homepage.TapTapActivity;
import com.torvenix.pellanix.mvp.ui.activity.homepage.ThreeLevelClassificationActivity;
import com.torvenix.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

/**
 * Home, catalogue, free-game and trading jobs as a user reaches them from the start (同意并继续 → MainActivity).
 * Runs by name: ARouter keeps the first test's application, so the routed job goes first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HomeStartJobsTest {

    /**
     * Runs before each test: the server is started and the storage, network and phone-state
     * permissions are granted, so pages that check them find them granted.
     */
    @Before
    public void setUp() {
        StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
    }

    @Test
    public void a_vowAnswerOpensThePostEditor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GVWebViewActivity.class).putExtra("type", "vow");
        // setup takes the activity through create, start and resume, so its WebView exists with
        // its JavaScript interfaces added.
        Activity web = Robolectric.buildActivity(GVWebViewActivity.class, intent).setup().get();
        WebView view = first(web.getWindow().getDecorView(), WebView.class);
        ((GVWebViewActivity.JavaScriptCallBack) shadowOf(view).getJavascriptInterface("obj")).correctAnswer();
        assertNotNull(next(web, AddDiscussActivity.class));
        // The correct answer starts the post editor and finishes the web page.
        assertTrue(web.isFinishing());
    }

    @Test
    public void signedInRestartShowsTheHomeFeedAndTapTapWithTheHead() throws Exception {
        // User 1001 is cached as signed in before MainActivity starts, so the feed is built for a
        // signed-in user.
        signIn(1001);
        SystemUserCache.putHeadUrl("http://127.0.0.1:18080/img/head-1.png");
        Activity main = startMain();
        assertNotNull(await(() -> laidOut(main, "热门推荐")));
        assertNotNull(laidOut(main, "搜索游戏"));
        Intent intent = new Intent(main, TapTapActivity.class).putExtra("title", "精选");
        Activity tapTap = Robolectric.buildActivity(TapTapActivity.class, intent).setup().get();
        assertNotNull(await(() -> laidOut(tapTap, "限时推广")));
    }

    @Test
    public void rolePlayEntryOpensTheCategoryItsFiltersAndTheZeroYuanZone() throws Exception {
        Activity main = startMain();
        View entry = await(() -> laidOut(main, "角色扮演"));
        ((View) entry.getParent()).performClick();
        Intent open = next(main, ThreeLevelClassificationActivity.class);
        assertEquals("classify", open.getStringExtra("code"));
        Activity category = Robolectric.buildActivity(ThreeLevelClassificationActivity.class, open).setup().get();
        for (String text : new String[]{"分类", "0元专区", "热门专栏", "角色扮演", "休闲益智", "最热", "最新"}) {
            assertNotNull(text, await(() -> laidOut(category, text)));
        }
        // In the default order 星海修改器 sits above 像素牧场. After tapping 最新 the order must flip.
        assertTrue(await(() -> above(category, "星海修改器", "像素牧场")));
        // an order tag: the page's games newest first, on an opaque list over the last one
        laidOut(category, "最新").performClick();
        assertTrue(await(() -> above(category, "像素牧场", "星海修改器")));
        // The top list's parent must carry an opaque white ColorDrawable background, so it fully
        // covers the list added under it. The cast fails on any other background.
        View list = (View) top(category).findViewById(R.id.recycler_view).getParent();
        assertEquals(0xFFFFFFFF, ((ColorDrawable) list.getBackground()).getColor());
        // then another sub-category: its games only, the newest first
        laidOut(category, "休闲益智").performClick();
        assertTrue(await(() -> above(category, "迷你赛车", "像素牧场")));
        assertNull(find(top(category), "星海修改器"));
        tap(laidOut(category, "0元专区"));
        assertNotNull(await(() -> laidOut(category, "领券畅玩")));
        assertNotNull(laidOut(category, "游戏点券畅玩"));
        assertNotNull(await(() -> laidOut(category, "点券三国")));
    }

    @Test
    public void rolePlayCategorysOneYuanZoneBuysAtTheUsersVipLevelOnly() throws Exception {
        signIn(1001); // VIP2
        Activity main = startMain();
        ((View) await(() -> laidOut(main, "角色扮演")).getParent()).performClick();
        Activity category = Robolectric.buildActivity(ThreeLevelClassificationActivity.class,
                next(main, ThreeLevelClassificationActivity.class)).setup().get();
        tap(await(() -> laidOut(category, "1元专区")));
        assertNotNull(await(() -> laidOut(category, "VIP专享礼包")));
        assertNotNull(laidOut(category, "1元畅玩"));
        // Each bag is checked through its own row. The VIP1 row must be laid out with a height and
        // hold its game name, and the VIP3 row must hold its own.
        View vip1 = row(await(() -> laidOut(category, "仙侠VIP礼包")));
        View vip3 = row(laidOut(category, "战舰VIP礼包"));
        assertTrue(vip1.getHeight() > 0 && find(vip1, "一元仙侠") != null && find(vip3, "一元战舰") != null);
        // The price of a bag within the user's level starts SecurePaymentActivity with giftBagId
        // 7101 and amount 100, the ¥1.00 price in hundredths.
        find(vip1, "¥1.00").performClick();
        Intent pay = next(category, com.torvenix.pellanix.mvp.ui.activity.user.SecurePaymentActivity.class);
        assertEquals(7101, pay.getIntExtra("giftBagId", 0));
        assertEquals(100L, pay.getLongExtra("amount", 0));
        // paying stores an unpaid order of the bag and reaches the payment stand-in, which refuses
        Activity paying = Robolectric.buildActivity(com.torvenix.pellanix.mvp.ui.activity.user.SecurePaymentActivity.class, pay).setup().get();
        tap(await(() -> laidOut(paying, "支付宝支付")));
        assertNotNull(await(() -> "支付渠道暂不可用".equals(ShadowToast.getTextOfLatestToast()) ? true : null));
        // The last giftOrders record is the one this payment stored. Joining userId, giftBagId and
        // payStatus gives 1001/7101/0, an unpaid order of user 1001.
        java.util.List<com.google.gson.JsonObject> orders = StubServer.start().collection("giftOrders");
        com.google.gson.JsonObject order = orders.get(orders.size() - 1);
        assertEquals("1001/7101/0", order.get("userId") + "/" + order.get("giftBagId") + "/" + order.get("payStatus"));
        // a bag above the user's level: the upgrade dialog with the growth still missing, no payment (its row as now
        // laid out: the list may have been bound anew meanwhile)
        find(row(await(() -> laidOut(category, "战舰VIP礼包"))), "¥1.00").performClick();
        assertNotNull(await(() -> shown("再获得76.55成长值即可升级")));
        // The dialog takes the place of any payment page: no activity is started.
        assertNull(shadowOf(category).getNextStartedActivity());
        tap(laidOut(category, "1元畅玩"));
        assertNotNull(await(() -> laidOut(category, "一元武侠")));
        assertNotNull(laidOut(category, "一元农场"));
    }

    @Test
    public void gameCategoryOpensTheChosenSubCategory() throws Exception {
        Activity main = startMain();
        Intent intent = new Intent(main, GameClassifyActivity.class).putExtra("pageCode", "game-classify").putExtra("title", "游戏分类");
        Activity classify = Robolectric.buildActivity(GameClassifyActivity.class, intent).setup().get();
        tap(await(() -> laidOut(classify, "休闲益智")));
        Activity category = Robolectric.buildActivity(ThreeLevelClassificationActivity.class,
                next(classify, ThreeLevelClassificationActivity.class)).setup().get();
        assertTrue(await(() -> above(category, "迷你赛车", "像素牧场")));
        assertNull(find(top(category), "星海修改器"));
    }

    @Test
    public void welfareClaimNeedsAGameThenShowsTheCodeOnce() throws Exception {
        signIn(1002);
        SystemUserCache.putCommonRealNameStatus(1);
        Activity main = startMain();
        // With user 1002 signed in and real-name status 1, the main page shows the welfare dialog
        // naming the gift. Its button leads to GameFreeActivity.
        Dialog welfare = await(() -> shown("648元充值卡"));
        welfare.findViewById(com.torvenix.forum.R.id.btn_well).performClick();
        Intent free = next(main, GameFreeActivity.class);
        Activity games = Robolectric.buildActivity(GameFreeActivity.class, free).setup().get();
        assertNotNull(await(() -> laidOut(games, "免费小镇")));
        View pet = laidOut(games, "萌宠乐园");
        assertNotNull(pet);
        // no game chosen yet: the claim is refused on the spot
        laidOut(games, "立即领取").performClick();
        assertEquals("请先选择一款游戏~", ShadowToast.getTextOfLatestToast());
        row(pet).performClick();
        Thread.sleep(2100); // the claim button takes one tap in two seconds
        laidOut(games, "立即领取").performClick();
        Intent code = await(() -> shadowOf(games).getNextStartedActivity());
        assertEquals(GameExchangeCodeActivity.class.getName(), code.getComponent().getClassName());
        Activity exchange = Robolectric.buildActivity(GameExchangeCodeActivity.class, code).setup().get();
        assertEquals("648元充值卡", ((TextView) exchange.findViewById(R.id.tv_rechargeable_card_name)).getText().toString());
        assertTrue(((TextView) exchange.findViewById(R.id.tv_exchange_code)).getText().toString().contains("BM602"));

        // a second claim of the same user is refused
        Activity again = Robolectric.buildActivity(GameFreeActivity.class, free).setup().get();
        row(await(() -> laidOut(again, "免费小镇"))).performClick();
        laidOut(again, "立即领取").performClick();
        assertNotNull(await(() -> "您已领取过新人福利".equals(ShadowToast.getTextOfLatestToast()) ? "" : null));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void exchangeCodePageOpensWithoutTheGame() throws Exception {
        // The gift carries only a name and a cdk, so the exchange page is shown without any game
        // data.
        GiftInfoEntity gift = new Gson().fromJson("{\"name\":\"648元充值卡\",\"cdk\":\"BM602\"}", GiftInfoEntity.class);
        Intent code = new Intent(RuntimeEnvironment.getApplication(), GameExchangeCodeActivity.class).putExtra("giftInfo", gift);
        Activity exchange = Robolectric.buildActivity(GameExchangeCodeActivity.class, code).setup().get();
        assertEquals("648元充值卡", ((TextView) exchange.findViewById(R.id.tv_rechargeable_card_name)).getText().toString());
        assertTrue(((TextView) exchange.findViewById(R.id.tv_exchange_code)).getText().toString().contains("BM602"));
    }

    @Test
    public void launchGameEventTurnsToTheModTabEachTime() throws Exception {
        MainActivity main = (MainActivity) startMain();
        // A Message with what -1000 on the default EventBus moves the pager to item 2. It is
        // posted again after visiting other tabs, to show the switch happens every time.
        EventBus.getDefault().post(Message.obtain(null, -1000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, main.mFragmentContainer.getCurrentItem());
        main.findViewById(R.id.radio_my).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // a tab takes one tap a frame
        main.findViewById(R.id.radio_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.mFragmentContainer.getCurrentItem());
        EventBus.getDefault().post(Message.obtain(null, -1000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, main.mFragmentContainer.getCurrentItem());
    }

    @Test
    public void tradingRowOpensTheStoredCommoditysPage() throws Exception {
        signIn(1001);
        Activity main = startMain();
        main.findViewById(R.id.radio_transaction).performClick();
        View row = await(() -> laidOut(main, "满级账号 全皮肤"));
        ((View) row.getParent()).performClick();
        Intent details = next(main, CommodityDetailsActivity.class);
        Activity commodity = Robolectric.buildActivity(CommodityDetailsActivity.class, details).setup().get();
        // CommodityDetailsActivity hands on to WebViewActivity with the item's page in webUrl, and
        // the WebView loads exactly that URL.
        Intent page = next(commodity, WebViewActivity.class);
        String url = page.getStringExtra("webUrl");
        Activity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals(url, shadowOf(first(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        // The HTML is fetched directly because the Robolectric WebView doesn't render pages. The
        // text checks run on the raw markup.
        String html = fetch(url);
        for (String text : new String[]{"满级账号 全皮肤", "￥199.00", "星海战纪", "星海一区"}) {
            assertTrue(text, html.contains(text));
        }
        // With 6001 in the URL replaced by 6999, the fetched page must report 商品不存在.
        assertTrue(fetch(url.replace("6001", "6999")).contains("商品不存在"));
    }

    @Test
    public void welcomeBackOnlyForAStoredReturningUser() throws Exception {
        Activity main = startMain();
        assertNotNull(await(() -> laidOut(main, "热门推荐")));
        // Half a second plus an idle gives a late welcome dialog time to appear before its absence
        // is asserted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown("欢迎回来"));
        main.finish();

        signIn(1003);
        // User 1003 is signed in and a new MainActivity is built without the splash. It must show
        // the welcome-back dialog listing the rewards.
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog back = await(() -> shown("欢迎回来"));
        assertNotNull(back);
        assertEquals("八门豆 ×100\n代金券 ×1", ((TextView) back.findViewById(R.id.main_notice_content_tv)).getText().toString());
    }

    /** True when the top game list shows both texts, the first above the second, else null. */
    private static Boolean above(Activity activity, String upper, String lower) {
        // Called only for its layout pass, so the positions read below are current.
        laidOut(activity, upper);
        View a = find(top(activity), upper);
        View b = find(top(activity), lower);
        int[] pa = new int[2];
        int[] pb = new int[2];
        // Returns null rather than false when either text is missing or the order is wrong, so
        // await keeps polling. A false would end the wait at once.
        if (a == null || b == null) {
            return null;
        }
        a.getLocationOnScreen(pa);
        b.getLocationOnScreen(pb);
        // Compares the on-screen y of each view's top; equal tops count as not above.
        return pa[1] < pb[1] ? Boolean.TRUE : null;
    }

    /** Taps the view as a finger would: the nearest clickable view from it up takes the click. */
    private static void tap(View v) {
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Each filter adds its game list over the last one: the top list is the container's last child (none before the page's lists come). */
    private static View top(Activity activity) {
        ViewGroup lists = activity.findViewById(R.id.fragment_container);
        // Returns null while the container is missing. find then treats the null root as no match,
        // since neither instanceof test holds.
        return lists == null ? null : lists.getChildAt(lists.getChildCount() - 1);
    }

    private static void signIn(int userId) {
        // Only the cache is written: the id, a token tok-<id> (tok-1001 for user 1001) and the
        // login flag. No login request is sent.
        SystemUserCache.putId(userId);
        SystemUserCache.putToken("tok-" + userId);
        SystemUserCache.putLoginStatus(true);
    }

    /** LoadingActivity → 同意并继续 → the MainActivity it starts. */
    private static Activity startMain() throws Exception {
        Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // The latest dialog after setup is taken to be the consent dialog, and its agree button is
        // found by the agree_continue string.
        Dialog consent = await(() -> ShadowDialog.getLatestDialog());
        find(consent.getWindow().getDecorView(), splash.getString(R.string.agree_continue)).performClick();
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static String fetch(String url) throws Exception {
        // Reads the whole body over a plain URL connection, outside the app's HTTP stack, and
        // decodes it as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The started activity of the given class, from the activity or the application (routes). */
    private static Intent next(Activity from, Class<?> cls) throws Exception {
        return await(() -> {
            // Drains the activity's started intents first and then the application's. Intents of
            // other classes, or with no component, are consumed and dropped, so each call sees
            // only starts that haven't been taken yet.
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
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
        });
    }

    /** The shown dialog holding the text, or null. */
    private static Dialog shown(String text) {
        // Only dialogs still showing count; a dialog shown earlier and since dismissed is skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) {
                return d;
            }
        }
        return null;
    }

    /** The list row (a RecyclerView child) holding the view. */
    private static View row(View v) {
        // Climbs to the direct child of the nearest RecyclerView ancestor, so the view must sit
        // inside one.
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Depth-first, checking the view itself before its children, and returns the first instance of
     * the type.
     */
    private static <T> T first(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T f = first(((ViewGroup) v).getChildAt(i), type);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /**
     * Measures and lays out the whole window at exactly 720x1280 before searching, so views added
     * since the last pass have sizes and positions. Returns null when the text isn't shown.
     */
    private static View laidOut(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return find(root, text);
    }

    /**
     * Up to 400 rounds of idle, evaluate and a 20 ms sleep, about eight seconds. The supplier runs
     * after each idle, so work posted to the main looper is seen. On time-out it returns null,
     * which the callers' assertions then catch.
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

    private static View find(View v, String text) {
        // Matches the whole text exactly and only in shown TextViews, so hidden copies are not
        // found.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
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
