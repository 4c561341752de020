/*
 * Logs in as user 1050 by account name and caches its id and token. It then builds
 * ShareCloudFilePresenter with an anonymous view that writes into the test's fields and lists the
 * user's archives of game 601. The last archive is offered twice: first with an over-long title,
 * which is refused with status 0, then with a short title and the archive's identification, which
 * gives status 1. Finally ShareCloudFileModel reads the pending shares directly to check the new
 * share's title and path.
 */
package com.torvenix.pellanix.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.gf.p.bean.CloudArchiveShareVosBean;
import com.gf.p.bean.MyCloudFileEntity;
import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.http.BamenNewLoginModule;
import com.torvenix.pellanix.mvp.contract.ShareCloudFileContract;
import com.torvenix.pellanix.mvp.model.ShareCloudFileModel;
import com.torvenix.stubserver.StubServer;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 分享存档: an own archive is offered with title and description and waits for audit; a long title is refused. */
@RunWith(RobolectricTestRunner.class)
public class ShareCloudFilePresenterTest {

    private int answers;
    private int status;
    private List<MyCloudFileEntity> mine;

    /**
     * The fields are written by the anonymous view. This polls for up to 500 rounds of 10 ms and
     * then resets the counter for the next presenter call.
     */
    private void await() throws InterruptedException {
        for (int i = 0; i < 500 && answers == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        answers = 0;
    }

    @Test
    public void ownArchiveIsSharedForAudit() throws Exception {
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        Context context = RuntimeEnvironment.getApplication();
        StubServer.start();
        Map<String, Object> login = MD5Util.getPublicNewParams(context);
        login.put("accountNumber", "bm1050");
        login.put("password", "pw105050");
        SystemUserCache.putId(1050);
        SystemUserCache.putToken(BamenNewLoginModule.getInstance().login(login).blockingFirst().getContent().getUserToken().getToken());
        ShareCloudFilePresenter presenter = new ShareCloudFilePresenter(context, new ShareCloudFileContract.View() {
            @Override
            public void shareCloudFile(int s, String message) {
                status = s;
                answers++;
            }

            @Override
            public void queryDowloadCloudInfo(List<MyCloudFileEntity> data) {
                mine = data;
                answers++;
            }
        });
        Map<String, Object> game = MD5Util.getPublicParams(context);
        game.put("appId", 601);
        presenter.queryDowloadCloudInfo(game);
        await();
        // The last archive in the list is the one shared, so the list must not be empty.
        MyCloudFileEntity archive = mine.get(mine.size() - 1);

        // The title is longer than twenty characters and the identification is empty. Status 0
        // marks the refusal.
        presenter.shareCloudFile(context, 601, archive.getId(), "这是一个超过二十个字的存档标题这是一个超过二十个字", "说明", "");
        await();
        assertEquals(0, status);
        // The same archive with a short title and its own identification is accepted.
        presenter.shareCloudFile(context, 601, archive.getId(), "满仓存档", "仓库全满", archive.getIdentification());
        await();
        assertEquals(1, status);

        Map<String, Object> pending = MD5Util.getPublicParams(context);
        // status "0" selects shares still waiting for audit. The new share must be the last of
        // them, pointing at the archive's own cloud URL.
        pending.put("status", "0");
        List<CloudArchiveShareVosBean> shares = new ShareCloudFileModel().getMyShareList(pending).blockingFirst().getContent();
        assertEquals("满仓存档", shares.get(shares.size() - 1).getTitle());
        assertEquals(archive.getCloudArchiveUrl(), shares.get(shares.size() - 1).getNewCloudArchivePath());
    }
}
