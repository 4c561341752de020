package com.fennonor.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.gf.p.bean.CloudArchiveShareVosBean;
import com.gf.p.bean.MyCloudFileEntity;
import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.http.BamenNewLoginModule;
import com.torvenix.stubserver.StubServer;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The MOD plug-in binds the service by its action and asks for the user's and the players' archives of a game. */
@RunWith(RobolectricTestRunner.class)
public class PluginModifierServiceTest {

    private List<MyCloudFileEntity> mine;
    private List<CloudArchiveShareVosBean> players;

    @Test
    public void pluginGetsArchiveListsThroughItsListener() throws Exception {
        BmConstants.APPLICATION = (Application) RuntimeEnvironment.getApplication();
        StubServer.start();
        Map<String, Object> login = MD5Util.getPublicNewParams(RuntimeEnvironment.getApplication());
        login.put("accountNumber", "bm1050");
        login.put("password", "pw105050");
        SystemUserCache.putId(1050);
        SystemUserCache.putToken(BamenNewLoginModule.getInstance().login(login).blockingFirst().getContent().getUserToken().getToken());
        PluginModifierService service = Robolectric.buildService(PluginModifierService.class).create().get();
        IMainAppService api = IMainAppService.Stub.asInterface(service.onBind(new Intent("com.torvenix.motifier.plugin")));
        IResultListener listener = new IResultListener.Stub() {
            @Override
            public void netDataCallBack(String type, String content) {
            }

            @Override
            public void onMyCloudFile(List<MyCloudFileEntity> list) {
                mine = list;
            }

            @Override
            public void onPlayerCloudFile(List<CloudArchiveShareVosBean> list, int ftype) {
                players = list;
            }
        };

        api.getNetData("getMyCloudFile**601", listener);
        api.getNetData("getPlayerCloudFile**601##1", listener);
        for (int i = 0; i < 500 && (mine == null || players == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNotNull(mine);
        assertEquals("gvoss/archive/1050", mine.get(0).getCloudArchiveUrl().substring(0, 18));
        assertEquals(12, players.get(0).getId());
    }
}
