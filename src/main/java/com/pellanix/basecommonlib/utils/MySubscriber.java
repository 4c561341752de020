package com.pellanix.basecommonlib.utils;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Subscriber whose callers only handle onNext; errors are logged and completion is ignored
 * unless overridden.
 */
public abstract class MySubscriber<T> extends DisposableSubscriber<T> {

    @Override
    public void onError(Throwable t) {
        BmLogUtils.e("MySubscriber", String.valueOf(t));
    }

    @Override
    public void onComplete() {
    }
}
