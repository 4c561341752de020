/*
 * Walks forum and short-video flows through the real screens under Robolectric against a stub
 * server started fresh for each test. Each test seeds SystemUserCache, passes the splash consent
 * with start(), then taps its way through. Started activities are not launched automatically: each
 * is taken from the shadow's started-intent list and built by hand, and activity results are
 * delivered the same way. Screens fill in asynchronously, so every check goes through await. await
 * polls a supplier while idling the main looper, and the supplier usually calls shown, which lays
 * out the window and finds a visible view by exact text. Server-side effects are checked by
 * reading the stub server's collections.
 */
package com.torvenix.forum.find;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pellanix.basecommonlib.dialog.RealAuthenticationPostDialog;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.forum.richeditor.RichEditor;
import com.pellanix.forum.ui.AddDiscussActivity;
import com.pellanix.forum.ui.AddPostActivity;
import com.pellanix.forum.ui.AuditActivity;
import com.pellanix.forum.ui.BoradDetailActivity;
import com.pellanix.forum.ui.TopicActivity;
import com.torvenix.downframework.utils.FileUtil;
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
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Forum and short-video jobs walked from the start (splash, 同意并继续, main screen): the search's user tab
 * with a follow that the user page and its follow list then agree on, a game page's short video opening
 * on itself, a moderator auditing a board's waiting posts, and pictures uploaded in the forum's editors.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumVideoJobsTest {

    /**
     * Replaced in setUp before every test, so each test starts from the server's initial data;
     * post() and the upload checks read it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        // Granted on the application shadow so storage, network and phone-state checks pass
        // without any permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
    }

    @Test
    public void searchUserTabFollowsAndTheUserPageCountsTheFollowList() throws Exception {
        // Signed out with id -1, so the 我 tab offers 登录/注册 and the flow has to log in through
        // LoginActivity.
        SystemUserCache.putLoginStatus(false);
        SystemUserCache.putId(-1);
        MainActivity main = start();
        View root = main.getWindow().getDecorView();
        main.findViewById(R.id.radio_my).performClick();
        await(() -> shown(root, "登录/注册")).performClick();
        // Robolectric only records the started intent; the test builds LoginActivity from it.
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.id_et_activity_login_inputUsername)).setText("bm1001");
        ((EditText) login.findViewById(R.id.id_et_activity_login_inputPassword)).setText("abc12345");
        login.findViewById(R.id.id_btn_activity_login_login).performClick();
        // await treats null as not ready, so the false case maps to null until the login screen
        // finishes itself.
        await(() -> login.isFinishing() ? true : null);

        // 社区 → 游戏 → its search, 用户 tab
        main.findViewById(R.id.radio_forum).performClick();
        await(() -> shown(root, "游戏")).performClick();
        // Waits until the game tab's search bar is laid out and shown, not only until the tab
        // label is visible.
        await(() -> shown(root, "游戏") != null && main.findViewById(R.id.cl_fragment_game_search).isShown() ? true : null);
        main.findViewById(R.id.cl_fragment_game_search).performClick();
        Intent toSearch = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), toSearch.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, toSearch).setup().get();
        View searchRoot = search.getWindow().getDecorView();

        // one character is refused with the server's message, listing nobody
        ((EditText) search.findViewById(R.id.id_ib_include_viewSearch_inputKey)).setText("八");
        // A one-character key; the server's refusal should show up as a toast.
        search.findViewById(R.id.tv_search).performClick();
        await(() -> shown(searchRoot, "用户")).performClick();
        await(() -> "搜索内容不能小于2个字符或者大于15个字符".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        RecyclerView users = search.findViewById(R.id.rlv_fragment_search_user);
        // After the refused search the user list stays empty.
        assertNull(shown(searchRoot, "小八的粉丝"));

        ((EditText) search.findViewById(R.id.id_ib_include_viewSearch_inputKey)).setText("小八");
        // Searching again in the same activity fills the users RecyclerView found above.
        search.findViewById(R.id.tv_search).performClick();
        // shown matches text exactly, so 小八 on the next line does not hit 小八的粉丝; row climbs to the
        // list item so its own buttons can be found.
        View fan = row(await(() -> shown(users, "小八的粉丝")));
        View me = row(await(() -> shown(users, "小八")));
        assertEquals("0帖子 · 0赞", ((TextView) fan.findViewById(R.id.tv_post_praise)).getText().toString());
        // the own row offers no follow; the other user's does
        assertEquals(View.GONE, me.findViewById(R.id.btn_follow).getVisibility());
        Button follow = fan.findViewById(R.id.btn_follow);
        assertEquals("+ 关注", follow.getText().toString());
        follow.performClick();
        // The row is found again on each poll because the list may bind a new item view once the
        // follow succeeds.
        await(() -> "已关注".contentEquals(((Button) row(shown(users, "小八的粉丝")).findViewById(R.id.btn_follow)).getText()) ? true : null);

        // the own row opens the user page: its follow count is the follow list's length
        clickable(shown(users, "小八")).performClick();
        // The own row was tapped through clickable, since the name view itself may not take taps.
        Intent toPage = shadowOf(search).getNextStartedActivity();
        assertEquals(ForumUserActivity.class.getName(), toPage.getComponent().getClassName());
        ForumUserActivity page = Robolectric.buildActivity(ForumUserActivity.class, toPage).setup().get();
        TextView concerns = page.findViewById(R.id.tv_concerns_num);
        // Two follows are expected: the one just made plus 手游小剪辑, both checked in the list below.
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
        // The supplier returns the tab itself once it exists and is shown, so await hands back the
        // view to tap.
        View videos = await(() -> {
            View tab = main.findViewById(R.id.rb_game_video);
            return tab != null && tab.isShown() ? tab : null;
        });
        videos.performClick();
        VideoDetailsActivity details = null;
        // Each pair is a title and the video_id that tapping its row must send; the opened feed
        // must start at that same video.
        for (String[] video : new String[][]{{"漂移教学", "601"}, {"一分钟过第三关", "502"}}) {
            View title = await(() -> shown(root, video[0]));
            View row = title;
            // Climbs from the title to the item root, the view that holds the click.
            while (row.getId() != R.id.root_layout) {
                row = (View) row.getParent();
            }
            row.performClick();
            Intent open = shadowOf(main).getNextStartedActivity();
            assertEquals(VideoDetailsActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(video[1], open.getStringExtra("video_id"));
            details = Robolectric.buildActivity(VideoDetailsActivity.class, open).setup().get();
            VideoNewFragment feed = (VideoNewFragment) details.getSupportFragmentManager().findFragmentById(R.id.video_fragment);
            // More than one entry means the feed has loaded the videos after the opened one, not
            // just that one.
            await(() -> feed.gvAdapter != null && feed.gvAdapter.getData().size() > 1 ? true : null);
            assertEquals(video[1], String.valueOf(feed.gvAdapter.getData().get(0).getId()));
            assertEquals(video[0], feed.gvAdapter.getData().get(0).getTitle());
        }

        // swiped on to 303 (星海战记): 下载 fetches the stand-in's package to the end (安装); 安装 sends the system installer's intent
        VideoNewFragment feed = (VideoNewFragment) details.getSupportFragmentManager().findFragmentById(R.id.video_fragment);
        // details is the activity opened for the last pair, 502; the loop waits until its feed
        // holds more than three videos.
        await(() -> feed.gvAdapter.getData().size() > 3 ? true : null);
        int at = 0;
        // Linear search for video 303; get throws once at passes the end of the list.
        while (feed.gvAdapter.getData().get(at).getId() != 303) {
            at++;
        }
        RecyclerView pages = details.findViewById(R.id.vf_recycler);
        pages.scrollToPosition(at);
        // A copy that the lambda can capture; at changes in the loop above.
        int page = at;
        View button = await(() -> {
            // The result is ignored; the call only lays the window out so the RecyclerView binds
            // the page it was scrolled to.
            shown(pages, "");
            RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(page);
            return holder == null ? null : holder.itemView.findViewById(R.id.gv_video_detail_down_game);
        });
        // the process keeps its first test's download folder (FileUtil.SAVED_PATH); this test's storage holds it, as on a device
        ShadowEnvironment.setExternalStorageDirectory(new File(FileUtil.SAVED_PATH).getParentFile().getParentFile().toPath());
        // The label inside the download button; its text moves to 安装 once the download is
        // complete.
        TextView word = button.findViewById(R.id.gv_progressButton_button);
        button.performClick();
        await(() -> "安装".contentEquals(word.getText()) ? true : null);
        Thread.sleep(2100); // the button takes one tap in two seconds
        button.performClick();
        // A final copy for the lambda, since details was reassigned in the loop.
        Activity screen = details;
        Intent install = await(() -> {
            // Drains every started intent and returns the first ACTION_VIEW one; any others are
            // dropped.
            for (Intent i = shadowOf(screen).getNextStartedActivity(); i != null; i = shadowOf(screen).getNextStartedActivity()) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) {
                    return i;
                }
            }
            return null;
        });
        // The package-archive MIME type is what the system installer's view intent carries.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void moderatorSignedInAtStartAuditsTheBoardsWaitingPosts() throws Exception {
        // Id, token and login flag are seeded before start, so the app starts already signed in as
        // this user.
        SystemUserCache.putId(1001);
        SystemUserCache.putToken("tok-1001");
        SystemUserCache.putLoginStatus(true);
        MainActivity main = start();
        View root = main.getWindow().getDecorView();

        // a board the user does not moderate shows no audit entry
        BoradDetailActivity other = openBoard(main, await(() -> shown(root, "王者攻略")));
        // Not VISIBLE, so either GONE or INVISIBLE passes.
        assertNotEquals(View.VISIBLE, other.findViewById(R.id.layout_manage_msg).getVisibility());

        BoradDetailActivity board = openBoard(main, await(() -> shown(root, "新手问答")));
        View audit = board.findViewById(R.id.layout_manage_msg);
        // On a board this user moderates, the audit entry is shown.
        assertEquals(View.VISIBLE, audit.getVisibility());
        // two posts, two comments and two replies wait
        await(() -> "6".contentEquals(((TextView) board.findViewById(R.id.tv_audit_read_count)).getText()) ? true : null);
        // Tapped only after the waiting count has loaded.
        audit.performClick();
        Intent toAudit = shadowOf(board).getNextStartedActivity();
        assertEquals(AuditActivity.class.getName(), toAudit.getComponent().getClassName());
        AuditActivity page = Robolectric.buildActivity(AuditActivity.class, toAudit).setup().get();
        View pageRoot = page.getWindow().getDecorView();
        // The two waiting posts, each reduced to its list row so decide can reach the row's admin
        // icon.
        View first = row(await(() -> shown(pageRoot, "怎么绑定手机")));
        View second = row(await(() -> shown(pageRoot, "下载很慢怎么办")));

        // Approval is confirmed by its toast before the second decision starts, so the two toasts
        // cannot be mixed up.
        decide(first, "通过");
        await(() -> "审核通过".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        decide(second, "不通过");
        await(() -> "已驳回".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        // On the server, approval sets audit_state to 1 and a rejected post is gone from
        // forum_posts.
        assertEquals("1", post(111).get("audit_state").getAsString());
        assertNull(post(112));
        // the approved post is listed on its board
        BoradDetailActivity listed = openBoard(main, await(() -> shown(root, "新手问答")));
        assertNotNull(await(() -> shown(listed.getWindow().getDecorView(), "怎么绑定手机")));
    }

    private static void decide(View row, String button) throws InterruptedException {
        // The admin icon opens a dialog; the latest one is taken as the dialog for this row.
        row.findViewById(R.id.iv_audit_item_admin).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Waits until the decision button is laid out in the dialog, then taps it.
        await(() -> shown(dialog.getWindow().getDecorView(), button)).performClick();
    }

    private JsonObject post(int id) {
        // Ids are compared as strings, so a number or a string id both match; entries without an
        // id are skipped, and null means no such post.
        for (JsonObject p : server.collection("forum_posts")) {
            if (p.has("id") && String.valueOf(id).equals(p.get("id").getAsString())) {
                return p;
            }
        }
        return null;
    }

    private static BoradDetailActivity openBoard(MainActivity main, View board) throws InterruptedException {
        // The board's text view may not take taps itself, so the tap goes to the nearest clickable
        // ancestor.
        clickable(board).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BoradDetailActivity.class.getName(), open.getComponent().getClassName());
        BoradDetailActivity detail = Robolectric.buildActivity(BoradDetailActivity.class, open).setup().get();
        View root = detail.getWindow().getDecorView();
        // Ready when either 发帖 is visible or the audit entry is shown, whichever comes first.
        await(() -> shown(root, "发帖") != null || detail.findViewById(R.id.layout_manage_msg).getVisibility() == View.VISIBLE ? true : null);
        // Twenty more idle rounds, about 400 ms of sleep, let the board's remaining queued work
        // finish before the caller checks it.
        for (int i = 0; i < 20; i++) {
            idle();
        }
        return detail;
    }

    /** Splash → 同意并继续 → the main screen, which opens on the find tab. */
    private static MainActivity start() throws InterruptedException {
        // The splash is the entry point; the consent dialog appears on it asynchronously.
        Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Dialogs that were once shown and are now dismissed are skipped; only a showing
                // dialog's 同意并继续 counts.
                View agree = dialog.isShowing() ? shown(dialog.getWindow().getDecorView(), "同意并继续") : null;
                if (agree != null) {
                    return agree;
                }
            }
            return null;
        }).performClick();
        // Waits until the splash starts its next activity, which must be MainActivity.
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The clickable row (or item) holding the view. */
    private static View row(View v) {
        // Climbs while the parent is a View other than a RecyclerView. If the top is reached
        // without meeting a RecyclerView, the original view is returned rather than the top.
        View row = v;
        while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row.getParent() instanceof RecyclerView ? row : v;
    }

    /** The nearest view from v up that takes taps. */
    private static View clickable(View v) {
        // Stops at the first clickable view; if none is clickable, the topmost view reached is
        // returned.
        View view = v;
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void idle() throws InterruptedException {
        // Runs what is queued on the main looper; the sleep gives other threads, such as network
        // requests to the stub server, time to answer.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T v = null;
        // Up to 400 rounds of idle, so at least eight seconds of sleep; null means not ready yet.
        for (int i = 0; i < 400 && v == null; i++) {
            idle();
            v = value.get();
        }
        // Fails the test when the value never appeared, and otherwise returns it.
        assertNotNull(v);
        return v;
    }

    /** The visible view showing exactly the text, after laying the window out. */
    private static View shown(View root, String text) {
        // Lays out the whole window at a fixed 720 by 1280, so newly added views get sizes and
        // lists bind their rows; the search still starts at root.
        View top = root.getRootView();
        top.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 720, 1280);
        return find(root, text);
    }

    private static View find(View v, String text) {
        // A view that is not VISIBLE is pruned with its whole subtree; ancestors above root are
        // not checked.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the whole text, so a view whose text only contains the search
        // text is not a match.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // Depth-first in child order; the first match wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void forumEditorsUploadTwoPicturesEachAndRefuseAnOverSizeOne() throws Exception {
        SystemUserCache.putId(1001);
        SystemUserCache.putToken("tok-1001");
        SystemUserCache.putLoginStatus(true);
        // Real-name status 1, so the check before 发帖 passes.
        SystemUserCache.putRealNameAuthentication(1);
        MainActivity main = start();
        View root = main.getWindow().getDecorView();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();

        // 发帖 on 新手问答: the real-name check passes, then the post editor
        BoradDetailActivity board = openBoard(main, await(() -> shown(root, "新手问答")));
        board.findViewById(R.id.layout_add_post).performClick();
        Intent check = await(() -> shadowOf(board).getNextStartedActivity());
        // The check is an activity that gives a result; it is built by hand and its result code
        // and intent are passed back to the board.
        Activity dialog = Robolectric.buildActivity(RealAuthenticationPostDialog.class, check).setup().get();
        shadowOf(board).receiveResult(check, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        Intent toEditor = await(() -> shadowOf(board).getNextStartedActivity());
        assertEquals(AddDiscussActivity.class.getName(), toEditor.getComponent().getClassName());
        AddDiscussActivity discuss = Robolectric.buildActivity(AddDiscussActivity.class, toEditor).setup().get();
        // The editor's content is rebuilt from the fragments it inserted, because the shadow
        // WebView only records scripts.
        String html = "";
        // big.jpg comes last and is refused, adding nothing, so only two pictures should be
        // uploaded.
        for (String name : new String[]{"a.jpg", "b.jpg", "big.jpg"}) {
            discuss.findViewById(R.id.add_discuss_add_picture).performClick();
            Intent pick = shadowOf(discuss).getNextStartedActivity();
            // The picker is answered with a file URI to a picture written into the cache dir.
            shadowOf(discuss).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(dir, name))));
            html += inserted(discuss.findViewById(R.id.add_discuss_content), name);
        }
        ((EditText) discuss.findViewById(R.id.add_discuss_title)).setText("两张截图");
        ((RichEditor) discuss.findViewById(R.id.add_discuss_content)).setHtml("截图如下" + html);
        discuss.findViewById(R.id.add_discuss_submit).performClick();
        JsonObject posted = await(() -> {
            for (JsonObject p : server.collection("forum_posts")) {
                if (p.has("post_name") && "两张截图".equals(p.get("post_name").getAsString())) {
                    return p;
                }
            }
            return null;
        });
        // Exactly two images were stored with the post, so the over-size picture was not uploaded.
        assertEquals(2, posted.getAsJsonArray("list_b_img").size());
        for (int i = 0; i < 2; i++) {
            // Images keep their picking order: the first is a.jpg, the second b.jpg.
            assertServed(posted.getAsJsonArray("list_b_img").get(i).getAsJsonObject().get("b_img_url").getAsString(), dir, i == 0 ? "a.jpg" : "b.jpg");
        }

        // the published post opens; its 说点什么吧: the reply editor picks from the gallery
        Intent toTopic = await(() -> shadowOf(discuss).getNextStartedActivity());
        // After publishing, the editor opens the new post, passing its id as topicId.
        assertEquals(posted.get("id").getAsString(), toTopic.getStringExtra("topicId"));
        TopicActivity topic = Robolectric.buildActivity(TopicActivity.class, toTopic).setup().get();
        topic.findViewById(R.id.topic_bottom_reply).performClick();
        AddPostActivity reply = Robolectric.buildActivity(AddPostActivity.class, await(() -> shadowOf(topic).getNextStartedActivity())).setup().get();
        html = "";
        for (String name : new String[]{"c.jpg", "d.jpg", "big.jpg"}) {
            reply.findViewById(R.id.add_post_camear).performClick();
            Intent pick = shadowOf(reply).getNextStartedActivity();
            // A gallery-style content URI made distinct per name by its hash; the cursor below
            // resolves it.
            Uri uri = Uri.parse("content://gallery.example/images/" + name.hashCode());
            String path = picture(dir, name).getPath();
            // The cursor answers the file's path for any column, so resolving the URI leads to the
            // real file.
            shadowOf(reply.getContentResolver()).setCursor(uri, new BaseCursor() {
                public boolean moveToFirst() { return true; }
                public int getColumnIndex(String column) { return 0; }
                public String getString(int column) { return path; }
                public void close() { }
            });
            shadowOf(reply).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
            html += inserted(reply.findViewById(R.id.add_post_content), name);
        }
        ((RichEditor) reply.findViewById(R.id.add_post_content)).setHtml("同问" + html);
        reply.findViewById(R.id.tv_right).performClick();
        JsonObject comment = await(() -> {
            for (JsonObject c : server.collection("forum_comments")) {
                if (c.has("content") && c.get("content").getAsString().startsWith("同问")) {
                    return c;
                }
            }
            return null;
        });
        // Takes the src attributes from the comment's HTML in order: c.jpg must come first, d.jpg
        // second, and a third must not exist.
        Matcher src = Pattern.compile(" src=\"([^\"]+)\"").matcher(comment.get("content").getAsString());
        for (String name : new String[]{"c.jpg", "d.jpg"}) {
            assertTrue(src.find());
            assertServed(src.group(1), dir, name);
        }
        assertFalse(src.find());
    }

    /** A small picture, or (big.jpg) one over the board's 5M limit. */
    private static File picture(File dir, String name) throws Exception {
        // big.jpg is made 6L << 20 bytes, 6,291,456, over the 5M limit; other names give a 4 by 4
        // JPEG.
        File f = new File(dir, name);
        if (name.startsWith("big")) {
            try (RandomAccessFile big = new RandomAccessFile(f, "rw")) {
                big.setLength(6L << 20);
            }
        } else {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB);
            // The first pixel comes from the name's hash, so the small files differ byte for byte
            // and each served copy can be matched.
            img.setRGB(0, 0, name.hashCode());
            javax.imageio.ImageIO.write(img, "jpg", f);
        }
        return f;
    }

    /**
     * What the editor's page inserts for the picked picture (its script, once the page is loaded), or for big.jpg
     * nothing but the over-size message.
     */
    private static String inserted(RichEditor editor, String name) throws InterruptedException {
        // For big.jpg the only effect is the over-size toast; nothing is inserted.
        if (name.startsWith("big")) {
            await(() -> "图片过大，请选择5M以内的图片（动图3M以内）".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
            return "";
        }
        // The last script is remembered so that only a newer insert call counts.
        String before = shadowOf(editor).getLastEvaluatedJavascript();
        // Finishing the page load makes the editor run the insert it has pending.
        shadowOf(editor).getWebViewClient().onPageFinished(editor, "");
        String js = await(() -> {
            String last = shadowOf(editor).getLastEvaluatedJavascript();
            return last != null && !last.equals(before) && last.startsWith("RE.insertHTML(") ? last : null;
        });
        // Strips the RE.insertHTML(' prefix and the '); suffix and turns \x3c escapes back into <,
        // so what is left is the inserted HTML.
        return js.substring("RE.insertHTML('".length(), js.length() - "');".length()).replace("\\x3c", "<");
    }

    /** The address answers the picture's bytes. */
    private static void assertServed(String address, File dir, String name) throws Exception {
        // The picture must be served by the stub server on its port, and the bytes fetched must
        // equal the local file.
        assertTrue(address, address.startsWith("http://localhost:" + StubServer.PORT + "/"));
        try (InputStream in = new URL(address).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(dir, name).toPath()), readAll(in));
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads until read returns -1 at end of stream; with a non-empty buffer read never returns
        // 0.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void videoExamRightAnswerOpensReleaseAWrongOneLeaves() throws Exception {
        // User 1002 is seeded signed in with a phone number; the exam page is expected on the
        // first 发视频.
        SystemUserCache.putId(1002);
        SystemUserCache.putToken("tok-1002");
        SystemUserCache.putTel("13800001002");
        SystemUserCache.putLoginStatus(true);
        MainActivity main = start();
        main.findViewById(R.id.radio_forum).performClick();
        idle();
        // From the forum tab, the first 发视频 opens the exam web page instead of the release screen.
        Intent toExam = submitVideo(main);
        assertEquals(GVWebViewActivity.class.getName(), toExam.getComponent().getClassName());
        GVWebViewActivity exam = Robolectric.buildActivity(GVWebViewActivity.class, toExam).setup().get();
        android.webkit.WebView web = webView(exam);
        String html;
        // The HTML is fetched from the URL the WebView last loaded, because the shadow WebView
        // does not render the page.
        try (java.io.InputStream in = new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        assertTrue(html.contains("<p>发布游戏短视频时，下列哪种做法是允许的？</p>"));
        // Captures the onclick script of the right answer's option.
        Matcher right = Pattern.compile("onclick=\"([^\"]*)\">发布自己录制的游戏实况<").matcher(html);
        assertTrue(right.find());
        assertEquals("obj.examPass();obj.correctAnswer()", right.group(1));
        assertTrue(html.contains("obj.giveUp()\">搬运他人视频并标为原创<"));
        // the wrong answer gives up: the page closes, nothing opens
        ((GVWebViewActivity.JavaScriptCallBack) shadowOf(web).getJavascriptInterface("obj")).giveUp();
        assertTrue(exam.isFinishing());
        assertNull(shadowOf(exam).getNextStartedActivity());
        // the right answer's calls, in the page's order: the pass is kept and the video release opens
        GVWebViewActivity again = Robolectric.buildActivity(GVWebViewActivity.class, toExam).setup().get();
        Object bridge = shadowOf(webView(again)).getJavascriptInterface("obj");
        // Calls each method named in the onclick script in order, by reflection: obj.examPass()
        // becomes examPass, then correctAnswer.
        for (String call : right.group(1).split(";")) {
            bridge.getClass().getMethod(call.substring("obj.".length(), call.length() - "()".length())).invoke(bridge);
        }
        assertEquals(VideoReleaseActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
        // the next 发视频 skips the exam
        assertEquals(VideoReleaseActivity.class.getName(), submitVideo(main).getComponent().getClassName());
    }

    /** The find tab's menu → 发视频; what it opens. */
    private static Intent submitVideo(MainActivity main) {
        // The find tab's menu opens a popup; the latest popup window holds the 发视频 entry.
        main.findViewById(R.id.iv_find_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_forum_submit_video).performClick();
        // May be null if the tap starts nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    /** The system WebView inside the page's web view. */
    private static android.webkit.WebView webView(Activity page) {
        // The page's web view wraps a system WebView; getView returns it so its shadow can be
        // inspected.
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(com.torvenix.gamevideo.R.id.webView)).getView();
    }
}
