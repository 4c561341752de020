package com.vallavan.lib.leto.interfaces;

/**
 * Hands a JS API call (name + JSON params) to the module registered for that name.
 */
public interface IApiManager {
    /**
     * event is the JS API name and params the raw JSON text.
     */
    void invoke(String event, String params, IApiCallback callback);
}
