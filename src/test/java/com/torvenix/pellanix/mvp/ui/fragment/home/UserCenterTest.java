/*
 * Robolectric tests that set the user through SystemUserCache or a real login through
 * LoginActivity, then build each screen from the intent that was actually started. Each test
 * checks both what the screen shows and the records StubServer holds in its userMessages,
 * rebateRecords and cancel collections. setUp stores the started server so the lookup helpers can
 * read those collections. This file's await fails the test itself when nothing arrives. shown lays
 * the window out before searching, and find returns a matching text's clickable parent so the
 * result can be clicked directly.
 */
package com.torvenix.pellanix.mvp.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.data.model.messageCenter.NoticeEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.MainActivity;
import com.torvenix.pellanix.mvp.ui.activity.messageCenter.MsgDetailActivity;
import com.torvenix.pellanix.mvp.ui.activity.rebate.RebateApplyReSubmitActivity;
import com.torvenix.pellanix.mvp.ui.activity.user.LoginActivity;
import com.torvenix.pellanix.mvp.ui.activity.user.MyGameActivity;
import com.torvenix.pellanix.mvp.ui.activity.user.VipCenterActivity;
import com.torvenix.pellanix.mvp.ui.activity.user.VipPrivilegeActivity;
import com.torvenix.pellanix.util.RedPointHandle;
import com.torvenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

