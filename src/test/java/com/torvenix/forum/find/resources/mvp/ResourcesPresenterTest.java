/*
 * Seeds the StubServer with one published post and a recommend entry pointing at it, then asks
 * ResourcesPresenter for the resources list and the bulletins together. The fake view records both
 * lists, and the test waits until both are set. It then checks that the picked post leads the list
 * with its author's nick and its video, and that the first bulletin has the expected name. The
 * seeded records are removed in a finally block, so later tests see the server's collections
 * without them.
 */
package com.torvenix.forum.find.resources.mvp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.forum.find.resources.bean.ResourcesBean;
import com.torvenix.forum.find.resources.bean.ResourcesBulletinBean;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvenix.stubserver.StubServer;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.ScopeProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ResourcesPresenterTest {

    /**
     * Records the post list from showData and the bulletin list from showBulletinData. The two
     * requests fill separate fields, so the order in which they arrive does not matter.
     */
    static class View implements ResourcesContract.View {
        List<ResourcesBean.SelectedPostListBean> data;
        List<ResourcesBulletinBean> bulletins;

        public void showLoadingView() { }
        public void showErrorView() { }
        public void showNoDataView() { }
        public void showData(boolean bRefresh, List<ResourcesBean.SelectedPostListBean> list) { data = list; }
        public void showBulletinData(List<ResourcesBulletinBean> list) { bulletins = list; }
        public void loadMoreFail() { }
        public void loadMoreEnd() { }
        public <T> AutoDisposeConverter<T> bindAutoDispose() { return AutoDispose.autoDisposable(ScopeProvider.UNBOUND); }
        public void setPresenter(ResourcesContract.Presenter presenter) { }
    }

    @Test
    public void resourcesListHoldsTheSelectedPostsAndTheBulletins() throws Exception {
        // a board's published post picked first for the recommended (selected) list
        StubServer server = StubServer.start();
        // Post 9501 in forum 32, by user 2001, with audit_state 1, no images and one video. The
        // test later expects exactly one video on the returned item.
        JsonObject post = JsonParser.parseString("{\"id\":\"9501\",\"post_name\":\"怀旧游戏合集下载\",\"forum_id\":\"32\","
                + "\"forum_name\":\"资源分享\",\"bamen_user_id\":\"2001\",\"audit_state\":\"1\",\"create_time\":\"2026-12-12 09:00:00\","
                + "\"list_b_img\":[],\"list_b_video\":[{\"b_video_url\":\"http://127.0.0.1:18080/video/p9501.mp4\"}]}").getAsJsonObject();
        // Recommend entry for post 9501 with sort -1. The assertions read this post at index 0, so
        // they rely on it coming first.
        JsonObject pick = JsonParser.parseString("{\"post_id\":\"9501\",\"sort\":-1}").getAsJsonObject();
        server.collection("forum_posts").add(post);
        server.collection("recommend_posts").add(pick);
        // Everything after seeding runs inside try, so the finally block removes the records even
        // when an assertion fails.
        try {
        SystemUserCache.putId(1001);
        View view = new View();
        ResourcesPresenter presenter = new ResourcesPresenter(view, new ResourcesModel());
        Map<String, String> map = RequestHelperUtils.getRequestMap(RuntimeEnvironment.getApplication());
        map.put("page_start", "0");
        map.put("page_max", "10");
        map.put("post_show_state", "1");
        presenter.getResourceList(map);
        // The bulletin request is sent with an empty parameter map.
        presenter.getResourceBulletin(new HashMap<>());
        // Loops until both callbacks have fired, at most 500 rounds of about 10 ms each.
        for (int i = 0; i < 500 && (view.data == null || view.bulletins == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("怀旧游戏合集下载", view.data.get(0).getPost_name());
        // The seeded post carries only bamen_user_id 2001 and no nick, so the nick checked here
        // must come from that user's record.
        assertEquals("游戏达人", view.data.get(0).getUser_nick());
        assertEquals(1, view.data.get(0).getList_b_video().size());
        assertEquals("社区公约", view.bulletins.get(0).getB_notice_name());
        } finally {
            // Removes the same objects that were added, leaving the collections as they were
            // before the test.
            server.collection("forum_posts").remove(post);
            server.collection("recommend_posts").remove(pick);
        }
    }
}
