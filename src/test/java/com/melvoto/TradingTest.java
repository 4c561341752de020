/*
 * Two Robolectric tests of the trading screens against the StubServer, each signed in as user 1001
 * by setUp. The first opens MainActivity's 交易 tab and waits for commodity titles from two games.
 * It checks that an off-sale one is absent, then follows a row's tap to CommodityDetailsActivity
 * with id 6001. The second drives TrumpetRecoveryActivity through a refused sub-account posted by
 * EventBus, a game chosen on AddGameActivity, and a confirmed recycle that opens
 * RecoveryRecordActivity. It ends with a direct presenter call that must be refused.
 */
package com.melvoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

import com.melvoto.mvp.bean.AccountValueBean;
import com.melvoto.mvp.bean.AtDataObject;
import com.melvoto.mvp.bean.SelectTrumpetBus;
import com.melvoto.mvp.bean.TrumpetEntity;
import com.melvoto.mvp.contract.TrumpetRecoveryContract;
import com.melvoto.mvp.presenter.TrumpetRecoveryPresenter;
import com.melvoto.mvp.view.activity.AddGameActivity;
import com.melvoto.mvp.view.activity.CommodityDetailsActivity;
import com.melvoto.mvp.view.activity.RecoveryRecordActivity;
import com.melvoto.mvp.view.activity.TrumpetRecoveryActivity;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.MainActivity;
import com.torvenix.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The trading part: the main screen's 交易 tab lists the commodities on sale across games and opens one; the
 * sub-account recycling screen picks a game, its sub-account and value, and recycles it; a sub-account the
 * server does not know is refused and cannot be submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class TradingTest {

    @Before
    public void setUp() {
        StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        SystemUserCache.putId(1001);
        SystemUserCache.putToken("tok-1001");
        SystemUserCache.putLoginStatus(true);
    }

    @Test
    public void tradingTabListsCommoditiesOfAllGamesAndOpensOne() throws Exception {
        // Built without an intent; the tab switch below brings the commodity list into view.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_transaction).performClick();
        View root = main.getWindow().getDecorView();
        // commodities of two different games of the store
        View row = await(() -> laidOut(root, "满级账号 全皮肤"));
        assertNotNull(row);
        assertNotNull(await(() -> laidOut(root, "仙侠满级号 全坐骑")));
        // one no longer on sale is not listed
        assertNull(laidOut(root, "钻石x5000"));
        ((View) row.getParent()).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        // Skips other started intents; if none is the detail screen, the loop ends on null and the
        // assertion fails.
        while (detail != null && !CommodityDetailsActivity.class.getName().equals(detail.getComponent().getClassName())) {
            detail = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(detail);
        assertEquals("6001", detail.getStringExtra("id"));
    }

    @Test
    public void recyclingAGamesSubAccountAndRefusingAnUnknownOne() throws Exception {
        Activity screen = Robolectric.buildActivity(TrumpetRecoveryActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        // The screen shows a dialog as soon as it opens; it is dismissed before the refusal steps.
        assertNotNull(ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().dismiss();

        // a sub-account the server does not hold: no value, and tapping submit only repeats the refusal
        EventBus.getDefault().post(new SelectTrumpetBus("陌生小号", 99999));
        TextView message = screen.findViewById(R.id.tv_message);
        assertEquals("该小号不可回收", await(() -> message.getVisibility() == View.VISIBLE ? message.getText().toString() : null));
        // Whatever dialog is latest now; the refused submit must not add another.
        Dialog notes = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.btn_applying_for_recycling).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("该小号不可回收", ShadowToast.getTextOfLatestToast());
        // The latest dialog being unchanged means the refused submit opened no confirmation.
        assertEquals(notes, ShadowDialog.getLatestDialog());

        // pick a game on the add-game screen: its only sub-account is chosen and valued
        screen.findViewById(R.id.linear_add_game).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddGameActivity.class.getName(), add.getComponent().getClassName());
        Activity addGame = Robolectric.buildActivity(AddGameActivity.class, add).setup().get();
        View game = await(() -> laidOut(addGame.getWindow().getDecorView(), "星海战纪"));
        assertNotNull(game);
        // the game whose sub-accounts are all frozen is not offered
        assertNull(laidOut(addGame.getWindow().getDecorView(), "赛车狂飙"));
        ((View) game.getParent()).performClick();
        TextView value = screen.findViewById(R.id.tv_available_bmb);
        // Polled until the value reads exactly 32.40, since it arrives only after the valuation
        // answer.
        assertEquals("32.40", await(() -> "32.40".contentEquals(value.getText()) ? "32.40" : null));
        assertEquals("小号1-星海", ((TextView) screen.findViewById(R.id.select_game_id)).getText().toString());

        Thread.sleep(2100); // the submit button takes one tap in two seconds
        screen.findViewById(R.id.btn_applying_for_recycling).performClick();
        // The confirmation is taken as the first latest dialog that differs from notes.
        Dialog confirm = await(() -> ShadowDialog.getLatestDialog() != notes ? ShadowDialog.getLatestDialog() : null);
        find(confirm.getWindow().getDecorView(), "立即回收").performClick();
        Intent record = await(() -> shadowOf(screen).getNextStartedActivity());
        assertEquals(RecoveryRecordActivity.class.getName(), record.getComponent().getClassName());
        // The record screen receives the recycled value as a string extra, and the recycling
        // screen closes itself.
        assertEquals("32.40", record.getStringExtra("money"));
        assertTrue(screen.isFinishing());

        Activity records = Robolectric.buildActivity(RecoveryRecordActivity.class, record).setup().get();
        // Both the new record and an earlier one are listed, each as the game name, two spaces,
        // then the sub-account name.
        assertNotNull(await(() -> laidOut(records.getWindow().getDecorView(), "星海战纪  小号1-星海")));
        assertNotNull(laidOut(records.getWindow().getDecorView(), "星海战纪  旧小号"));

        // the recycled sub-account is refused a second time, and the screen is not told of a success
        ShadowToast.reset();
        // A one-element array lets the anonymous view record whether onSuccess was called.
        boolean[] succeeded = {false};
        Map<String, Object> again = new HashMap<>();
        again.put("childUserId", 70011);
        // The presenter is called directly with the records activity, still alive, and a view that
        // only tracks onSuccess, so only the refusal handling is checked.
        new TrumpetRecoveryPresenter(new TrumpetRecoveryContract.View() {
            @Override
            public void selectTrumpet(List<TrumpetEntity> list) {
            }

            @Override
            public void assessValue(AtDataObject<AccountValueBean> value) {
            }

            @Override
            public void onSuccess() {
                succeeded[0] = true;
            }
        }).applicationForRecycling(records, again);
        // ShadowToast was reset just before, so only a refusal raised by this call can satisfy the
        // wait.
        assertEquals("该小号不可回收", await(() -> "该小号不可回收".equals(ShadowToast.getTextOfLatestToast()) ? "该小号不可回收" : null));
        assertTrue(!succeeded[0]);
    }

    private static View laidOut(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return find(root, text);
    }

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
        // Only the view's own visibility is checked, so visible text inside a hidden container
        // still matches.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) v).getText().toString())) {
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
