/*
 * Opens MyFansActivity for user 2002 while 1001 is the cached user. It idles the main looper until
 * the list fills from StubServer and expects two rows.
 */
package com.torvenix.gamevideo.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.gamevideo.R;
import com.torvenix.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fans screen lists the users following the given user from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MyFansActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void listsTheFansOfTheUser() throws Exception {
        SystemUserCache.putId(1001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFansActivity.class).putExtra("userId", "2002");
        MyFansActivity activity = Robolectric.buildActivity(MyFansActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_gv_fans);
        // getAdapter() is called without a null check, so the adapter must already be set once
        // setup() returns. The loop stops at the first nonzero count or after about 5 seconds.
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // 2001 and 1001 follow 2002 (the forum and the video pages share one follow store)
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
