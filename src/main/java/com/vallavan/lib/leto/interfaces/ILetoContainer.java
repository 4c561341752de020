package com.vallavan.lib.leto.interfaces;

import android.content.Context;
import android.view.ViewGroup;

import com.vallavan.lib.leto.api.PermissionRequest;
import com.vallavan.lib.leto.config.AppConfig;

/**
 * What a running mini-game offers its JS API modules: config, context, ad area, the API
 * manager, and the channel that pushes events to the game's service layer.
 */
public interface ILetoContainer {
    AppConfig getAppConfig();

    Context getLetoContext();

    /**
     * The view group this game's ad views go into.
     */
    ViewGroup getAdContainer();

    IApiManager getApiManager();

    /**
     * The game's pages; getTopPage gives the current one.
     */
    IPageManager getPageManager();

    /**
     * The version of the game framework this container runs.
     */
    String getFrameworkVersion();

    /**
     * Pushes an event with JSON params to the game's service layer.
     */
    void notifyServiceSubscribeHandler(String event, String params, int webViewId);

    /**
     * Stops logging of a frequent event (sensor updates).
     */
    void disableLogEvent(String event);

    /**
     * Asks for permissions; the request is run again once they are granted.
     */
    void onPermissionRequested(String[] permissions, PermissionRequest request);
}
