/*
 * Runs account flows from the app's own launch in Robolectric against StubServer. start() passes
 * LoadingActivity's consent dialog when it shows and builds MainActivity from the intent the
 * splash starts; openLogin and signIn reach and fill the login screen. Tests read and edit the
 * server's collections (smsCodes, realNames, signs, taskRewards) through the server field. The
 * local await idles 50 ms of main-looper time per round until its supplier gives a non-null value
 * and asserts that it did. This is why the conditions answer true or null, never false. find and
 * shown look up visible views by their exact text.
 */
package com.torvenix.pellanix.mvp.ui.activity.user;

import static org.junit.Assert.assertEquals;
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
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.dialog.RealAuthenticationPostDialog;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.basecommonlib.utils.UserInfoManager;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.LoadingActivity;
import com.torvenix.pellanix.mvp.ui.activity.MainActivity;
import com.torvenix.pellanix.mvp.ui.activity.task.EarnBeansCenterActivity;
import com.torvenix.pellanix.mvp.ui.activity.task.MyAssetsActivity;
import com.torvenix.pellanix.mvp.ui.service.LoginService;
import com.torvenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.function.Supplier;

/**
 * The account jobs from the start (同意并继续 → MainActivity → taps): registering by phone, binding a
 * phone, the real-name check, the session renewal of a signed-in start and the home's daily sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Kept from setUp so tests can read sent SMS codes and change sign-in and card records.
     */
    private StubServer server;

    @Before
    public void setUp() {
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        server = StubServer.start();
        // Granted up front so permission checks made during start see these permissions held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
    }

    @Test
    public void registerByPhoneFromLoginSignsIn() throws Exception {
        MainActivity main = start();
        LoginActivity login = openLogin(main);
        login.findViewById(R.id.id_tv_activity_login_goRegister).performClick();
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterByTelActivity.class.getName(), toRegister.getComponent().getClassName());
        RegisterByTelActivity register = Robolectric.buildActivity(RegisterByTelActivity.class, toRegister).setup().get();
        TextView tips = register.findViewById(R.id.register_tel_tips_tv);
        ((EditText) register.findViewById(R.id.register_tel_password_et)).setText("pass1234");

        // bm1001's phone passes the code check but is already registered
        sendCode(register, "13800001001");
        // lastCode gives the code the server stored for the phone, so the check passes and the
        // refusal comes only from the phone being taken.
        enterCode(register, lastCode("13800001001"));
        // The supplier answers null rather than false because await keeps waiting only on null.
        await(() -> "该手机号已注册".contentEquals(tips.getText()) ? true : null);

        sendCode(register, "13912340001");
        // A wrong code is refused with 验证码错误.
        enterCode(register, "x");
        await(() -> "验证码错误".contentEquals(tips.getText()) ? true : null);
        // With the right code the account is created; both the register and login screens then
        // finish.
        enterCode(register, lastCode("13912340001"));
        // registered, the login screen signs in with the new account and closes
        await(() -> register.isFinishing() && login.isFinishing() ? true : null);
        // The new account's user name is its phone number.
        assertEquals("13912340001", SystemUserCache.getSystemUserCache().userName);
        assertEquals("13912340001", SystemUserCache.getSystemUserCache().tel);
        assertTrue(SystemUserCache.getSystemUserCache().loginStatus);
    }

    @Test
    public void boundPhoneStaysAfterTheNextSignIn() throws Exception {
        MainActivity main = start();
        LoginActivity login = openLogin(main);
        // One-key register creates an account with no phone; its name and password are read back
        // from the cache for the later sign-in.
        login.findViewById(R.id.id_tv_activity_login_oneKeyRegister).performClick();
        await(() -> login.isFinishing() ? true : null);
        String username = SystemUserCache.getSystemUserCache().userName;
        String password = SystemUserCache.getSystemUserCache().password;
        assertEquals("", SystemUserCache.getSystemUserCache().tel);

        // 社区 → + → 发视频 asks for a phone first
        submitMenu(main, R.id.tv_forum_submit_video);
        // The dialog asking for a phone; confirming it opens BindTelActivity.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_confirm).performClick();
        // The supplier returns the started intent itself, which stays null until main starts an
        // activity.
        Intent toBind = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(BindTelActivity.class.getName(), toBind.getComponent().getClassName());
        BindTelActivity bind = Robolectric.buildActivity(BindTelActivity.class, toBind).setup().get();
        TextView tips = bind.findViewById(R.id.bind_tel_tips_tv);
        ((EditText) bind.findViewById(R.id.bind_tel_phone_et)).setText("13912340002");
        bind.findViewById(R.id.bind_tel_send_btn).performClick();
        await(() -> "验证码已发送".contentEquals(tips.getText()) ? true : null);
        ((EditText) bind.findViewById(R.id.bind_tel_code_et)).setText("x");
        bind.findViewById(R.id.bind_tel_bind_btn).performClick();
        await(() -> "验证码错误".contentEquals(tips.getText()) ? true : null);
        ((EditText) bind.findViewById(R.id.bind_tel_code_et)).setText(lastCode("13912340002"));
        // The stored code binds the phone and the bind screen finishes.
        bind.findViewById(R.id.bind_tel_bind_btn).performClick();
        await(() -> bind.isFinishing() ? true : null);

        // the next sign-in still has the phone, so releasing a video no longer asks for one
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.id_et_activity_login_inputUsername)).setText(username);
        ((EditText) again.findViewById(R.id.id_et_activity_login_inputPassword)).setText(password);
        // Signs in again as the same account from a fresh login screen.
        again.findViewById(R.id.id_btn_activity_login_login).performClick();
        await(() -> again.isFinishing() ? true : null);
        assertEquals("13912340002", SystemUserCache.getSystemUserCache().tel);
        Dialog before = ShadowDialog.getLatestDialog();
        submitMenu(main, R.id.tv_forum_submit_video);
        // The same latest dialog means no new phone prompt appeared, and the next line shows an
        // activity was started instead.
        assertTrue(ShadowDialog.getLatestDialog() == before);
        assertNotNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void realNameCheckIsAskedOnlyUntilPassed() throws Exception {
        MainActivity main = start();
        // bm1001 has not passed the real-name check at this point.
        signIn(main, "bm1001", "abc12345");

        // 社区 → + → 发帖 goes through the real-name gate, which sends an unchecked user to the check
        ShadowActivity.IntentForResult toGate = post(main);
        // Builds the gate from the intent main started for a result.
        RealAuthenticationPostDialog gate = Robolectric.buildActivity(RealAuthenticationPostDialog.class, toGate.intent).setup().get();
        // The gate stays open for an unchecked user.
        assertFalse(gate.isFinishing());
        gate.findViewById(R.id.tv_real_authentication_confirm).performClick();
        ShadowActivity.IntentForResult toRealName = shadowOf(gate).getNextStartedActivityForResult();
        RealNameActivity realName = Robolectric.buildActivity(RealNameActivity.class, toRealName.intent).setup().get();
        TextView tips = realName.findViewById(R.id.real_name_tips_tv);
        ((EditText) realName.findViewById(R.id.real_name_name_et)).setText("张三");
        ((EditText) realName.findViewById(R.id.real_name_id_card_et)).setText("1101051949");
        // Ten digits fail the format check on the device, so the message is set at once and no
        // await is needed.
        realName.findViewById(R.id.real_name_submit_btn).performClick();
        assertEquals("请填写正确的姓名和身份证号", tips.getText().toString());
        // the right pattern with a wrong check digit is refused by the check and not stored
        ((EditText) realName.findViewById(R.id.real_name_id_card_et)).setText("110105194912310021");
        realName.findViewById(R.id.real_name_submit_btn).performClick();
        await(() -> "身份信息有误".contentEquals(tips.getText()) ? true : null);
        // An empty realNames collection shows the refused number was not stored.
        assertTrue(server.collection("realNames").isEmpty());
        ((EditText) realName.findViewById(R.id.real_name_id_card_et)).setText("11010519491231002X");
        realName.findViewById(R.id.real_name_submit_btn).performClick();
        await(() -> realName.isFinishing() ? true : null);
        // A passed check finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(realName).getResultCode());
        // The two activities are built separately, so the result is handed to the gate by hand;
        // the gate then finishes with RESULT_OK.
        shadowOf(gate).receiveResult(toRealName.intent, Activity.RESULT_OK, null);
        assertTrue(gate.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gate).getResultCode());

        // the next post, and the one after the next sign-in, pass the gate at once
        RealAuthenticationPostDialog next = Robolectric.buildActivity(RealAuthenticationPostDialog.class, post(main).intent).setup().get();
        assertTrue(next.isFinishing());
        // Signing in again still passes the gate, so the passed state does not depend on the
        // current session.
        signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "bm1001", "abc12345");
        RealAuthenticationPostDialog later = Robolectric.buildActivity(RealAuthenticationPostDialog.class, post(main).intent).setup().get();
        assertTrue(later.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(later).getResultCode());
    }

    @Test
    public void signedInStartRenewsSessionAndSignsInOncePerDay() throws Exception {
        MainActivity first = start();
        signIn(first, "bm1001", "abc12345");
        // The token from this sign-in, compared after the service runs.
        String token = SystemUserCache.getSystemUserCache().token;
        // Moves user 1001's last sign date to yesterday, so today's sign-in continues the run of
        // days.
        for (JsonObject sign : server.collection("signs")) {
            if ("1001".equals(sign.get("userId").getAsString())) {
                sign.addProperty("lastSignDate", LocalDate.now().minusDays(1).toString());
            }
        }

        // the next start renews the signed-in user's session
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        MainActivity main = start();
        // (the first start's MainActivity may start its package check on its own timer meanwhile)
        Intent service;
        // Skips other started services until LoginService or the end of the list; a null service
        // fails the assert below.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (service != null && !LoginService.class.getName().equals(service.getComponent().getClassName()));
        assertNotNull(service);
        // Robolectric records started services without running them, so LoginService is run here
        // by hand.
        Robolectric.buildService(LoginService.class, service).create().startCommand(0, 1);
        // Inverted condition: null while the token is unchanged, true once the session has been
        // renewed.
        await(() -> token.equals(SystemUserCache.getSystemUserCache().token) ? null : true);

        // 首页 shows the sign-in entry: two days in a row so far, ten beans today
        View entry = home(main);
        await(() -> entry.getVisibility() == View.VISIBLE && find(entry, "连签2天") != null ? true : null);
        assertNotNull(find(entry, "+10豆"));
        // The entry opens EarnBeansCenterActivity, which performs the sign-in.
        entry.performClick();
        Intent toBeans = shadowOf(main).getNextStartedActivity();
        assertEquals(EarnBeansCenterActivity.class.getName(), toBeans.getComponent().getClassName());
        Activity beans = Robolectric.buildActivity(EarnBeansCenterActivity.class, toBeans).setup().get();
        // Yesterday's run of 2 plus today gives 3 days; the message is a single text with line
        // breaks.
        assertNotNull(await(() -> find(beans.getWindow().getDecorView(), "签到成功\n已连续签到3天\n获得八门豆：10")));
        // After signing in, the home entry hides.
        assertEquals(View.GONE, entry.getVisibility());

        // a second sign-in the same day is refused and gives nothing
        Activity again = Robolectric.buildActivity(EarnBeansCenterActivity.class, toBeans).setup().get();
        assertNotNull(await(() -> find(again.getWindow().getDecorView(), "今天已经签到过了")));
        for (JsonObject sign : server.collection("signs")) {
            if ("1001".equals(sign.get("userId").getAsString())) {
                // After the refused second try user 1001 still holds 20 beans.
                assertEquals(20, sign.get("beans").getAsInt());
            }
        }

        // a restart the same day shows no 签到 card: signed already and no weekly/monthly card values to receive
        View none = home(start());
        // Waits a fixed 100 rounds, about 5 s of main-looper time, instead of using await, because
        // the card should stay GONE and await needs a non-null value to stop.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertEquals(View.GONE, none.getVisibility());
        // a user holding a card's unclaimed values still sees the card with them
        JsonObject card = new JsonObject();
        card.addProperty("userId", "1001");
        // One unclaimed value of 30 is enough for the card to show.
        card.add("unclaimedValues", new Gson().toJsonTree(new int[]{30}));
        server.collection("taskRewards").add(card);
        View held = home(start());
        await(() -> held.getVisibility() == View.VISIBLE ? true : null);
        // Removed again, so the extra record is not left in the collection.
        server.collection("taskRewards").remove(card);
    }

    @Test
    public void myAssetsShowsTheBeansTheUserHolds() throws Exception {
        // Signs in from a directly built login screen, with no MainActivity.
        signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "bm1001", "abc12345");
        // Sets the points held on the device; the assets screen shows them as 八门豆：35.
        UserInfoManager.setPoints(35);
        Activity assets = Robolectric.buildActivity(MyAssetsActivity.class).setup().get();
        assertNotNull(await(() -> shown(assets.getWindow().getDecorView(), "八门豆：35")));
    }

    /** LoadingActivity → 同意并继续 (first start only) → MainActivity. */
    private MainActivity start() throws Exception {
        Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // On each round the agree button is clicked if a consent dialog is showing, then the
        // intent the splash started, if any, is returned. On a later start no consent dialog shows
        // and the splash goes straight on.
        Intent next = await(() -> {
            Dialog consent = ShadowDialog.getLatestDialog();
            View agree = consent == null || !consent.isShowing() ? null : find(consent.getWindow().getDecorView(), splash.getString(R.string.agree_continue));
            if (agree != null) {
                agree.performClick();
            }
            return shadowOf(splash).getNextStartedActivity();
        });
        // Fails unless the splash went on to MainActivity.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** 首页's 签到 card. */
    private static View home(MainActivity main) {
        // Switches to the home tab, where the sign-in card lives.
        main.findViewById(R.id.radio_home).performClick();
        return main.findViewById(R.id.view_sign_in);
    }

    /** 我的 → 登录/注册. */
    private LoginActivity openLogin(MainActivity main) throws Exception {
        main.findViewById(R.id.radio_my).performClick();
        View root = main.getWindow().getDecorView();
        // find returns the clickable parent of the text, so the click reaches the view with the
        // listener.
        await(() -> shown(root, "登录/注册")).performClick();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
    }

    private void signIn(MainActivity main, String username, String password) throws Exception {
        signIn(openLogin(main), username, password);
    }

    private void signIn(LoginActivity login, String username, String password) throws Exception {
        ((EditText) login.findViewById(R.id.id_et_activity_login_inputUsername)).setText(username);
        ((EditText) login.findViewById(R.id.id_et_activity_login_inputPassword)).setText(password);
        login.findViewById(R.id.id_btn_activity_login_login).performClick();
        // Signing in finishes the login screen.
        await(() -> login.isFinishing() ? true : null);
    }

    /** 社区 → + → the menu entry. */
    private static void submitMenu(MainActivity main, int entry) {
        main.findViewById(R.id.radio_forum).performClick();
        // ButterKnife takes the next click only after the main looper ran
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.iv_find_menu).performClick();
        // The menu opens as a popup window; the entry is clicked inside the latest popup's
        // content.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
    }

    private static ShadowActivity.IntentForResult post(MainActivity main) {
        submitMenu(main, R.id.tv_forum_submit_post);
        // Posting starts RealAuthenticationPostDialog for a result, checked right here.
        ShadowActivity.IntentForResult toGate = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RealAuthenticationPostDialog.class.getName(), toGate.intent.getComponent().getClassName());
        return toGate;
    }

    private static void sendCode(RegisterByTelActivity register, String phone) throws Exception {
        TextView tips = register.findViewById(R.id.register_tel_tips_tv);
        // Cleared so the wait below matches this send's message, not one left from an earlier
        // send.
        tips.setText("");
        ((EditText) register.findViewById(R.id.register_tel_phone_et)).setText(phone);
        register.findViewById(R.id.register_tel_send_btn).performClick();
        await(() -> "验证码已发送".contentEquals(tips.getText()) ? true : null);
    }

    private static void enterCode(RegisterByTelActivity register, String code) {
        ((EditText) register.findViewById(R.id.register_tel_code_et)).setText(code);
        register.findViewById(R.id.register_tel_next_btn).performClick();
    }

    /**
     * Keeps the last matching entry in list order, so after two sends the newer code wins; returns
     * null when the phone got none.
     */
    private String lastCode(String phone) {
        String code = null;
        List<JsonObject> codes = server.collection("smsCodes");
        for (JsonObject c : codes) {
            if (phone.equals(c.get("phone").getAsString())) {
                code = c.get("code").getAsString();
            }
        }
        return code;
    }

    /**
     * Each of up to 400 rounds advances the main looper by 50 ms, running delayed tasks such as
     * timers, sleeps 10 ms for background threads and then reads the supplier. A timeout fails
     * through the assert, so every caller gets a non-null value.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T v = null;
        for (int i = 0; i < 400 && v == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            v = value.get();
        }
        assertNotNull(v);
        return v;
    }

    /**
     * Lays the tree out at 720×1280 first, so views that create children only during layout can be
     * searched.
     */
    private static View shown(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return find(root, text);
    }

    /**
     * Depth-first search that skips any view not VISIBLE together with its subtree. Text must
     * match exactly, so 连签2天 matches only a TextView holding just that text. On a match it returns
     * the TextView's parent when that parent is clickable, otherwise the TextView; for example a
     * label inside a clickable row gives the row.
     */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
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