/**
 * The "my" tab and its account screens against the stand-in server: signed out it offers the
 * sign-in; after a login through LoginActivity it shows the account, its VIP red point and opens
 * the VIP centre and my games with the user's data; tapping a privilege clears its red point.
 * Then the rules the screens rest on: a message is marked read only for its own user, and a
 * rebate re-submission checks its form and is taken once.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    /**
     * Set in setUp and read by message, rebateRecord and cancelled.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Reset for each test before the server and any activity start.
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        server = StubServer.start();
        // Grants these permissions on the shadow application, so permission checks for them pass
        // without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void myTabSignsInAndOpensAccountScreens() throws Exception {
        // Starting signed out with id -1 makes the my tab offer sign-in.
        SystemUserCache.putLoginStatus(false);
        SystemUserCache.putId(-1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        main.findViewById(R.id.radio_my).performClick();
        // await asserts non-null itself, so the test fails here if the sign-in entry never shows.
        View login = await(() -> shown(root, "登录/注册"));
        assertNull(shown(root, "小八"));

        login.performClick();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // Building from the captured intent gives LoginActivity the extras that the tab sent.
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) loginActivity.findViewById(R.id.id_et_activity_login_inputUsername)).setText("bm1001");
        ((EditText) loginActivity.findViewById(R.id.id_et_activity_login_inputPassword)).setText("abc12345");
        loginActivity.findViewById(R.id.id_btn_activity_login_login).performClick();
        // The activity finishing is the sign that the login response was handled.
        await(() -> loginActivity.isFinishing() ? true : null);

        // The login's event refreshes the tab: head, nickname, id, and the VIP entry's red point.
        assertNotNull(await(() -> shown(root, "小八")));
        // Read without waiting, since the nickname appearing shows the tab has already been
        // refreshed.
        assertNotNull(shown(root, "ID：1001"));
        assertNull(shown(root, "登录/注册"));
        View vipRedPoint = main.findViewById(R.id.iv_my_vip_red_point);
        // The returned value is unused; the call exists for await's own assertion that the red
        // point becomes visible.
        await(() -> vipRedPoint.getVisibility() == View.VISIBLE ? true : null);
        // The red point state is read through the static handle in BmMyFragment, which outlives
        // any one screen.
        assertTrue(BmMyFragment.getRedPointHandle().isShowRedPoint(RedPointHandle.CODE_VIP, "gift"));

        // shown hands back the clickable parent, so the click reaches the entry's listener.
        shown(root, "我的游戏").performClick();
        Intent toGames = shadowOf(main).getNextStartedActivity();
        assertEquals(MyGameActivity.class.getName(), toGames.getComponent().getClassName());
        Activity games = Robolectric.buildActivity(MyGameActivity.class, toGames).setup().get();
        assertNotNull(await(() -> shown(games.getWindow().getDecorView(), "最近游玩 2026-12-10 20:00")));

        shown(root, "VIP中心").performClick();
        Intent toVip = shadowOf(main).getNextStartedActivity();
        assertEquals(VipCenterActivity.class.getName(), toVip.getComponent().getClassName());
        VipCenterActivity vip = Robolectric.buildActivity(VipCenterActivity.class, toVip).setup().get();
        View vipRoot = vip.getWindow().getDecorView();
        assertNotNull(await(() -> shown(vipRoot, "专属礼包")));
        // Checked without waiting, since "专属礼包" showing means the VIP data has already been bound.
        assertNotNull(shown(vipRoot, "距离V3还差76.55成长值"));
        RecyclerView list = vip.findViewById(R.id.recycler_view);
        // Row 0 is the section header; row 1 the gift privilege, which carries a red point.
        View giftRow = list.getLayoutManager().findViewByPosition(1);
        assertEquals(View.VISIBLE, giftRow.findViewById(R.id.iv_vip_privilege_red_point).getVisibility());
        giftRow.performClick();
        // The layout pass rebinds the row after the tap so the new red point state takes effect.
        layout(vipRoot);
        // The view at position 1 is looked up again because layout may have bound the row into a
        // different view.
        assertEquals(View.GONE, list.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_vip_privilege_red_point).getVisibility());
        assertFalse(BmMyFragment.getRedPointHandle().isShowRedPoint(RedPointHandle.CODE_VIP, "gift"));
        // The server is told to clear it for this user, and only for the tapped privilege.
        await(() -> cancelled("gift") ? true : null);
        // Checked right after the gift entry appeared, so by then no entry for "service" may have
        // been recorded.
        assertFalse(cancelled("service"));
    }

    @Test
    public void privilegePageShowsTheFirstLevelsToAUserBelowVip1() throws Exception {
        // The user is set straight into the cache, without a login screen.
        SystemUserCache.putId(1003);
        SystemUserCache.putToken("tok-1003");
        SystemUserCache.putLoginStatus(true);
        VipPrivilegeActivity page = Robolectric.buildActivity(VipPrivilegeActivity.class).setup().get();
        TextView third = page.findViewById(R.id.txt_vipintegral_free);
        // Waiting for the third value ensures the levels have loaded before the other fields are
        // read.
        await(() -> "200".contentEquals(third.getText()) ? true : null);
        assertEquals("-  -", ((TextView) page.findViewById(R.id.txt_privile_grade)).getText().toString());
        assertEquals("10", ((TextView) page.findViewById(R.id.txt_vipintegral_one)).getText().toString());
    }

    @Test
    public void messageIsMarkedReadOnlyForItsOwnUser() throws Exception {
        SystemUserCache.putId(1001);
        SystemUserCache.putToken("tok-1001");
        SystemUserCache.putLoginStatus(true);
        // Message 8801 belongs to the signed-in user 1001.
        MsgDetailActivity own = openMessage(8801);
        // The activity sets RESULT_OK once the message has been marked read.
        await(() -> shadowOf(own).getResultCode() == Activity.RESULT_OK ? true : null);
        assertEquals(1, message(8801).get("readState").getAsInt());

        MsgDetailActivity other = openMessage(8802);
        // The loop runs the looper about 100 times instead of using await, because the expected
        // outcome is no change, and await would fail on that.
        for (int i = 0; i < 100; i++) {
            idle();
        }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
        assertEquals(0, message(8802).get("readState").getAsInt());
    }

    @Test
    public void rebateResubmissionChecksItsFormAndIsTakenOnce() throws Exception {
        SystemUserCache.putId(1001);
        SystemUserCache.putToken("tok-1001");
        SystemUserCache.putLoginStatus(true);
        // Application 9102 is loaded from the server's rebate records when the page opens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RebateApplyReSubmitActivity.class)
                .putExtra("rebate_application_id", 9102);
        RebateApplyReSubmitActivity page = Robolectric.buildActivity(RebateApplyReSubmitActivity.class, intent).setup().get();
        EditText roleName = page.findViewById(R.id.et_role_name);
        // The role name field being filled shows the record has loaded.
        await(() -> "阿牛".contentEquals(roleName.getText()) ? true : null);
        assertEquals("像素牧场", ((TextView) page.findViewById(R.id.tv_game_name)).getText().toString());
        assertEquals("30.00", ((TextView) page.findViewById(R.id.tv_rebate_amount)).getText().toString());

        roleName.setText("");
        // With the role name empty, submitting only shows the toast and the page stays open.
        page.findViewById(R.id.bt_submit).performClick();
        assertEquals("请填写角色名", ShadowToast.getTextOfLatestToast());
        roleName.setText("阿牛二号");
        // The role name now passes, so the next rule in order, the role ID, is what the toast
        // reports.
        page.findViewById(R.id.bt_submit).performClick();
        assertEquals("请填写角色ID", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_role_id)).setText("R-88");
        ((EditText) page.findViewById(R.id.et_role_service_name)).setText("牧场一区");
        page.findViewById(R.id.bt_submit).performClick();
        // On success the page finishes and sets RESULT_OK.
        await(() -> page.isFinishing() ? true : null);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        JsonObject record = rebateRecord(9102);
        // The server record now holds status 0 and the edited role name.
        assertEquals(0, record.get("status").getAsInt());
        assertEquals("阿牛二号", record.get("roleName").getAsString());

        // Once back in review the application can't be sent again.
        RebateApplyReSubmitActivity again = Robolectric.buildActivity(RebateApplyReSubmitActivity.class, intent).setup().get();
        // This waits until the second page has loaded the saved role name before it submits again.
        await(() -> "阿牛二号".contentEquals(((EditText) again.findViewById(R.id.et_role_name)).getText()) ? true : null);
        again.findViewById(R.id.bt_submit).performClick();
        // The refusal toast is polled rather than read at once, since it appears only after
        // further looper work.
        assertEquals("该申请当前不可重新提交", await(() -> {
            String toast = ShadowToast.getTextOfLatestToast();
            return "该申请当前不可重新提交".equals(toast) ? toast : null;
        }));
        // The refused page stays open.
        assertFalse(again.isFinishing());
    }

    private MsgDetailActivity openMessage(int id) {
        // The notice is parsed from JSON with only id, title and timeString set.
        NoticeEntity notice = new Gson().fromJson("{\"id\":" + id + ",\"title\":\"消息\",\"timeString\":\"刚刚\"}", NoticeEntity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgDetailActivity.class).putExtra("messageInfo", notice);
        MsgDetailActivity page = Robolectric.buildActivity(MsgDetailActivity.class, intent).setup().get();
        // The page asks to mark the message read half a second after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        return page;
    }

    /**
     * Returns the server's message with the given id, or null.
     */
    private JsonObject message(int id) {
        for (JsonObject m : server.collection("userMessages")) {
            if (m.get("id").getAsInt() == id) {
                return m;
            }
        }
        return null;
    }

    /**
     * Returns the server's rebate record with the given id, or null.
     */
    private JsonObject rebateRecord(int id) {
        for (JsonObject r : server.collection("rebateRecords")) {
            if (r.get("id").getAsInt() == id) {
                return r;
            }
        }
        return null;
    }

    /**
     * True when the cancel collection holds an entry for this code whose userId is "1001", the
     * user who logs in during the first test.
     */
    private boolean cancelled(String code) {
        for (JsonObject c : server.collection("cancel")) {
            if (code.equals(c.get("code").getAsString()) && "1001".equals(c.get("userId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * One polling step: the main looper's pending work, then a 20 ms sleep.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    /**
     * Up to 400 rounds of idle then value. Unlike the helper in HomeFeedTest, it asserts the
     * result is non-null, so callers can ignore what it returns.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T v = null;
        for (int i = 0; i < 400 && v == null; i++) {
            idle();
            v = value.get();
        }
        assertNotNull(v);
        return v;
    }

    /**
     * Fixed 720x1280 exact measure and layout, so RecyclerView binds its rows and find can see
     * them.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** The visible view showing the text, after laying the window out. */
    private static View shown(View root, String text) {
        layout(root);
        return find(root, text);
    }

    private static View find(View v, String text) {
        // An invisible view ends the search of its whole subtree. Only each view's own visibility
        // is checked along the way, not isShown.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            // When the matching TextView's parent is a clickable ViewGroup, the parent is
            // returned, so a click on the result reaches the entry's listener.
            return v.getParent() instanceof ViewGroup && ((View) v.getParent()).isClickable() ? (View) v.getParent() : v;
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
