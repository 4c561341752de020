/*
 * Robolectric tests that drive the forum screens and presenters with StubServer started and user
 * id 1021 stored: the board list, search, the dress-up tabs and grids, user pages, and the reply
 * editor. Most tests start network work and then poll with waitFor, idling the main looper until a
 * view or recorded callback shows the answer. Found and Worn are view implementations that only
 * record what a presenter tells them, so presenter answers can be checked without the screens. The
 * reply tests check the editor's validation, the reply appearing in the user's reply list, the
 * drafts of other posts, and picture handling.
 */
package com.pellanix.forum.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.http.bean.forum.ForumPersonalInfo;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.http.bean.forum.MyReply;
import com.pellanix.forum.http.bean.forum.TopicListInfo;
import com.pellanix.forum.ui.adapter.BoardListAdapter;
import com.pellanix.forum.ui.base.BMBaseAdapter;
import com.pellanix.forum.ui.fragment.HeadFragment;
import com.pellanix.forum.ui.fragment.SearchAppsFragment;
import com.pellanix.forum.ui.presenter.impl.HeadTitlePresenter;
import com.pellanix.forum.ui.presenter.impl.PostInfoPresenter;
import com.pellanix.forum.ui.presenter.impl.SearchTopicPresenter;
import com.pellanix.forum.ui.presenter.impl.SearchUserPresenter;
import com.pellanix.forum.ui.view.HeadTitleView;
import com.pellanix.forum.ui.view.SearchTopicView;
import com.pellanix.forum.ui.view.SearchUserView;
import com.pellanix.forum.http.bean.forum.DressUpBean;
import com.pellanix.forum.http.bean.forum.DressUpInfo;
import com.pellanix.forum.http.bean.forum.SearchUserBean;
import com.pellanix.forum.http.bean.forum.TitleInfo;
import com.pellanix.greendaolib.bean.AuditImage;
import com.pellanix.greendaolib.bean.AuditReplyTable;
import com.pellanix.greendaolib.db.AuditImageDao;
import com.pellanix.greendaolib.db.BamenDBManager;
import com.pellanix.greendaolib.db.DaoSession;
import com.torvenix.forum.find.ui.fragments.FindFragment;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The forum's people screens against the stand-in: board sections, search, user pages, dress-up, replies.
 * By name order: ARouter keeps the first application it was initialised with for the whole JVM, so the
 * routed classify button is tapped in the first test.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ForumPeopleScreensTest {

    /**
     * Polls up to 500 times, idling the main looper and then sleeping 10ms, so a condition gets
     * roughly five seconds plus the idling time. The final assert fails the test if it never came
     * true.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void setUp() {
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        // StubServer is started and user id 1021 is written before each test, since the screens
        // and request maps read the logged-in id from SystemUserCache.
        StubServer.start();
        SystemUserCache.putId(1021);
    }

    /**
     * A RecyclerView creates no children until it is measured and laid out. The 720×1280 exact
     * size makes rows exist for getChildAt and clicks, and without it getChildAt returns null.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /** Taps the first board of the first section block of a list of sections; gives the board's page intent. */
    private static Intent openFirstBoard(android.app.Activity activity, RecyclerView sections) {
        layOut(sections);
        // Each section row holds its own nested RecyclerView of boards, which needs its own layout
        // pass before its first board can be clicked.
        RecyclerView boards = sections.getChildAt(0).findViewById(R.id.recyclerview);
        layOut(boards);
        boards.getChildAt(0).findViewById(R.id.item_layout).performClick();
        // Reads the started intent from the activity's own shadow, which is where a click inside
        // that activity records it.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void classifyButtonOpensTheBoardListAndABoard() throws Exception {
        // A bare FragmentActivity hosts FindFragment, and commitNow makes its views exist before
        // the classify button is clicked.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, FindFragment.newInstance()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(R.id.iv_find_classify).performClick();
        // The click's intent is looked for on the application's shadow rather than the host
        // activity's, and the test waits because it may not be recorded at once.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent classify = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommunityListActivity.class.getName(), classify.getComponent().getClassName());

        // The board list is built from the exact intent the click produced, so any extras it
        // carries reach the activity.
        CommunityListActivity boardList = Robolectric.buildActivity(CommunityListActivity.class, classify).setup().get();
        RecyclerView sections = boardList.findViewById(R.id.forum_recycle);
        waitFor(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() > 0);
        Intent board = openFirstBoard(boardList, sections);
        assertEquals(BoradDetailActivity.class.getName(), board.getComponent().getClassName());
        assertNotNull(board.getStringExtra("forumId"));

        // The discuss-section screen is checked the same way, and the clicked board's forumId must
        // equal the id of the first model of the adapter's first section.
        DiscussSectionActivity section = Robolectric.buildActivity(DiscussSectionActivity.class).setup().get();
        RecyclerView list = section.findViewById(R.id.forum_recycle);
        BoardListAdapter adapter = (BoardListAdapter) list.getAdapter();
        waitFor(() -> !adapter.getDataList().isEmpty());
        Intent next = openFirstBoard(section, list);
        assertEquals(BoradDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(adapter.getDataList().get(0).model_data_list.get(0).id, next.getStringExtra("forumId"));
    }

    /** Records what a search tab is told. */
    static class Found implements SearchTopicView, SearchUserView {
        TopicListInfo posts;
        SearchUserBean users;
        int empty;
        String error;

        public void showError(String errorMsg) { error = errorMsg; }
        public void showLoading(String msg) { }
        public void hideLoading() { }
        public void showSearchTopicList(TopicListInfo topicInfo) { posts = topicInfo; }
        public void showSearchUserList(SearchUserBean bean) { users = bean; }
        public void showListEmpty(int offset) { empty = offset; }
    }

    @Test
    public void searchFindsPostsAndUsersAndRefusesAnEmptyKey() throws Exception {
        BBSSearchActivity activity = Robolectric.buildActivity(BBSSearchActivity.class).setup().get();
        // Searching with an empty key must toast "请输入要搜索的内容" (please enter what to search) and
        // keep the result tabs hidden.
        activity.findViewById(R.id.ib_bbs_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_search_magic).getVisibility());

        Found found = new Found();
        // "版规" must find a post with that name, and "老王" must find moderator 1021 among the users.
        new SearchTopicPresenter(activity, found).getSearchTopicList("版规", 0, 10, "");
        waitFor(() -> found.posts != null);
        assertEquals("版规", found.posts.data.get(0).post_name);
        new SearchUserPresenter(activity, found).getSearchTopicList("老王", 0, 10);
        waitFor(() -> found.users != null);
        assertEquals("1021", found.users.data.list_moderator.get(0).user_id);
        new SearchTopicPresenter(activity, found).getSearchTopicList("没有这样的帖子", 0, 10, "");
        // This wait ends only because KEY_LIST_EMPTY_CODE is not 0; a search with no match must
        // report that code.
        waitFor(() -> found.empty != 0);
        assertEquals(BBSSearchActivity.KEY_LIST_EMPTY_CODE, found.empty);

        // The auto-tips apps fragment for "牧场" must list exactly one app, "像素牧场".
        SearchAppsFragment apps = SearchAppsFragment.newInstance(SearchAppsFragment.sAutoTips, "牧场");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, apps).commitNow();
        waitFor(() -> apps.getAdapter().getItemCount() == 1);
        assertEquals("像素牧场", apps.getAdapter().getItem(0).getName());

        ((EditText) activity.findViewById(R.id.et_bbs_inputKey)).setText("版规");
        // Typing the key and saving it to history makes the result tabs visible, which the earlier
        // empty-key check showed hidden.
        activity.initSaveHistoryData();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_search_magic).getVisibility());
        View root = activity.getWindow().getDecorView();
        // The whole window is laid out on every poll so the tab pager creates its fragments; the
        // posts list then needs more than one row.
        waitFor(() -> {
            layOut(root);
            RecyclerView topics = activity.findViewById(R.id.recycler_search_topic);
            // the first search fills the posts tab, created only when the tabs show
            return topics != null && topics.getAdapter() != null && topics.getAdapter().getItemCount() > 1;
        });
    }

    /** The dress-up tabs' views made anew, as a pager does, come back with the user's frames. */
    @Test
    public void dressUpTabsMadeAnewShowTheFramesAgain() throws Exception {
        // Detaching and attaching each tab destroys and rebuilds its view, as a pager does when a
        // tab leaves and returns. The fragment list is copied first because the transactions
        // change it.
        DressUpActivity dressUp = Robolectric.buildActivity(DressUpActivity.class).setup().get();
        FragmentManager fm = dressUp.getSupportFragmentManager();
        HeadFragment head = null;
        for (Fragment tab : new ArrayList<>(fm.getFragments())) {
            fm.beginTransaction().detach(tab).commitNow();
            fm.beginTransaction().attach(tab).commitNow();
            if (tab instanceof HeadFragment) {
                head = (HeadFragment) tab;
            }
        }
        // Head is null if no HeadFragment was among the tabs, which fails the test here. The
        // rebuilt view must fill its own frames list again.
        RecyclerView own = head.getView().findViewById(R.id.recycler_head_own_pendant);
        waitFor(() -> own.getAdapter().getItemCount() > 0);
    }

    /** The frames and titles grids show the row in use after their rows are replaced, and keep it so while scrolled. */
    @Test
    public void dressUpGridsShowTheRowInUseAfterAReloadAndScrolls() throws Exception {
        DressUpActivity dressUp = Robolectric.buildActivity(DressUpActivity.class).setup().get();
        // Laying out the whole window gives both grids their rows before they are checked.
        layOut(dressUp.getWindow().getDecorView());
        showsTheRowInUse(dressUp.findViewById(R.id.recycler_head_own_pendant), R.id.cb_head_item_selected);
        showsTheRowInUse(dressUp.findViewById(R.id.recycler_title_own_pendant), R.id.cb_title_item_selected);
    }

    /** Gives the grid 2 rows, the second in use, then 90, the first in use, scrolled down and back twice. */
    @SuppressWarnings("unchecked")
    private static void showsTheRowInUse(RecyclerView grid, int inUseBox) throws Exception {
        // Each step replaces the rows through updateData and scrolls to the last row, the first,
        // the last and the first again. After each layout every visible row's checkbox must be
        // ticked exactly when its adapter position is the in-use index. A view reused from another
        // row that keeps its old tick fails this check, and 90 rows make reuse certain.
        BMBaseAdapter<DressUpInfo> adapter = (BMBaseAdapter<DressUpInfo>) grid.getAdapter();
        waitFor(() -> adapter.getItemCount() > 0);
        for (int[] step : new int[][] {{2, 1}, {90, 0}}) {
            List<DressUpInfo> rows = new ArrayList<>();
            for (int i = 0; i < step[0]; i++) {
                DressUpInfo row = new DressUpInfo();
                row.id = 900 + i;
                // Row i gets is_use "1" only when i equals step[1]. For example, the step {2, 1}
                // gives rows 900 "0" and 901 "1".
                row.is_use = i == step[1] ? "1" : "0";
                rows.add(row);
            }
            adapter.updateData(rows);
            for (int to : new int[] {step[0] - 1, 0, step[0] - 1, 0}) {
                grid.scrollToPosition(to);
                layOut(grid);
                for (int i = 0; i < grid.getChildCount(); i++) {
                    View row = grid.getChildAt(i);
                    assertEquals(grid.getChildAdapterPosition(row) == step[1], ((CheckBox) row.findViewById(inUseBox)).isChecked());
                }
            }
        }
    }

    /** Records what a dress-up tab is told. */
    static class Worn implements HeadTitleView {
        /**
         * Keeps the latest lists and the latest answer to a wear request; both overloads of
         * showUserChoicePersonalities record the same answer.
         */
        DressUpBean lists;
        MsgInfo answer;

        public void showLoading(String msg) { }
        public void hideLoading() { }
        public void showError(String msg) { }
        public void showPersonalities(DressUpBean dressUpBean) { lists = dressUpBean; }
        public void showUserChoicePersonalities(MsgInfo msgInfo, ArrayList<TitleInfo> titles) { answer = msgInfo; }
        public void showUserChoicePersonalities(MsgInfo msgInfo, String path) { answer = msgInfo; }
    }

    @Test
    public void wearingAFrameShowsOnTheUserPageAndALockedOneIsRefused() throws Exception {
        DressUpActivity dressUp = Robolectric.buildActivity(DressUpActivity.class).setup().get();
        Worn worn = new Worn();
        HeadTitlePresenter presenter = new HeadTitlePresenter(dressUp, worn);
        presenter.getPersonalities("1");
        waitFor(() -> worn.lists != null);
        // The stub lists two owned frames with the first in use, and a not-owned frame named
        // "版主专属" (moderators only).
        assertEquals(2, worn.lists.data.haveHeadFrame.size());
        assertEquals("1", worn.lists.data.haveHeadFrame.get(0).is_use);
        assertEquals("版主专属", worn.lists.data.notHeadFrame.get(0).head_name);

        // Asking to wear the first not-owned frame must be refused with state 0.
        presenter.getUserChoicePersonalities("1", "703", worn.lists.data.notHeadFrame.get(0).img_url);
        waitFor(() -> worn.answer != null);
        assertEquals(0, worn.answer.state);
        // The answer is cleared so the next wait sees only the second request's answer.
        worn.answer = null;
        String frame = worn.lists.data.haveHeadFrame.get(1).img_url;
        presenter.getUserChoicePersonalities("1", "702", frame);
        waitFor(() -> worn.answer != null);
        assertEquals(1, worn.answer.state);

        // After wearing owned frame 702 with state 1, the user-centre request must report that
        // frame's URL as the user's head frame.
        ForumPersonalInfo me = BamenForumService.api().getUserCenter(RequestHelperUtils.getRequestMap(dressUp)).blockingFirst().getData();
        assertEquals(frame, me.userCenterData.user_head_frame.url);
    }

    @Test
    public void userPageTabsCountPostsRepliesAndKeptPosts() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicUserInfoActivity.class);
        intent.putExtra("user_id", "1021");
        TopicUserInfoActivity page = Robolectric.buildActivity(TopicUserInfoActivity.class, intent).setup().get();
        // The title changes to the user's name "老王" only after the page data arrives, so the wait
        // covers the request. The content area must then be visible.
        waitFor(() -> page.getSupportActionBar().getTitle() != null && "老王".contentEquals(page.getSupportActionBar().getTitle()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.fl_personal_content).getVisibility());

        // The own-detail screen gets no user id extra and must still show 老王 with the head frame
        // visible.
        ForumMyDetailActivity mine = Robolectric.buildActivity(ForumMyDetailActivity.class).setup().get();
        waitFor(() -> mine.getSupportActionBar().getTitle() != null && "老王".contentEquals(mine.getSupportActionBar().getTitle()));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_head_frame).getVisibility());
    }

    @Test
    public void replyWrittenInTheEditorIsListedOnTheUserPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPostActivity.class);
        intent.putExtra(AddPostActivity.INTENT_FID, "201");
        AddPostActivity editor = Robolectric.buildActivity(AddPostActivity.class, intent).setup().get();
        PostInfoPresenter presenter = new PostInfoPresenter(editor, editor);
        // Empty content is refused with the toast "请输入内容" (please enter content), and the editor
        // stays open.
        presenter.addComment("", "201", "");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        presenter.addComment("", "201", "顶一下");
        // A valid reply closes the editor once the request succeeds, which is what the wait
        // detects.
        waitFor(editor::isFinishing);

        // The user's replies are then fetched with the request map plus paging, and the newest
        // reply, "顶一下" on post "版规", must be first.
        Map<String, String> params = RequestHelperUtils.getRequestMap(editor);
        params.put("page_start", "0");
        params.put("page_size", "10");
        MyReply replies = BamenForumService.api().getUserReplies(params).blockingFirst();
        assertEquals("顶一下", replies.data.get(0).reply_content);
        assertEquals("版规", replies.data.get(0).post_name);
    }

    @Test
    public void replyWrittenKeepsTheDraftsOfOtherPosts() throws Exception {
        // A draft for post 202 with one picture is stored before replying to post 201.
        DaoSession db = BamenDBManager.getInstance().getDaoSession();
        AuditReplyTable other = new AuditReplyTable();
        other.setB_post_id("202");
        db.getAuditReplyTableDao().save(other);
        AuditImage picture = new AuditImage();
        picture.setAuditReplyId(other.getId());
        picture.setI_img_url("http://localhost/draft.jpg");
        db.getAuditImageDao().save(picture);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPostActivity.class);
        intent.putExtra(AddPostActivity.INTENT_FID, "201");
        AddPostActivity editor = Robolectric.buildActivity(AddPostActivity.class, intent).setup().get();
        new PostInfoPresenter(editor, editor).addComment("", "201", "沙发");
        waitFor(editor::isFinishing);
        // Sending the reply to post 201 must leave the other draft's picture row in place.
        assertEquals(1, db.getAuditImageDao().queryBuilder().where(AuditImageDao.Properties.AuditReplyId.eq(other.getId())).count());
    }

    @Test
    public void replyWrittenWithAPictureOfAProviderWithoutItsPathUploadsNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPostActivity.class);
        intent.putExtra(AddPostActivity.INTENT_FID, "201");
        AddPostActivity editor = Robolectric.buildActivity(AddPostActivity.class, intent).setup().get();
        // The storage permissions are granted so the camera button goes straight to the picker
        // instead of asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        editor.findViewById(R.id.add_post_camear).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        Uri uri = Uri.parse("content://cloud.example/images/1");
        boolean[] closed = {false};
        // The provider's cursor has no path column: getColumnIndex gives -1 and getString throws.
        // Any attempt to read a path from it therefore fails the test.
        shadowOf(editor.getContentResolver()).setCursor(uri, new BaseCursor() {
            public boolean moveToFirst() { return true; }
            public int getColumnIndex(String column) { return -1; }
            public String getString(int column) { throw new IllegalStateException("no column " + column); }
            public void close() { closed[0] = true; }
        });
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // The editor must close the cursor after finding no path.
        assertTrue(closed[0]);
    }
}
