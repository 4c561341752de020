/*
 * Checks that an activity built on BaseObserverFragmentActivity gets the download framework's
 * progress, exception and app-delete events posted on the default EventBus while it is alive, and
 * gets none once it is destroyed. The Screen subclass writes one line per callback into a static
 * list, and the test compares the whole list with the expected string.
 */
package com.torvenix.pellanix.mvp.ui.activity.base;

import static org.junit.Assert.assertEquals;

import com.torvenix.downframework.android.interfaces.NotifyAppDeleteEvent;
import com.torvenix.downframework.android.interfaces.NotifyExceptionEvent;
import com.torvenix.downframework.android.interfaces.NotifyProgressEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Download screens hear the download framework's events while they exist, and not after. */
@RunWith(RobolectricTestRunner.class)
public class BaseObserverFragmentActivityTest {

    public static class Screen extends BaseObserverFragmentActivity {
        /**
         * Static so the test can read it without holding the activity, and shared across runs,
         * which is why the test clears it first.
         */
        static final List<String> events = new ArrayList<>();

        @Override
        public int updateProgress(Object object) {
            events.add("progress " + object);
            // The return value plays no part in this test.
            return 0;
        }

        @Override
        public void handleExcption(Object object) {
            events.add("error " + object);
        }

        @Override
        public void handleAppDelete(Object object) {
            events.add("delete " + object);
        }
    }

    @Test
    public void downloadEventsReachTheScreenUntilItIsDestroyed() {
        Screen.events.clear();
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        EventBus.getDefault().post(new NotifyProgressEvent("a"));
        EventBus.getDefault().post(new NotifyExceptionEvent("b"));
        EventBus.getDefault().post(new NotifyAppDeleteEvent("c"));
        // Event "d" is posted only after destroy, so "progress d" would show up in the list if the
        // base class still received events at that point.
        controller.pause().stop().destroy();
        EventBus.getDefault().post(new NotifyProgressEvent("d"));
        // The expected string pins both the order a, b, c and the absence of d.
        assertEquals("[progress a, error b, delete c]", Screen.events.toString());
    }
}
