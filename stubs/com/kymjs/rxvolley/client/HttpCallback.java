/*
 * Stand-in for RxVolley's response callback (the library is not served). Every answer arrives on
 * the main thread: onPreStart, then onSuccess or onFailure, then onFinish.
 */
package com.kymjs.rxvolley.client;

public abstract class HttpCallback {
    public void onPreStart() {
    }

    public void onSuccess(String t) {
    }

    /** errorNo is the HTTP status, or -1 when no answer came; strMsg the body or the error text. */
    public void onFailure(int errorNo, String strMsg) {
    }

    public void onFailure(int errorNo, String strMsg, String url) {
        onFailure(errorNo, strMsg);
    }

    public void onFinish() {
    }
}
