package com.calsator.libs.report;

import com.calsator.libs.cache.Subscriber;
import com.calsator.libs.event.AdvertEvent;
import com.calsator.libs.request.AdxRequestManager;
import com.torvenix.resource.Provider;

/**
 * Sends each ad event AdvertReporter posts (show, click, install, downloads, actions) to the ADX
 * server's event report.
 */
public class AdvertEventReporter implements Subscriber {

    public void onAdvertEvent(AdvertEvent event) {
        // ADX_DOMAIN must end with '/'. Example for a click: domain +
        // "api/spread/report?adId=a1&type=4&actionId=0".
        String url = Provider.getProperty("ADX_DOMAIN") + "api/spread/report?adId=" + event.getAdId()
                + "&type=" + event.getType() + "&actionId=" + event.getActionId();
        AdxRequestManager.getInstance().reportData(new String[]{url});
    }
}
