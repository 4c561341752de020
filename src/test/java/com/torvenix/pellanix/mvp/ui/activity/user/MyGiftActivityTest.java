package com.torvenix.pellanix.mvp.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.adapter.AppGiftAdapter;
import com.torvenix.pellanix.mvp.ui.fragment.appdetail.MyGiftCanReceiveFragment;
import com.torvenix.pellanix.mvp.ui.fragment.appdetail.MyGiftReceivedFragment;
import com.torvenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 我的礼包: receiving a bag on the "can receive" tab takes it off that list with its code.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGiftActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        SystemUserCache.putId(1002);
        SystemUserCache.putToken("tok-1002");
        SystemUserCache.putLoginStatus(true);
    }

    @Test
    public void receivingMovesTheBagOffTheCanReceiveTab() throws Exception {
        MyGiftActivity activity = Robolectric.buildActivity(MyGiftActivity.class).setup().get();
        AppGiftAdapter adapter = null;
        RecyclerView list = null;
        for (int i = 0; i < 500 && (adapter == null || adapter.getData().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof MyGiftCanReceiveFragment && !(f instanceof MyGiftReceivedFragment) && f.getView() != null) {
                    list = f.getView().findViewById(R.id.detail_recycler_view);
                    adapter = (AppGiftAdapter) list.getAdapter();
                }
            }
            Thread.sleep(10);
        }
        assertNotNull(adapter);
        int before = adapter.getData().size();
        assertEquals(3, before);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.item_btn_gift_receive).performClick();
        for (int i = 0; i < 500 && adapter.getData().size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(before - 1, adapter.getData().size());
    }
}
