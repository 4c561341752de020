package com.vallavan.lib.leto.api;

import com.vallavan.lib.leto.interfaces.IApiCallback;

/**
 * A callback that remembers which API call (event and callback id) it answers.
 */
public abstract class AbsApiCallback implements IApiCallback {
    protected String event;
    protected String callbackId;

    /**
     * Both values are kept as given; subclasses can read and reassign the protected fields.
     */
    public AbsApiCallback(String event, String callbackId) {
        this.event = event;
        this.callbackId = callbackId;
    }

    public String getEvent() {
        return event;
    }

    public String getCallbackId() {
        return callbackId;
    }
}
