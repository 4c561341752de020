/*
 * Checks that GVHomePresenter.noInterest, once the server accepts it, posts an
 * InterestRefreshEvent on the default EventBus with the expected row position. The test object
 * subscribes itself to the bus only while the call runs. It pumps the main looper until the event
 * lands in dropped, then unregisters in a finally block.
 */
package com.torvenix.gamevideo.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVHomeBean;
import com.torvenix.gamevideo.bean.GVUserBehaviour;
import com.torvenix.gamevideo.bean.GameVideoHomeBean;
import com.torvenix.gamevideo.event.InterestRefreshEvent;
import com.torvenix.gamevideo.mvp.contract.GVHomeContract;
import com.torvenix.gamevideo.utils.MediaPlayerTool;
import com.torvenix.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

/** The feed's not-interested rule through GVHomePresenter against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GVHomePresenterTest {

    static class View implements GVHomeContract.View {
        boolean answered;
        List<GameVideoHomeBean> page;
        GVUserBehaviour behaviour;

        @Override
        public void videoHomeRefreshView(List<GameVideoHomeBean> data, GVUserBehaviour userBehaviour) {
            answered = true;
            page = data;
            behaviour = userBehaviour;
        }

        @Override public void videoHomeRefreshView(GVDataObject<GVHomeBean> data) { }
        @Override public MediaPlayerTool getMediaPlayerTool() { return null; }
    }

    /**
     * Set by onDropped when the bus delivers the event; null means nothing has arrived yet.
     */
    InterestRefreshEvent dropped;

    @Subscribe
    public void onDropped(InterestRefreshEvent e) {
        dropped = e;
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final View view = new View();
    /**
     * Field initialisers run for each test instance JUnit creates, so every test method gets its
     * own presenter and view.
     */
    private final GVHomePresenter presenter = new GVHomePresenter(context, view);

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void acceptedNotInterestedDropsTheRow() throws Exception {
        // This class has no @Before, so the login is set inside the test before the request.
        SystemUserCache.putId(1001);
        EventBus.getDefault().register(this);
        try {
            // The event is expected to carry position 1 back, as asserted below.
            presenter.noInterest(302, "1", 1);
            await(() -> dropped != null);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, dropped.getPosition());
    }
}
