/*
 * Checks two behaviours of BmWebViewActivity, which hosts a WebView from the smtt SDK. The first
 * builds the screen without and then with an activityCode extra and looks at the action bar's
 * right button, which stays invisible for the plain page and becomes visible once share text has
 * been loaded. The second takes the JavaScript interface registered as "obj" from the underlying
 * android.webkit.WebView's shadow and reports page starts through the shadow's WebViewClient. The
 * bridge's answers are then checked for the opened host and for a page on another host.
 */
package com.torvenix.pellanix.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.tencent.smtt.sdk.WebView;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * H5活动页: an activity with share text gets the share button once the text has come; the page bridge
 * answers the host the screen opened, not a page of another host reached from it.
 */
@RunWith(RobolectricTestRunner.class)
public class BmWebViewActivityTest {

    @Test
    public void activityShareTextShowsShareButton() throws Exception {
        // Set before the activity is built.
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BmWebViewActivity.class)
                .putExtra("url", "http://127.0.0.1:18080/h5/invite/index.html")
                .putExtra("activityCode", "invite2026");
        // The screen without activityCode is built first; the intent carrying the code is used
        // only further down.
        ActivityController<BmWebViewActivity> plain = Robolectric.buildActivity(BmWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BmWebViewActivity.class).putExtra("url", "http://127.0.0.1:18080/h5/invite/index.html")).setup();
        // Runs pending main-looper work, so a button change, had there been one, would show before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        BamenActionBar plainBar = plain.get().findViewById(R.id.id_babv_activity_activity_backView);
        assertEquals(View.INVISIBLE, plainBar.getRightBtn().getVisibility());
        // Destroyed before the second screen is built.
        plain.destroy();

        ActivityController<BmWebViewActivity> controller = Robolectric.buildActivity(BmWebViewActivity.class, intent).setup();
        BamenActionBar bar = controller.get().findViewById(R.id.id_babv_activity_activity_backView);
        // Up to 500 rounds of idle plus a 10 ms sleep, ending as soon as the share button turns
        // visible.
        for (int i = 0; i < 500 && bar.getRightBtn().getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, bar.getRightBtn().getVisibility());
        controller.destroy();
    }

    @Test
    public void bridgeAnswersTheOpenedHostOnly() throws Exception {
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        StubServer.start();
        String page = "http://127.0.0.1:18080/h5/invite/index.html";
        ActivityController<BmWebViewActivity> controller = Robolectric.buildActivity(BmWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BmWebViewActivity.class).putExtra("url", page)).setup();
        BmWebViewActivity activity = controller.get();
        // getView() gives the view the smtt WebView wraps; it is cast to the platform WebView,
        // whose shadow records the registered interfaces and the client.
        android.webkit.WebView web = (android.webkit.WebView) ((WebView) activity.findViewById(R.id.id_wv_activity_activity_webview)).getView();
        // "obj" is the name under which the activity exposes its JavaScriptCallback to page
        // scripts.
        BmWebViewActivity.JavaScriptCallback bridge = (BmWebViewActivity.JavaScriptCallback) shadowOf(web).getJavascriptInterface("obj");

        // Reports the opened page as started; the bridge's later answers depend on the page
        // reported here.
        shadowOf(web).getWebViewClient().onPageStarted(web, page, null);
        assertNotNull(bridge.getUserInfo("/h5/invite"));
        bridge.goToActivity(BmWebViewActivity.class.getName());
        // This consumes the started intent, so the null check further down concerns only the
        // second goToActivity.
        assertNotNull(shadowOf(activity).getNextStartedActivity());

        // a link on the page opens a page of another host (the uploads' store) in the same view
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://localhost:18080/forum/post.html", null);
        // Both data calls return null for a page whose host differs from the opened one.
        assertNull(bridge.getUserInfo("/forum/post"));
        assertNull(bridge.h5Parameter("/forum/post", "a=1"));
        bridge.goToActivity(BmWebViewActivity.class.getName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.destroy();
    }
}
