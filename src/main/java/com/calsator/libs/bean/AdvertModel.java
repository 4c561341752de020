package com.calsator.libs.bean;

/**
 * An ad handed to the host: its id, the ad data, and the host's listener for its events.
 */
public class AdvertModel {
    public String adId;
    public Object data;
    public AdvertListener listener;

    /**
     * Callbacks follow the ad's life: show, click, download start and finish, then install.
     */
    public interface AdvertListener {
        void onShow(Object data);

        void onClick(Object data);

        void onDownloadStart(Object data);

        void onDownloadFinish(Object data);

        void onInstall(Object data);
    }
}
