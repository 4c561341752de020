/*
 * Checks LoadingPresenter's two splash jobs, the opening advert and the version check, against the
 * StubServer. A small recording View keeps what each callback receives. await pumps the main
 * looper until a condition holds or about five seconds pass and never fails by itself, so each
 * test asserts afterwards. The server is started once for the whole class. The failure test
 * reroutes the advert path and restores it in finally, so later tests see the normal page.
 */
package com.torvenix.pellanix.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torvenix.pellanix.data.model.appinfo.UpdateVersion;
import com.torvenix.pellanix.data.model.home.AdvContentData;
import com.torvenix.pellanix.data.model.home.BmHomeNewTemplates;
import com.torvenix.pellanix.data.model.home.BmHomePeacockData;
import com.torvenix.pellanix.mvp.contract.LoadingContract;
import com.torvenix.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingPresenterTest {

    /** Records what the splash screen is given. */
    static class View implements LoadingContract.View {
        /**
         * Set on every advert callback, even when the response is null, so a waiting test can tell
         * an empty answer from no answer yet.
         */
        boolean advAnswered;
        AdvContentData adv;
        UpdateVersion version;

        @Override
        public void advScreenOpen(AdvContentData response) {
            advAnswered = true;
            adv = response;
        }

        @Override
        public void checkAppVersionResult(UpdateVersion response) {
            version = response;
        }
    }

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void advOpenFetchesOpeningAdsFromLayoutServer() throws Exception {
        View view = new View();
        new LoadingPresenter(view).advOpen();
        await(() -> view.advAnswered);

        BmHomeNewTemplates<BmHomePeacockData> module = view.adv.getTemplates().get(0);
        assertEquals("adv", module.getCode());
        assertEquals(2, module.getData().size());
        assertEquals(101, module.getData().get(0).getId());
        assertEquals(4, module.getData().get(1).getOverTime());
    }

    @Test
    public void advOpenGivesNoAdWhenServerFails() throws Exception {
        // start is used here to reach the running server so its route can be replaced. The failing
        // route makes advOpen answer with a null advert instead of leaving the view unanswered.
        StubServer s = StubServer.start();
        s.route("api/layout/pages/peacock", req -> s.fail(0, "layout unavailable"));
        try {
            View view = new View();
            new LoadingPresenter(view).advOpen();
            await(() -> view.advAnswered);
            assertTrue(view.advAnswered);
            assertNull(view.adv);
        } finally {
            // Puts back the normal peacock page, so tests that run after this one get the advert
            // again even if an assert above failed.
            s.route("api/layout/pages/peacock", req -> s.ok(com.torvenix.stubserver.ShellRoutes.advertPage(s, "peacock")));
        }
    }

    @Test
    public void checkAppVersionOffersNewerPackage() throws Exception {
        View view = new View();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // With 0 as the third argument, the server offers version 1.0. With 1, the reply succeeds
        // but carries no content, which the test treats as already up to date.
        new LoadingPresenter(view).checkAppVersion(pkg, "", 0, RuntimeEnvironment.getApplication());
        await(() -> view.version != null);

        assertTrue(view.version.isRequestSuccess());
        assertNotNull(view.version.getContent());
        assertEquals("1.0", view.version.getContent().getVersionName());

        View upToDate = new View();
        new LoadingPresenter(upToDate).checkAppVersion(pkg, "", 1, RuntimeEnvironment.getApplication());
        await(() -> upToDate.version != null);
        assertTrue(upToDate.version.isRequestSuccess());
        assertNull(upToDate.version.getContent());
    }
}
