package com.pellanix.forum.http.api;

/** The answer of one forum call, on the main thread: the parsed body, or the failure's message. */
public interface RequestCallback<T> {
    void onSuccess(T data);

    /**
     * As BamenForumService calls it, msg is never null: a failure without a message comes as the
     * text "null".
     */
    void onFailure(String msg);
}
