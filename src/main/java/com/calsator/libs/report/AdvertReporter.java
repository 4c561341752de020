/*
 * Turns ad lifecycle moments into two notifications: the ad model's own listener, if set, receives
 * the model's data, and an AdvertEvent carrying the ad id and a numeric type code is posted to the
 * shared EventBus2 instance. Each static method handles one moment and needs nothing called before
 * it. A null model makes every method return without doing anything.
 */
package com.calsator.libs.report;

import com.calsator.libs.bean.AdvertModel;
import com.calsator.libs.cache.EventBus2;
import com.calsator.libs.event.AdvertEvent;

/**
 * 广告事件上报工具类
 */
public class AdvertReporter {

    /**
     * 上报展示
     */
    public static void reportShow(AdvertModel advertModel) {
        if (advertModel == null)
            return;
        // The listener is called before the event is posted, so a listener that throws stops the
        // event from going out.
        if (advertModel.listener != null)
            advertModel.listener.onShow(advertModel.data);

        AdvertEvent event = new AdvertEvent();
        event.setAdId(advertModel.adId);
        // Each method sets its own fixed type code: show 3, click 4, install 5, download start 6,
        // download finish 7, action 8.
        event.setType(3);
        EventBus2.getInstance().post(event);
    }

    /**
     * 上报交互行为
     */
    public static void reportAction(AdvertModel advertModel, int actionId) {
        if (advertModel == null)
            return;
        // No listener callback happens here; only the event is posted, and it is the only event
        // that carries the caller's actionId.
        AdvertEvent event = new AdvertEvent();
        event.setAdId(advertModel.adId);
        event.setType(8);
        event.setActionId(actionId);
        EventBus2.getInstance().post(event);
    }


    /**
     * 上报点击
     */
    public static void reportClick(AdvertModel advertModel) {
        if (advertModel == null)
            return;

        if (advertModel.listener != null)
            advertModel.listener.onClick(advertModel.data);

        AdvertEvent event = new AdvertEvent();
        event.setAdId(advertModel.adId);
        event.setType(4);
        EventBus2.getInstance().post(event);
    }

    /**
     * 上报下载开始
     */
    public static void reportDownloadStart(AdvertModel advertModel) {
        if (advertModel == null)
            return;

        if (advertModel.listener != null)
            advertModel.listener.onDownloadStart(advertModel.data);

        AdvertEvent event = new AdvertEvent();
        event.setAdId(advertModel.adId);
        event.setType(6);
        EventBus2.getInstance().post(event);
    }

    /**
     * 上报安装
     */
    public static void reportInstall(AdvertModel advertModel) {
        if (advertModel == null)
            return;

        if (advertModel.listener != null)
            advertModel.listener.onInstall(advertModel.data);

        AdvertEvent event = new AdvertEvent();
        event.setAdId(advertModel.adId);
        event.setType(5);
        EventBus2.getInstance().post(event);
    }

    /**
     * 上报下载完成
     */
    public static void reportDownloadFinish(AdvertModel advertModel) {
        if (advertModel == null)
            return;

        if (advertModel.listener != null)
            advertModel.listener.onDownloadFinish(advertModel.data);

        AdvertEvent event = new AdvertEvent();
        event.setAdId(advertModel.adId);
        event.setType(7);
        EventBus2.getInstance().post(event);
    }


}
