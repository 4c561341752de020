package com.pellanix.basecommonlib.utils;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Subscriber whose callers only handle what they need: values are dropped, errors are logged and
 * completion is ignored unless overridden.
 */
public class MySubscriber<T> extends DisposableSubscriber<T> {

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable t) {
        // String.valueOf logs only the throwable's toString, without its stack trace. Override to
        // react to errors.
        BmLogUtils.e("MySubscriber", String.valueOf(t));
    }

    @Override
    public void onComplete() {
    }
}
