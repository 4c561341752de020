/*
 * CloudFileListPresenter is driven with a recording View. The presenter answers asynchronously,
 * and each callback stores its argument and bumps answers. await pumps the main looper until an
 * answer arrives and then resets the counter, so each presenter call needs exactly one await
 * before the next call. setUp logs in as user 1050 through BamenNewLoginModule and caches the id
 * and token, so the cloud requests run as that user.
 */
package com.torvenix.pellanix.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.fennonor.home.mvp.model.entity.CloudEntity;
import com.gf.p.bean.MyCloudFileEntity;
import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.data.CloudFileBean;
import com.torvenix.pellanix.http.BamenNewLoginModule;
import com.torvenix.pellanix.mvp.contract.CloudFileListContract;
import com.torvenix.stubserver.StubServer;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Cloud saves of the logged-in user: the shared list of a game, the user's own list, delete. */
@RunWith(RobolectricTestRunner.class)
public class CloudFileListPresenterTest {

    private final View view = new View();
    private final Context context = RuntimeEnvironment.getApplication();
    private CloudFileListPresenter presenter;

    @Before
    public void setUp() {
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        StubServer.start();
        // The login uses the new-style public params, with the phone number given as
        // accountNumber.
        Map<String, Object> login = MD5Util.getPublicNewParams(context);
        login.put("accountNumber", "13800001050");
        login.put("password", "pw105050");
        // The id is cached separately from the login reply. The folder path checked later ends in
        // this 1050.
        SystemUserCache.putId(1050);
        SystemUserCache.putToken(BamenNewLoginModule.getInstance().login(login).blockingFirst().getContent().getUserToken().getToken());
        presenter = new CloudFileListPresenter(context, view);
    }

    /**
     * Runs at most 500 rounds of 10 ms, about five seconds, and idles the main looper each round
     * so posted callbacks run. If no answer comes it simply returns, and the following assertions
     * fail. Resetting answers lets the next await wait for the next callback.
     */
    private void await() throws InterruptedException {
        for (int i = 0; i < 500 && view.answers == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        view.answers = 0;
    }

    /**
     * Game 601 with its package name, used as the params of getCloudInfo and
     * queryDowloadCloudInfo.
     */
    private Map<String, Object> game() {
        Map<String, Object> map = MD5Util.getPublicParams(context);
        map.put("appId", 601);
        map.put("packageName", "com.example.farmland");
        return map;
    }

    @Test
    public void sharedListPagesAndSettingsNameTheUsersFolder() throws Exception {
        // Between the two calls the fourth argument goes from 1 to 2 while the fifth stays 1. The
        // one share returned has id 12, then 11, so shares come by descending id.
        presenter.getCloudFileList(context, 601, -1L, 1, 1);
        await();
        assertEquals("开心农场", view.list.getAppInfo().getApp().getName());
        assertEquals(1, view.list.getCloudArchiveShareVos().size());
        assertEquals(12, view.list.getCloudArchiveShareVos().get(0).getId());
        presenter.getCloudFileList(context, 601, -1L, 2, 1);
        await();
        assertEquals(11, view.list.getCloudArchiveShareVos().get(0).getId());

        presenter.getCloudInfo(game());
        await();
        assertEquals("gvoss/archive/1050", view.info.getCloudArchivePath());
    }

    @Test
    public void ownArchiveIsDeletedOnce() throws Exception {
        presenter.queryDowloadCloudInfo(game());
        await();
        // before is read from the list itself, so the later check doesn't depend on how many
        // archives the user starts with. The list must hold at least one archive.
        int before = view.mine.size();
        long id = view.mine.get(0).getId();

        presenter.deleteCloudFile(context, String.valueOf(id));
        await();
        assertEquals(1, view.code);
        presenter.queryDowloadCloudInfo(game());
        await();
        assertEquals(before - 1, view.mine.size());

        // Deleting the same id again answers code 0 with a message, where the first delete
        // answered 1.
        presenter.deleteCloudFile(context, String.valueOf(id));
        await();
        assertEquals(0, view.code);
        assertNotNull(view.msg);
    }

    /**
     * Records the last argument of each callback. Callbacks whose argument no test reads only
     * count the answer, so an await after them still returns.
     */
    private static class View implements CloudFileListContract.View {
        int answers;
        CloudFileBean list;
        CloudEntity info;
        List<MyCloudFileEntity> mine;
        int code;
        String msg;

        @Override
        public void getCloudFileList(CloudFileBean entity) {
            list = entity;
            answers++;
        }

        @Override
        public void deleteCloudFile(int code, String msg) {
            this.code = code;
            this.msg = msg;
            answers++;
        }

        @Override
        public void getCloudInfo(CloudEntity entity) {
            info = entity;
            answers++;
        }

        @Override
        public void saveCloudInfo(boolean isShow, String msg) {
            answers++;
        }

        @Override
        public void editArchiveName(int code, String msg) {
            answers++;
        }

        @Override
        public void queryDowloadCloudInfo(List<MyCloudFileEntity> myCloudBeans) {
            mine = myCloudBeans;
            answers++;
        }
    }
}
