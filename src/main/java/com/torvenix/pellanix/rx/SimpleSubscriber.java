package com.torvenix.pellanix.rx;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

/**
 * A Flowable subscriber that asks for every item and ignores errors and completion; callers
 * override onNext.
 */
public class SimpleSubscriber<T> implements FlowableSubscriber<T> {

    @Override
    public void onSubscribe(Subscription s) {
        // Long.MAX_VALUE means an unbounded request in Reactive Streams, so backpressure never
        // holds back the upstream.
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
