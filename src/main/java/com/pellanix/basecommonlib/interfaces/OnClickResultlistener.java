package com.pellanix.basecommonlib.interfaces;

/**
 * Hands a result back to the one who asked for it (a tap, an upload, a request).
 */
public interface OnClickResultlistener<T> {
    /**
     * Generic, so the result arrives already typed; ResultCallback is the untyped form.
     */
    void onResult(T result);
}
