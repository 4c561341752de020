package com.calsator.libs.request;

/**
 * Answer of a library request; type says which request it was.
 */
public interface ResponseCallback {
    /**
     * type tells which request answered, so one callback can serve several requests.
     */
    void onSuccess(int type, String message);

    void onError(int type, int code, String message);
}
