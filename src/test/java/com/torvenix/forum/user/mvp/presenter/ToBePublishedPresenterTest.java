package com.torvenix.forum.user.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.forum.user.bean.ToBePulishedData;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** The to-be-published page (ToBePublishedActivity) lists the signed-in user's items in audit. */
@RunWith(RobolectricTestRunner.class)
public class ToBePublishedPresenterTest {

    @Test
    public void signedInUsersItemsInAudit_emptyForAnotherUser() throws Exception {
        StubServer.start();
        Object[] answer = new Object[1];
        boolean[] answered = new boolean[1];
        ToBePublishedPresenter p = new ToBePublishedPresenter(list -> { answer[0] = list; answered[0] = true; });
        for (long user : new long[]{1002, 1003}) {
            SystemUserCache.putId(user);
            Map<String, String> map = RequestHelperUtils.getRequestMap(RuntimeEnvironment.getApplication());
            map.put("page_start", "0");
            map.put("page_max", "10");
            answered[0] = false;
            p.getInterface(map);
            for (int i = 0; i < 500 && !answered[0]; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            @SuppressWarnings("unchecked")
            List<ToBePulishedData> list = (List<ToBePulishedData>) answer[0];
            if (user == 1002) {
                assertEquals(1, list.size());
                assertEquals("3", list.get(0).getAudit_state());
                assertEquals("赛车联盟", list.get(0).getForum_name());
                assertEquals("http://127.0.0.1:18080/video/5101.mp4", list.get(0).getVideo_data().getVideo_url());
            } else {
                assertEquals(0, list.size());
            }
        }
    }
}
