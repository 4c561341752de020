/*
 * Stand-in for RxVolley (com.kymjs.rxvolley.client.HttpCallback), which Maven Central does not serve: the result
 * of one request, delivered on the main thread: onSuccess with the body, or onFailure with the HTTP status (or -1
 * when no answer came) and the answer's body (or the error text), then onFinish. The three-argument onFailure also
 * names the request method; by default it passes on to the two-argument one.
 */
package com.kymjs.rxvolley.client;

public abstract class HttpCallback {
    public void onSuccess(String t) {
    }

    public void onFailure(int errorNo, String strMsg) {
    }

    public void onFailure(int errorNo, String strMsg, String method) {
        onFailure(errorNo, strMsg);
    }

    public void onFinish() {
    }
}
