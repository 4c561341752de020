/*
 * Robolectric tests of the forum search presenters for posts, videos and users. Each presenter is
 * driven with a hand-written view that only captures what the presenter passes back. Requests are
 * built on the common request map with paging and the search text and sent to the local stub
 * server, while waitFor pumps the main looper until the captured field is set. The user test also
 * follows a found user and undoes it, and a last test checks that a page of found users with a
 * moderator list can be serialized.
 */
package com.torvenix.forum.find.search.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.forum.find.search.bean.SearchPostBean;
import com.torvenix.forum.find.search.bean.SearchUserBean;
import com.torvenix.forum.find.search.bean.SearchUserData;
import com.torvenix.forum.find.search.bean.SearchUserInfoData;
import com.torvenix.forum.find.search.bean.SearchVideoBean;
import com.torvenix.forum.find.search.mvp.contract.SearchPostContract;
import com.torvenix.forum.find.search.mvp.contract.SearchUserContract;
import com.torvenix.forum.find.search.mvp.contract.SearchVideoContract;
import com.torvenix.forum.find.search.mvp.model.SearchPostModel;
import com.torvenix.forum.find.search.mvp.model.SearchUserModel;
import com.torvenix.forum.find.search.mvp.model.SearchVideoModel;
import com.torvenix.forum.find.search.mvp.presenter.SearchPostPresenter;
import com.torvenix.forum.find.search.mvp.presenter.SearchUserPresenter;
import com.torvenix.forum.find.search.mvp.presenter.SearchVideoPresenter;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.stubserver.StubServer;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.ScopeProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SearchPresenterTest {

    /**
     * Keeps the last list shown and the last error message; the other callbacks ignore their
     * input.
     */
    static class PostView implements SearchPostContract.View {
        List<SearchPostBean> data;
        String error;

        public void showLoadingView() { }
        public void showErrorView(String msg) { error = msg; }
        public void showNoDataView() { }
        public void showData(boolean isRefresh, List<SearchPostBean> list) { data = list; }
        public void loadMoreFail() { }
        public void loadMoreEnd() { }
        /**
         * With an unbound scope no lifecycle disposes the presenter's subscriptions before the
         * response arrives.
         */
        public <T> AutoDisposeConverter<T> bindAutoDispose() { return AutoDispose.autoDisposable(ScopeProvider.UNBOUND); }
        public void setPresenter(SearchPostContract.Presenter presenter) { }
    }

    static class VideoView implements SearchVideoContract.View {
        List<SearchVideoBean> data;

        public void showLoadingView() { }
        public void showErrorView(String msg) { }
        public void showNoDataView() { }
        public void showData(boolean isRefresh, List<SearchVideoBean> list) { data = list; }
        public void loadMoreFail() { }
        public void loadMoreEnd() { }
        public <T> AutoDisposeConverter<T> bindAutoDispose() { return AutoDispose.autoDisposable(ScopeProvider.UNBOUND); }
        public void setPresenter(SearchVideoContract.Presenter presenter) { }
    }

    static class UserView implements SearchUserContract.View {
        List<SearchUserBean> data;
        /**
         * Holds the response from the latest follow change; the position argument is dropped.
         */
        GVDataObject follow;

        public void showLoadingView() { }
        public void showErrorView(String msg) { }
        public void showNoDataView() { }
        public void showData(boolean isRefresh, List<SearchUserBean> list) { data = list; }
        public void loadMoreFail() { }
        public void loadMoreEnd() { }
        public void alterAttention(GVDataObject res, int pos) { follow = res; }
        public <T> AutoDisposeConverter<T> bindAutoDispose() { return AutoDispose.autoDisposable(ScopeProvider.UNBOUND); }
        public void setPresenter(SearchUserContract.Presenter presenter) { }
    }

    /**
     * At most 500 rounds of draining the main looper and sleeping 10 ms. It returns on timeout
     * without failing, so a later assert or a null list exposes the timeout.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Starts from the shared request map and adds the first page of ten results, with the keyword
     * under query_content.
     */
    static Map<String, String> query(String keyword) {
        Map<String, String> map = RequestHelperUtils.getRequestMap(RuntimeEnvironment.getApplication());
        map.put("page_start", "0");
        map.put("page_max", "10");
        map.put("query_content", keyword);
        return map;
    }

    @Test
    public void postsAndVideosAreFoundByKeyword() throws Exception {
        StubServer.start();
        // Sets 1001 as the cached user id before any request is built.
        SystemUserCache.putId(1001);
        PostView posts = new PostView();
        new SearchPostPresenter(posts, new SearchPostModel()).searchPostList(query("王者荣耀"));
        VideoView videos = new VideoView();
        // The video search sends an empty query_content and puts its search text under "content".
        Map<String, String> byContent = query("");
        byContent.put("content", "彩蛋");
        new SearchVideoPresenter(videos, new SearchVideoModel()).searchVideoList(byContent);
        waitFor(() -> posts.data != null && videos.data != null);
        List<Integer> ids = new java.util.ArrayList<>();
        for (SearchPostBean p : posts.data) {
            ids.add(p.getId());
            // Every returned post must carry the keyword in its name or its introduction, which
            // are joined here for the check.
            assertTrue((p.getPost_name() + p.getPost_content_introduction()).contains("王者荣耀"));
        }
        // Both posts must be present with 513 ranked before 511; a missing 511 gives -1 and fails
        // the check.
        assertTrue(ids.indexOf(513) >= 0 && ids.indexOf(513) < ids.indexOf(511));
        assertEquals(1, videos.data.size());
        assertEquals(303, videos.data.get(0).getId());
        // The single matching video is 303, and its author nickname is the expected one.
        assertEquals("游戏达人", videos.data.get(0).getVideo_user_nick());
    }

    @Test
    public void aOneCharacterKeywordIsRefusedWithTheServersReason() throws Exception {
        StubServer.start();
        PostView posts = new PostView();
        // A one-character keyword is below the server's two-character minimum, and the server's
        // message, which states the 2 to 15 character range, must reach showErrorView unchanged.
        new SearchPostPresenter(posts, new SearchPostModel()).searchPostList(query("王"));
        waitFor(() -> posts.error != null);
        assertEquals("搜索内容不能小于2个字符或者大于15个字符", posts.error);
    }

    /** The users tab (page_start counts from 1): a found user, then a follow, undone again. */
    @Test
    public void usersAreFoundByNickname_andCanBeFollowed() throws Exception {
        StubServer.start();
        SystemUserCache.putId(1001);
        UserView users = new UserView();
        SearchUserPresenter presenter = new SearchUserPresenter(users, new SearchUserModel());
        // The user search takes search_content instead of query_content and counts pages from 1.
        Map<String, String> map = query("");
        map.remove("query_content");
        map.put("search_content", "游戏达人");
        map.put("page_start", "1");
        presenter.searchUserList(map);
        waitFor(() -> users.data != null);
        SearchUserBean found = null;
        for (SearchUserBean u : users.data) {
            // Keeps the last user with id "2001"; if none is found, found stays null and the next
            // line throws.
            found = "2001".equals(u.getUser_id()) ? u : found;
        }
        // Before the follow, the state is "0" and user 2001 has one release.
        assertEquals("0", found.getFollow_state());
        assertEquals(1, found.getRelease_num());

        Map<String, String> follow = RequestHelperUtils.getRequestMap(RuntimeEnvironment.getApplication());
        follow.put("by_user_id", "2001");
        // Flag 1 follows, and the flag 2 call below undoes the follow.
        follow.put("flag", "1");
        presenter.alterAttention(follow, 0);
        waitFor(() -> users.follow != null);
        // 2001 already follows 1001: the follow is mutual
        assertEquals("2", String.valueOf(users.follow.getData()));
        // Cleared so that the next wait sees the unfollow response rather than the earlier one.
        users.follow = null;
        follow.put("flag", "2");
        presenter.alterAttention(follow, 0);
        waitFor(() -> users.follow != null);
        // After the unfollow the state reads "0" again.
        assertEquals("0", String.valueOf(users.follow.getData()));
    }

    /** A found users' page with a moderator in it can be written out, as an extra is. */
    @Test
    public void aUsersPageWithAModeratorIsSerializable() throws Exception {
        SearchUserData moderator = new SearchUserData();
        moderator.setUser_id("2001");
        SearchUserInfoData page = new SearchUserInfoData();
        page.setList_moderator(new ArrayList<>());
        page.getList_moderator().add(moderator);
        // writeObject throws NotSerializableException if any object reached from the page is not
        // Serializable, so the test passes by finishing without an exception; it needs no server.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(page);
    }
}
