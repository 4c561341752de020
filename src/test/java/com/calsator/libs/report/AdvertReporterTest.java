/*
 * Checks that reporting an ad click does two things: it calls the host's listener with the ad's
 * data, and it makes the SDK send a click report to the stub ad-exchange server. The test polls
 * that server until the report for this ad id appears.
 */
package com.calsator.libs.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calsator.libs.QYSdk;
import com.calsator.libs.bean.AdvertModel;
import com.google.gson.JsonObject;
import com.torvenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdvertReporterTest {

    @Test
    public void clickReachesTheHostAndTheAdxServer() throws Exception {
        StubServer server = StubServer.start();
        QYSdk.init(RuntimeEnvironment.getApplication(), "qy-app-1");
        final List<Object> clicked = new ArrayList<>();
        AdvertModel model = new AdvertModel();
        model.adId = "adx-flash-1";
        model.data = "flash";
        model.listener = new AdvertModel.AdvertListener() {
            @Override
            public void onShow(Object data) {
            }

            @Override
            public void onClick(Object data) {
                clicked.add(data);
            }

            @Override
            public void onDownloadStart(Object data) {
            }

            @Override
            public void onDownloadFinish(Object data) {
            }

            @Override
            public void onInstall(Object data) {
            }
        };

        // The listener is checked right after this call without idling, so onClick has to run
        // synchronously on the calling thread.
        AdvertReporter.reportClick(model);
        assertEquals("flash", clicked.get(0));

        JsonObject report = null;
        // Polls up to 500 times with 10 ms sleeps, about five seconds, idling the main looper each
        // round so callbacks posted there run. If nothing arrives, report stays null and the
        // assertions below fail with a NullPointerException.
        for (int i = 0; i < 500 && report == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            for (JsonObject r : server.collection("adx_reports")) {
                // If several reports carry this id, the last matching one wins.
                if ("adx-flash-1".equals(r.get("adId").getAsString())) {
                    report = r;
                }
            }
        }
        // The click report must carry type "4" and a non-empty user agent.
        assertEquals("4", report.get("type").getAsString());
        assertTrue(report.get("ua").getAsString().length() > 0);
    }
}
