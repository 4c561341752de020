package com.torvenix.gamevideo.utils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a piece of work on an io thread and hands its result (or error) to the main thread.
 */
public class RxJavaUtil {

    public interface OnRxAndroidListener<T> {
        T doInBackground() throws Throwable;

        void onFinish(T result);

        void onError(Throwable e);
    }

    /**
     * Disposing the result stops delivery of onFinish and onError. A null result reaches onError
     * as a NullPointerException, because RxJava 2 allows no nulls.
     */
    public static <T> Disposable run(final OnRxAndroidListener<T> listener) {
        return Flowable.<T>fromCallable(() -> {
            try {
                return listener.doInBackground();
            } catch (Exception e) {
                throw e;
            } catch (Throwable t) {
                // A Callable can only throw an Exception, so Errors arrive at onError wrapped,
                // with the original as the cause.
                throw new Exception(t);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onFinish, listener::onError);
    }
}
