/*
 * Drives the game detail screen under Robolectric against a StubServer, signed in as user 1001,
 * through three flows: buying a VIP gift bag, claiming vouchers, and applying for a rebate. Each
 * test starts at MainActivity, finds the game's feed row, and follows each started intent by
 * building the next activity from it with next(). Asynchronous work is waited for with await,
 * which idles the main looper and polls a supplier until it returns non-null. View lookups first
 * lay the decor view out at 720×1280 so that isShown and sizes hold. Server state is read directly
 * through server.collection, so each assertion looks only at records past a size taken before the
 * action.
 */
package com.torvenix.pellanix.mvp.ui.activity.appdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.http.BamenCashFlowModule;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.MainActivity;
import com.torvenix.pellanix.mvp.ui.activity.VipGiftDetailActivity;
import com.torvenix.pellanix.mvp.ui.activity.rebate.RebateActivity;
import com.torvenix.pellanix.mvp.ui.activity.user.SecurePaymentActivity;
import com.torvenix.pellanix.mvp.ui.view.item.homepage.BmRecommendAppItemH;
import com.torvenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.Supplier;

/**
 * The game detail's entries from the home feed (首页 → 星海修改器), signed in as bm1001: the VIP gift tab
 * to its detail and the payment screen (an unpaid order, the payment refused and, back from the channel, its
 * state asked for: failed), the voucher entry (two claimed, a repeat refused), and the
 * rebate entry to the apply page, whose stored application shows on 申请记录.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailEntriesTest {

    /**
     * Started by start() before each test; its collections hold the stored orders, receipts and
     * records the assertions read, and its held map lets a test delay one endpoint's answer.
     */
    private StubServer server;

    @Before
    public void start() {
        // Set before the server and the cache writes below, so code that reads this static field
        // during the test gets the Robolectric application.
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        server = StubServer.start();
        // Granted on the shadow application, which then answers checks for these permissions as
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // The signed-in user is 1001 with its token; receipts() filters on this id, and the VIP
        // test switches to 1002 partway through.
        SystemUserCache.putId(1001);
        SystemUserCache.putToken("tok-1001");
        SystemUserCache.putLoginStatus(true);
    }

    @Test
    public void vipGiftOpensItsDetailAndPaymentStaysUnpaid() throws Exception {
        BmAppDetailActivity detail = openDetail();
        // Waits for a pager with more than two pages, so the tab tap is only tried once the detail
        // answer has built the pages.
        ViewPager pager = await(() -> {
            ViewPager p = pagerOf(detail.getWindow().getDecorView());
            return p != null && p.getAdapter() != null && p.getAdapter().getCount() > 2 ? p : null;
        });
        // The user taps the 礼包 tab title.
        View tab = shown(detail, "礼包");
        // Climbs from the title text to its first ancestor that has a click listener, because the
        // text view itself may hold none.
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        // The 礼包 title turns the pager to page index 1.
        assertEquals(1, pager.getCurrentItem());
        ((View) shown(detail, "会员礼包").getParent()).performClick();
        // row() climbs to the RecyclerView's direct child, which is the item view that takes the
        // click.
        row(shown(detail, "VIP礼包")).performClick();
        VipGiftDetailActivity gift = next(detail, VipGiftDetailActivity.class);
        assertEquals(7002, gift.getIntent().getIntExtra("giftBagId", 0));
        assertNotNull(shown(gift, "¥6.00"));
        gift.findViewById(R.id.item_btn_gift_buy).performClick();
        // The buy button's intent is awaited on the gift screen and then used to build a fully
        // set-up payment screen.
        ActivityController<SecurePaymentActivity> payPage = Robolectric.buildActivity(SecurePaymentActivity.class,
                await(() -> shadowOf(gift).getNextStartedActivity())).setup();
        Activity pay = payPage.get();
        // The amount extra is the shown price times 100, so ¥6.00 arrives as 600.
        assertEquals(600, pay.getIntent().getLongExtra("amount", 0));
        assertEquals(7002, pay.getIntent().getIntExtra("giftBagId", 0));
        // Paying stores an unpaid order of the bag for the user and reaches the payment stand-in, which refuses.
        int orders = server.collection("giftOrders").size();
        row(shown(pay, "支付宝支付")).performClick();
        assertNotNull(await(() -> "支付渠道暂不可用".equals(ShadowToast.getTextOfLatestToast()) ? true : null));
        JsonObject order = server.collection("giftOrders").get(orders);
        // Joins the fields so one assertion checks user, bag and payStatus 0 together;
        // JsonElement.toString gives the bare number for each of these fields.
        assertEquals("1001/7002/0", order.get("userId") + "/" + order.get("giftBagId") + "/" + order.get("payStatus"));
        // Back from the channel, 已支付: the order is asked for until the countdown ends, then the payment failed.
        payPage.pause().stop().restart().start().resume();
        prompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Advances the main looper's clock 61 seconds, so every delayed query scheduled by the
        // countdown runs without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNotNull(await(() -> "交易失败，如有疑问，请联系客服".equals(ShadowToast.getTextOfLatestToast()) ? true : null));
        // A second order, then 我没有支付: the stored order is unpaid, so 支付失败 (not 服务器异常).
        row(shown(pay, "支付宝支付")).performClick();
        // The second order must be stored (orders + 2) before the screen is left and resumed, so
        // the prompt's answer concerns it.
        await(() -> server.collection("giftOrders").size() == orders + 2 ? true : null);
        payPage.pause().stop().restart().start().resume();
        prompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("支付失败", await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()) ? "支付失败" : null));
        // An unknown order number is refused.
        assertEquals(0, BamenCashFlowModule.getInstance().queryOrder("PAY-9999").blockingFirst().getStatus());

        // A user below VIP1 is asked to upgrade instead of being sent to pay.
        SystemUserCache.putId(1002);
        SystemUserCache.putToken("tok-1002");
        VipGiftDetailActivity other = Robolectric.buildActivity(VipGiftDetailActivity.class, gift.getIntent()).setup().get();
        assertNotNull(shown(other, "¥6.00"));
        // The payment prompt may still be the latest dialog, so a new dialog is detected by
        // identity rather than by whether any dialog exists.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        other.findViewById(R.id.item_btn_gift_buy).performClick();
        assertNotNull(await(() -> ShadowDialog.getLatestDialog() != before ? true : null));
        assertNull(shadowOf(other).getNextStartedActivity());
        // Nor is another user told of this user's order.
        assertEquals(0, BamenCashFlowModule.getInstance().queryOrder(order.get("orderNo").getAsString()).blockingFirst().getStatus());
    }

    @Test
    public void voucherEntryClaimsTwoAndRefusesARepeat() throws Exception {
        BmAppDetailActivity detail = openDetail();
        ((View) shown(detail, "送25元代金券").getParent()).performClick();
        VoucherAcquisitionActivity vouchers = next(detail, VoucherAcquisitionActivity.class);
        RecyclerView list = vouchers.findViewById(R.id.recycler_view);
        assertNotNull(shown(vouchers, "满100减20"));
        // A positive height shows the list was laid out, so its child rows exist to be clicked.
        assertTrue(list.getHeight() > 0);
        list.getChildAt(0).findViewById(R.id.btn_receive).performClick();
        await(() -> receipts() == 1 ? true : null);
        View second = await(() -> {
            // Re-lays out on every poll, because the list rebinds after its reload; the poll waits
            // until the first button shows the received text and a second row exists.
            layout(vouchers.getWindow().getDecorView());
            TextView first = list.getChildAt(0).findViewById(R.id.btn_receive);
            return list.getChildCount() > 1 && vouchers.getString(R.string.received_gift).contentEquals(first.getText())
                    ? list.getChildAt(1).findViewById(R.id.btn_receive) : null;
        });
        // The list's reload is held back, so a second tap on the same voucher comes before its row turns to 已领取.
        java.util.concurrent.CompletableFuture<Void> reload = new java.util.concurrent.CompletableFuture<>();
        // The key is the endpoint path; the server keeps that answer back until the future
        // completes.
        server.held.put("api/taurus/v2/voucher/app/exclusive-list", reload);
        second.performClick();
        await(() -> receipts() == 2 ? true : null);
        // ... and is refused by the server.
        second.performClick();
        assertEquals("已领取", await(() -> "已领取".equals(ShadowToast.getTextOfLatestToast()) ? "已领取" : null));
        // Releases the held reload once the refusal is seen; the count then stays at 2, so the
        // repeat stored nothing.
        reload.complete(null);
        assertEquals(2, receipts());
    }

    @Test
    public void rebateEntryAppliesAndTheApplicationIsListed() throws Exception {
        BmAppDetailActivity detail = openDetail();
        // findViewById returns null until the rebate section is inflated, so the view itself is
        // awaited.
        TextView content = await(() -> detail.findViewById(R.id.revaluation_rebate_content));
        assertNotNull(await(() -> content.getText().toString().startsWith("单日充值满100元返利5%") ? true : null));
        View apply = detail.findViewById(R.id.tv_apply_rebate);
        assertEquals(View.VISIBLE, apply.getVisibility());
        apply.performClick();
        RebateActivity rebate = next(detail, RebateActivity.class);
        row(shown(rebate, "星海修改器")).performClick();
        Intent web = shadowOf(rebate).getNextStartedActivity();
        assertEquals("com.torvenix.pellanix.mvp.ui.activity.BmWebViewActivity", web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        // The url is passed as the message, so a failing check shows the url it got.
        assertTrue(url, url.contains("/h5/rebate/apply.html?type=0&id=0&appId=501"));
        // The page as the web view gets it: the game and the two fields; its form posts to h5/rebate/apply.
        String page = http(url, null);
        assertTrue(page, page.contains("游戏：星海修改器") && page.contains("name=\"roleName\""));
        String form = StubServer.baseUrl() + "h5/rebate/apply";
        int before = server.collection("rebateRecords").size();
        // An empty roleName is refused with a message, and the check that follows confirms nothing
        // was stored.
        assertTrue(http(form, "token=tok-1001&appId=501&roleName=&serviceName=" + URLEncoder.encode("一区", "UTF-8"))
                .contains("请填写角色名和区服"));
        assertEquals(before, server.collection("rebateRecords").size());
        assertTrue(http(form, "token=tok-1001&appId=501&roleName=" + URLEncoder.encode("星辰二号", "UTF-8")
                + "&serviceName=" + URLEncoder.encode("一区", "UTF-8")).contains("提交成功"));

        shown(rebate, "申请记录").performClick();
        assertNotNull(shown(rebate, "审核中"));
        // The record at index before is the one this submission added.
        JsonObject stored = server.collection("rebateRecords").get(before);
        assertEquals("星辰二号", stored.get("roleName").getAsString());
        assertEquals(1001, stored.get("userId").getAsInt());
    }

    /** 首页 → the 星海修改器 row of the feed → its detail. */
    private BmAppDetailActivity openDetail() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        // Re-lays out on each poll, so feed rows bound after the feed answer become shown and can
        // be found.
        BmRecommendAppItemH game = await(() -> {
            layout(root);
            return findGame(root);
        });
        game.performClick();
        return next(main, BmAppDetailActivity.class);
    }

    /** The screen a tap started (clicks handed on through the main looper are waited for). */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent intent = await(() -> shadowOf(from).getNextStartedActivity());
        // Fails at once if the tap started some other screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the new activity through create, start, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The prompt the payment screen shows on coming back from the channel. */
    private static AlertDialog prompt() throws InterruptedException {
        // Waits for a showing AlertDialog; the message check then confirms it is the payment
        // prompt and not some other dialog.
        AlertDialog d = await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        assertNotNull(find(d.getWindow().getDecorView(), "请确认本次交易支付状态!"));
        return d;
    }

    private long receipts() {
        // Counts only user 1001's receipts, so receipts stored for other users never change the
        // number.
        return server.collection("voucherReceipts").stream().filter(r -> r.get("userId").getAsLong() == 1001).count();
    }

    private static String http(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Setting doOutput makes HttpURLConnection send a POST; without a form the request stays a
        // GET.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // A status of 400 or more makes getInputStream throw, which fails the test.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at input start, so Scanner returns the whole body as
            // one token.
            return s.useDelimiter("\\A").next();
        }
    }

    /**
     * Makes up to 400 tries, each idling the main looper, reading the value and sleeping 20 ms,
     * which is about 8 seconds in all; it returns null if the value never appears, and callers
     * assert on that null.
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
     * Exact 720×1280 specs give every view a size and position without a real window, which
     * isShown and getHeight rely on.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /**
     * Unlike find, this helper waits, laying the screen out again on each try.
     */
    private static View shown(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        return await(() -> {
            layout(root);
            return find(root, text);
        });
    }

    private static View find(View v, String text) {
        // Matches the whole text; isShown also requires every ancestor to be visible.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText().toString())) {
            return v;
        }
        // Searches depth-first in child order, so the first match in that order wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** The list row holding a view. */
    private static View row(View v) {
        // Recurses until the parent is a RecyclerView, so the view must lie inside a list.
        return v.getParent() instanceof RecyclerView ? v : row((View) v.getParent());
    }

    private static ViewPager pagerOf(View v) {
        if (v instanceof ViewPager) {
            return (ViewPager) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ViewPager p = pagerOf(((ViewGroup) v).getChildAt(i));
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    /**
     * Matches the feed item whose subtree shows the game name; a nested match is never reached,
     * because the outer item is returned first.
     */
    private static BmRecommendAppItemH findGame(View v) {
        if (v instanceof BmRecommendAppItemH && find(v, "星海修改器") != null) {
            return (BmRecommendAppItemH) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            BmRecommendAppItemH f = findGame(((ViewGroup) v).getChildAt(i));
            if (f != null) {
                return f;
            }
        }
        return null;
    }
}
