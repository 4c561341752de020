package com.torvenix.forum.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.forum.ui.AuditActivity;
import com.pellanix.forum.ui.BoradDetailActivity;
import com.torvenix.forum.find.search.ui.activity.SearchActivity;
import com.torvenix.forum.find.ui.activity.VideoDetailsActivity;
import com.torvenix.forum.find.ui.fragments.VideoNewFragment;
import com.torvenix.forum.user.ui.activity.ForumUserActivity;
import com.torvenix.gamevideo.mvp.view.activity.GVWebViewActivity;
import com.torvenix.gamevideo.mvp.view.activity.MyAttentionActivity;
import com.torvenix.gamevideo.mvp.view.activity.VideoReleaseActivity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.LoadingActivity;
import com.torvenix.pellanix.mvp.ui.activity.MainActivity;
import com.torvenix.pellanix.mvp.ui.activity.user.LoginActivity;
import com.torvenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

/**
 * Forum and short-video jobs walked from the start (splash, 同意并继续, main screen): the search's user tab
 * with a follow that the user page and its follow list then agree on, a game page's short video opening
 * on itself, and a moderator auditing a board's waiting posts.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumVideoJobsTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
    }

    @Test
    public void searchUserTabFollowsAndTheUserPageCountsTheFollowList() throws Exception {
        SystemUserCache.putLoginStatus(false);
        SystemUserCache.putId(-1);
        MainActivity main = start();
        View root = main.getWindow().getDecorView();
        main.findViewById(R.id.radio_my).performClick();
        await(() -> shown(root, "登录/注册")).performClick();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.id_et_activity_login_inputUsername)).setText("bm1001");
        ((EditText) login.findViewById(R.id.id_et_activity_login_inputPassword)).setText("abc12345");
        login.findViewById(R.id.id_btn_activity_login_login).performClick();
        await(() -> login.isFinishing() ? true : null);

        // 社区 → 游戏 → its search, 用户 tab
        main.findViewById(R.id.radio_forum).performClick();
        await(() -> shown(root, "游戏")).performClick();
        await(() -> shown(root, "游戏") != null && main.findViewById(R.id.cl_fragment_game_search).isShown() ? true : null);
        main.findViewById(R.id.cl_fragment_game_search).performClick();
        Intent toSearch = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), toSearch.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, toSearch).setup().get();
        View searchRoot = search.getWindow().getDecorView();

        // one character is refused with the server's message, listing nobody
        ((EditText) search.findViewById(R.id.id_ib_include_viewSearch_inputKey)).setText("八");
        search.findViewById(R.id.tv_search).performClick();
        await(() -> shown(searchRoot, "用户")).performClick();
        await(() -> "搜索内容不能小于2个字符或者大于15个字符".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        RecyclerView users = search.findViewById(R.id.rlv_fragment_search_user);
        assertNull(shown(searchRoot, "小八的粉丝"));

        ((EditText) search.findViewById(R.id.id_ib_include_viewSearch_inputKey)).setText("小八");
        search.findViewById(R.id.tv_search).performClick();
        View fan = row(await(() -> shown(users, "小八的粉丝")));
        View me = row(await(() -> shown(users, "小八")));
        assertEquals("0帖子 · 0赞", ((TextView) fan.findViewById(R.id.tv_post_praise)).getText().toString());
        // the own row offers no follow; the other user's does
        assertEquals(View.GONE, me.findViewById(R.id.btn_follow).getVisibility());
        Button follow = fan.findViewById(R.id.btn_follow);
        assertEquals("+ 关注", follow.getText().toString());
        follow.performClick();
        await(() -> "已关注".contentEquals(((Button) row(shown(users, "小八的粉丝")).findViewById(R.id.btn_follow)).getText()) ? true : null);

        // the own row opens the user page: its follow count is the follow list's length
        clickable(shown(users, "小八")).performClick();
        Intent toPage = shadowOf(search).getNextStartedActivity();
        assertEquals(ForumUserActivity.class.getName(), toPage.getComponent().getClassName());
        ForumUserActivity page = Robolectric.buildActivity(ForumUserActivity.class, toPage).setup().get();
        TextView concerns = page.findViewById(R.id.tv_concerns_num);
        await(() -> "2".contentEquals(concerns.getText()) ? true : null);
        concerns.performClick();
        Intent toList = shadowOf(page).getNextStartedActivity();
        assertEquals(MyAttentionActivity.class.getName(), toList.getComponent().getClassName());
        MyAttentionActivity list = Robolectric.buildActivity(MyAttentionActivity.class, toList).setup().get();
        View listRoot = list.getWindow().getDecorView();
        assertNotNull(await(() -> shown(listRoot, "小八的粉丝")));
        assertNotNull(shown(listRoot, "手游小剪辑"));
    }

    @Test
    public void gamePageShortVideoOpensTheFeedAtThatVideo() throws Exception {
        SystemUserCache.putId(1001);
        MainActivity main = start();
        View root = main.getWindow().getDecorView();
        await(() -> shown(root, "游戏")).performClick();
        View videos = await(() -> {
            View tab = main.findViewById(R.id.rb_game_video);
            return tab != null && tab.isShown() ? tab : null;
        });
        videos.performClick();
        for (String[] video : new String[][]{{"漂移教学", "601"}, {"一分钟过第三关", "502"}}) {
            View title = await(() -> shown(root, video[0]));
            View row = title;
            while (row.getId() != R.id.root_layout) {
                row = (View) row.getParent();
            }
            row.performClick();
            Intent open = shadowOf(main).getNextStartedActivity();
            assertEquals(VideoDetailsActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(video[1], open.getStringExtra("video_id"));
            VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class, open).setup().get();
            VideoNewFragment feed = (VideoNewFragment) details.getSupportFragmentManager().findFragmentById(R.id.video_fragment);
            await(() -> feed.gvAdapter != null && feed.gvAdapter.getData().size() > 1 ? true : null);
            assertEquals(video[1], String.valueOf(feed.gvAdapter.getData().get(0).getId()));
            assertEquals(video[0], feed.gvAdapter.getData().get(0).getTitle());
        }
    }

    @Test
    public void moderatorSignedInAtStartAuditsTheBoardsWaitingPosts() throws Exception {
        SystemUserCache.putId(1001);
        SystemUserCache.putToken("tok-1001");
        SystemUserCache.putLoginStatus(true);
        MainActivity main = start();
        View root = main.getWindow().getDecorView();

        // a board the user does not moderate shows no audit entry
        BoradDetailActivity other = openBoard(main, await(() -> shown(root, "王者攻略")));
        assertNotEquals(View.VISIBLE, other.findViewById(R.id.layout_manage_msg).getVisibility());

        BoradDetailActivity board = openBoard(main, await(() -> shown(root, "新手问答")));
        View audit = board.findViewById(R.id.layout_manage_msg);
        assertEquals(View.VISIBLE, audit.getVisibility());
        // two posts, two comments and two replies wait
        await(() -> "6".contentEquals(((TextView) board.findViewById(R.id.tv_audit_read_count)).getText()) ? true : null);
        audit.performClick();
        Intent toAudit = shadowOf(board).getNextStartedActivity();
        assertEquals(AuditActivity.class.getName(), toAudit.getComponent().getClassName());
        AuditActivity page = Robolectric.buildActivity(AuditActivity.class, toAudit).setup().get();
        View pageRoot = page.getWindow().getDecorView();
        View first = row(await(() -> shown(pageRoot, "怎么绑定手机")));
        View second = row(await(() -> shown(pageRoot, "下载很慢怎么办")));

        decide(first, "通过");
        await(() -> "审核通过".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        decide(second, "不通过");
        await(() -> "已驳回".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals("1", post(111).get("audit_state").getAsString());
        assertNull(post(112));
    }

    private static void decide(View row, String button) throws InterruptedException {
        row.findViewById(R.id.iv_audit_item_admin).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        await(() -> shown(dialog.getWindow().getDecorView(), button)).performClick();
    }

    private JsonObject post(int id) {
        for (JsonObject p : server.collection("forum_posts")) {
            if (p.has("id") && String.valueOf(id).equals(p.get("id").getAsString())) {
                return p;
            }
        }
        return null;
    }

    private static BoradDetailActivity openBoard(MainActivity main, View board) throws InterruptedException {
        clickable(board).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BoradDetailActivity.class.getName(), open.getComponent().getClassName());
        BoradDetailActivity detail = Robolectric.buildActivity(BoradDetailActivity.class, open).setup().get();
        View root = detail.getWindow().getDecorView();
        await(() -> shown(root, "发帖") != null || detail.findViewById(R.id.layout_manage_msg).getVisibility() == View.VISIBLE ? true : null);
        for (int i = 0; i < 20; i++) {
            idle();
        }
        return detail;
    }

    /** Splash → 同意并继续 → the main screen, which opens on the find tab. */
    private static MainActivity start() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                View agree = dialog.isShowing() ? shown(dialog.getWindow().getDecorView(), "同意并继续") : null;
                if (agree != null) {
                    return agree;
                }
            }
            return null;
        }).performClick();
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The clickable row (or item) holding the view. */
    private static View row(View v) {
        View row = v;
        while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row.getParent() instanceof RecyclerView ? row : v;
    }

    /** The nearest view from v up that takes taps. */
    private static View clickable(View v) {
        View view = v;
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T v = null;
        for (int i = 0; i < 400 && v == null; i++) {
            idle();
            v = value.get();
        }
        assertNotNull(v);
        return v;
    }

    /** The visible view showing exactly the text, after laying the window out. */
    private static View shown(View root, String text) {
        View top = root.getRootView();
        top.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 720, 1280);
        return find(root, text);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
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

    @Test
    public void videoExamRightAnswerOpensReleaseAWrongOneLeaves() throws Exception {
        SystemUserCache.putId(1002);
        SystemUserCache.putToken("tok-1002");
        SystemUserCache.putTel("13800001002");
        SystemUserCache.putLoginStatus(true);
        MainActivity main = start();
        main.findViewById(R.id.radio_forum).performClick();
        idle();
        main.findViewById(R.id.iv_find_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_forum_submit_video).performClick();
        Intent toExam = shadowOf(main).getNextStartedActivity();
        assertEquals(GVWebViewActivity.class.getName(), toExam.getComponent().getClassName());
        GVWebViewActivity exam = Robolectric.buildActivity(GVWebViewActivity.class, toExam).setup().get();
        android.webkit.WebView web = webView(exam);
        String html;
        try (java.io.InputStream in = new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        assertTrue(html.contains("<p>发布游戏短视频时，下列哪种做法是允许的？</p>"));
        assertTrue(html.contains("obj.correctAnswer()\">发布自己录制的游戏实况<"));
        assertTrue(html.contains("obj.giveUp()\">搬运他人视频并标为原创<"));
        // the wrong answer gives up: the page closes, nothing opens
        ((GVWebViewActivity.JavaScriptCallBack) shadowOf(web).getJavascriptInterface("obj")).giveUp();
        assertTrue(exam.isFinishing());
        assertNull(shadowOf(exam).getNextStartedActivity());
        // the right answer goes on to the video release
        GVWebViewActivity again = Robolectric.buildActivity(GVWebViewActivity.class, toExam).setup().get();
        ((GVWebViewActivity.JavaScriptCallBack) shadowOf(webView(again)).getJavascriptInterface("obj")).correctAnswer();
        assertEquals(VideoReleaseActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    /** The system WebView inside the page's web view. */
    private static android.webkit.WebView webView(Activity page) {
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(com.torvenix.gamevideo.R.id.webView)).getView();
    }
}
