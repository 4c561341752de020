/*
 * Exercises FindPresenter against the StubServer: first the forum tab list, then the forum
 * permission for two different signed-in users. One presenter and one fake view are reused for all
 * three requests, and waitFor pumps the main looper until the matching field is set. The
 * permission field is cleared between users so the second wait sees the new reply, not the old
 * one.
 */
package com.torvenix.forum.find.ui.mvp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.forum.bean.TabIndexData;
import com.torvenix.forum.find.ui.baen.ForumPermissionBean;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.stubserver.StubServer;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.ScopeProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FindPresenterTest {

    /**
     * Stores the tab reply and the permission reply in separate fields so the test can wait on
     * each one.
     */
    static class View implements FindContract.View {
        TabIndexData tabs;
        ForumPermissionBean permission;

        @Override
        public void setForumTabData(TabIndexData response) {
            tabs = response;
        }

        @Override
        public void setForumPermission(ForumPermissionBean response) {
            permission = response;
        }

        @Override
        public <T> AutoDisposeConverter<T> bindAutoDispose() {
            return AutoDispose.autoDisposable(ScopeProvider.UNBOUND);
        }

        @Override
        public void setPresenter(FindContract.Presenter presenter) {
        }
    }

    /**
     * Polls up to 500 rounds, idling the main looper and sleeping 10 ms each time. It returns
     * without error on timeout.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void tabsComeInSortOrderWithStartPage_andPermissionsFollowTheUser() throws Exception {
        StubServer.start();
        View view = new View();
        FindPresenter presenter = new FindPresenter(view, new FindModel());
        presenter.getForumTabData();
        waitFor(() -> view.tabs != null);
        // Four tabs are expected, the second with the name checked below, and location_id 3 as the
        // start page.
        assertEquals(4, view.tabs.getData().getList().size());
        assertEquals("游戏", view.tabs.getData().getList().get(1).getTab_name());
        assertEquals("3", view.tabs.getData().getLocation_id());

        // The tab data was fetched before any user id was set. The permission request runs after
        // user 1001 is put here.
        SystemUserCache.putId(1001);
        Map<String, String> params = RequestHelperUtils.getRequestMap(RuntimeEnvironment.getApplication());
        presenter.getForumPermission(params);
        waitFor(() -> view.permission != null);
        assertEquals("1", view.permission.state);

        // Cleared so the wait below cannot pass on user 1001's reply.
        view.permission = null;
        SystemUserCache.putId(7);
        presenter.getForumPermission(RequestHelperUtils.getRequestMap(RuntimeEnvironment.getApplication()));
        waitFor(() -> view.permission != null);
        // User 7 is expected to get state 0, where user 1001 got 1.
        assertEquals("0", view.permission.state);
    }
}
