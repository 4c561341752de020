/*
 * Checks MainPresenter's start-up requests against the StubServer. Each request is answered
 * through a recording View whose fields keep the last value given. await pumps the main looper
 * until its condition holds or about five seconds pass, and it does not fail by itself. Between
 * calls, tests change server data by adding to named collections on the server that
 * StubServer.start returns. A fresh presenter making the same request then sees the new state.
 */
package com.torvenix.pellanix.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.pellanix.basecommonlib.utils.DataPreferencesUtil;
import com.torvenix.pellanix.data.SystemAbnormalityEntity;
import com.torvenix.pellanix.data.cashflow.VipUnreadSumBean;
import com.torvenix.pellanix.data.model.appinfo.UpdateVersion;
import com.torvenix.pellanix.data.model.home.AdvContentData;
import com.torvenix.pellanix.data.model.userinfo.BmReceiveStatus;
import com.torvenix.pellanix.data.model.userinfo.BmRecurringUserEntity;
import com.torvenix.pellanix.mvp.contract.MainContract;
import com.torvenix.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The main screen's server jobs, answered by the stand-in server through MainContract.View. */
@RunWith(RobolectricTestRunner.class)
public class MainPresenterTest {

    /**
     * Only checkReceive gets a separate answered flag, because its result may be null and a null
     * field alone could not show that the call came back.
     */
    static class View implements MainContract.View {
        boolean receiveAnswered;
        BmReceiveStatus receive;
        BmRecurringUserEntity recurring;
        SystemAbnormalityEntity notice;
        UpdateVersion version;
        AdvContentData exit;
        VipUnreadSumBean vip;

        @Override public void checkAppVersionResult(UpdateVersion apkInfo) { version = apkInfo; }
        @Override public void anniversaryIcon(boolean isAnniversary) { }
        @Override public void errorInfo(SystemAbnormalityEntity info) { notice = info; }
        @Override public void checkReceive(BmReceiveStatus info) { receiveAnswered = true; receive = info; }
        @Override public void recurringUser(BmRecurringUserEntity info) { recurring = info; }
        @Override public void getExitDialog(AdvContentData info) { exit = info; }
        @Override public void vipUnreadSum(VipUnreadSumBean unReadSum) { vip = unReadSum; }
    }

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Builds the two-key body shared by checkReceive, recurringUser and errorInfo. The map is a
     * new HashMap, so callers may add keys such as token to it.
     */
    private static Map<String, Object> params(String activityCode, String userId) {
        Map<String, Object> p = new HashMap<>();
        p.put("activityCode", activityCode);
        p.put("userId", userId);
        return p;
    }

    @Test
    public void newbieWelfareIsOpenUntilTheUserHasReceivedIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        View view = new View();
        MainPresenter presenter = new MainPresenter(context, view);
        // With no receipt stored yet, user 7001's newbie welfare answers status 1. After a receipt
        // for the same activity and user is added, the same request answers 0.
        presenter.checkReceive(params("newUser-Welfare", "7001"));
        await(() -> view.receiveAnswered);
        assertEquals(1, view.receive.getReceiveStatus());

        JsonObject receipt = new JsonObject();
        receipt.addProperty("activityCode", "newUser-Welfare");
        receipt.addProperty("userId", "7001");
        // Goes into the server's activityReceipts collection, which the server is expected to
        // consult when it answers the receive status.
        StubServer.start().collection("activityReceipts").add(receipt);
        View again = new View();
        new MainPresenter(context, again).checkReceive(params("newUser-Welfare", "7001"));
        await(() -> again.receiveAnswered);
        assertEquals(0, again.receive.getReceiveStatus());

        // an activity the server does not run: no status, the view gets null
        View unknown = new View();
        new MainPresenter(context, unknown).checkReceive(params("no-such-activity", "7001"));
        await(() -> unknown.receiveAnswered);
        assertNull(unknown.receive);
    }

    @Test
    public void startCallsFillSwitchesRewardsAndExitAdvert() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        View view = new View();
        MainPresenter presenter = new MainPresenter(context, view);
        // The flag is cleared first, so the wait below can only end after getVowSwitch has stored
        // the server's value as true.
        DataPreferencesUtil.putBoolean("mod_switch", false);
        // Several switch keys are sent as one comma-separated string.
        presenter.getVowSwitch("mod_switch,wish");
        Map<String, Object> returning = params("2020-LostUserFeedback", "1003");
        returning.put("token", "tok-1003");
        // All three requests are started before one combined wait, so the test does not depend on
        // the order their answers arrive in.
        presenter.recurringUser(returning);
        presenter.getExitDialog();
        await(() -> view.recurring != null && view.exit != null && DataPreferencesUtil.getBoolean("mod_switch"));

        assertTrue(DataPreferencesUtil.getBoolean("mod_switch"));
        // User 1003's returning-user reward has two entries, the first with num 100.
        assertEquals(2, view.recurring.getReward().size());
        assertEquals(100, view.recurring.getReward().get(0).getNum());
        assertEquals("adv", view.exit.getTemplates().get(0).getCode());
    }

    @Test
    public void systemNoticeShowsOnlyWhenTheServerHasOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        View none = new View();
        MainPresenter presenter = new MainPresenter(context, none);
        // The wait is on vip only, because a missing notice leaves nothing non-null to wait for.
        // An empty map is enough for vipUnreadSum, whose answer has read 1.
        presenter.errorInfo(params("", "1"));
        presenter.vipUnreadSum(new HashMap<>());
        await(() -> none.vip != null);
        assertNull(none.notice);
        assertEquals(1, none.vip.getRead());

        JsonObject notice = new JsonObject();
        notice.addProperty("title", "系统维护");
        notice.addProperty("content", "今晚 2 点维护");
        StubServer.start().collection("systemNotices").add(notice);
        View shown = new View();
        new MainPresenter(context, shown).errorInfo(params("", "1"));
        await(() -> shown.notice != null);
        assertNotNull(shown.notice);
        assertEquals("系统维护", shown.notice.getTitle());
        // Cleared so that later tests in the class see no system notice again.
        StubServer.start().collection("systemNotices").clear();
    }
}
