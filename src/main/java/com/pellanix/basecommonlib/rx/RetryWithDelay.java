package com.pellanix.basecommonlib.rx;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * For retryWhen: retries a failed request up to maxRetries times, waiting delaySeconds before
 * each retry; after that the error goes on to the subscriber.
 */
public class RetryWithDelay implements Function<Observable<? extends Throwable>, ObservableSource<?>> {

    private final int maxRetries;
    private final int delaySeconds;
    /**
     * The count covers the whole subscription and is never reset here, so use one instance for one
     * request only.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, int delaySeconds) {
        this.maxRetries = maxRetries;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public ObservableSource<?> apply(Observable<? extends Throwable> errors) {
        return errors.flatMap(throwable -> {
            // With maxRetries 3 and delaySeconds 2, the fourth error is passed on after about 6
            // seconds of waiting.
            if (++retryCount <= maxRetries) {
                return Observable.timer(delaySeconds, TimeUnit.SECONDS);
            }
            return Observable.error(throwable);
        });
    }
}
