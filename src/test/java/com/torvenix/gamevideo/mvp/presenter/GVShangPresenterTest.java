/*
 * Rewards video 304 through GVShangPresenter and reads the effect back. panel loads the reward
 * data for the video, and give sends an amount to user 2002 with a message through videoBDGive.
 * The first test checks that a gift within the balance lowers it by that amount, counts one
 * rewarder, and shows up in the short records and in GVShangMorePresenter's full list. The second
 * checks that one more than the balance is refused and the balance stays the same.
 */
package com.torvenix.gamevideo.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.gamevideo.bean.GVShangData;
import com.torvenix.gamevideo.bean.GVShangMoreBean;
import com.torvenix.gamevideo.constant.GVConstant;
import com.torvenix.gamevideo.interfaces.HttpBack;
import com.torvenix.gamevideo.mvp.contract.GVShangContract;
import com.torvenix.gamevideo.mvp.contract.GVShangMoreContract;
import com.torvenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Rewarding a video in bamen beans through GVShangPresenter against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GVShangPresenterTest {

    /**
     * The two refreshView overloads fill separate fields: the reward panel data and the full
     * record list.
     */
    static class View implements GVShangContract.View, GVShangMoreContract.View {
        GVShangData data;
        List<GVShangMoreBean> records;

        @Override public void refreshView(GVShangData d) { data = d; }
        @Override public void refreshView(List<GVShangMoreBean> list) { records = list; }
    }

    static class Back implements HttpBack<Object> {
        Boolean ok;

        @Override public void success(Object o) { ok = true; }
        @Override public void fail(String m) { ok = false; }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final View view = new View();
    private GVShangPresenter presenter;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void login() {
        SystemUserCache.putId(1001);
        presenter = new GVShangPresenter(context, view);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Clears data and reloads, so each call returns the balance as the server holds it at that
     * moment.
     */
    private GVShangData panel() throws InterruptedException {
        view.data = null;
        presenter.getData("304", GVConstant.SHANG_REWARD_TYPE_VIDEO);
        await(() -> view.data != null);
        return view.data;
    }

    private Boolean give(String dou) throws InterruptedException {
        Back back = new Back();
        // Rewards 304 as a video to user 2002, with the amount passed as a string and a fixed
        // message that the record check looks for.
        presenter.videoBDGive("304", GVConstant.SHANG_REWARD_TYPE_VIDEO, "2002", dou, "支持一下", back);
        await(() -> back.ok != null);
        return back.ok;
    }

    @Test
    public void rewardWithinBalanceMovesBeansAndIsRecorded() throws Exception {
        // The balance is read rather than assumed, so the checks below are relative to whatever
        // the server holds.
        int balance = panel().getLastBamenDouNum();
        assertEquals(Boolean.TRUE, give("10"));

        GVShangData after = panel();
        // For example, a balance of 100 must read 90 after giving 10.
        assertEquals(balance - 10, after.getLastBamenDouNum());
        assertEquals(1, after.getReward_user_num());
        assertEquals(10, after.getShow_reward_record_short_list().get(0).getBamen_dou_num());

        // Full record list for the same video and receiver, from offset 0 with up to 10 entries.
        new GVShangMorePresenter(context, view).getShangMore("304", GVConstant.SHANG_REWARD_TYPE_VIDEO, "2002", 0, 10);
        await(() -> view.records != null);
        assertEquals("支持一下", view.records.get(0).getReward_words());
    }

    @Test
    public void rewardAboveBalanceIsRefusedAndTakesNothing() throws Exception {
        int balance = panel().getLastBamenDouNum();
        // balance + 1 is the smallest amount above the balance; the server must refuse it.
        assertEquals(Boolean.FALSE, give(String.valueOf(balance + 1)));
        // An unchanged balance shows that a refused reward takes nothing.
        assertEquals(balance, panel().getLastBamenDouNum());
    }
}
