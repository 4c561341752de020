package com.pellanix.forum.http.api;

/**
 * Answer of one forum request, delivered on the main thread: the parsed body, or the failure's
 * message.
 */
public interface RequestCallback<T> {
    void onSuccess(T data);

    void onFailure(String msg);
}
