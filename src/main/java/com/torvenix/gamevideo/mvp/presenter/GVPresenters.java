package com.torvenix.gamevideo.mvp.presenter;

import android.content.Context;

import com.pellanix.basecommonlib.utils.MySubscriber;
import com.torvenix.gamevideo.GameVideoApplication;
import com.torvenix.gamevideo.bean.GVDataObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * What the game-video presenters share: the context for public parameters, and delivering an
 * answer on the main thread (a list or whole answer on success, null on failure).
 */
final class GVPresenters {

    private GVPresenters() {
    }

    /** The view when it is a screen or service, else the module's application context. */
    static Context context(Object view) {
        // A screen or a service is itself a Context and is used directly. Any other view gets the
        // application context.
        return view instanceof Context ? (Context) view : GameVideoApplication.APPLICTIONCONTEXT;
    }

    /** Hands the list of a successful answer (empty when it has none) or null to the view. */
    static <T> void list(Flowable<GVDataObject<List<T>>> call, Consumer<List<T>> view) {
        // The answer is delivered on the main thread, so views may touch their widgets in the
        // callback.
        call.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GVDataObject<List<T>>>() {
                    @Override
                    public void onNext(GVDataObject<List<T>> answer) {
                        // null stays for a missing or refused answer. Only a state "1" answer
                        // turns into a list.
                        List<T> data = null;
                        if (answer != null && "1".equals(answer.getState())) {
                            // A success without data becomes an empty list, so the view can tell
                            // an empty page from a failure.
                            data = answer.getData() == null ? new ArrayList<>() : answer.getData();
                        }
                        deliver(view, data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        deliver(view, null);
                    }
                });
    }

    /** Hands the whole answer (any state) or null on a failed request to the view. */
    static <T extends GVDataObject> void answer(Flowable<T> call, Consumer<T> view) {
        // The answer is delivered on the main thread.
        call.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<T>() {
                    @Override
                    public void onNext(T answer) {
                        // Refused answers pass through too, so the view must check state.
                        deliver(view, answer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a failed request gives null.
                        deliver(view, null);
                    }
                });
    }

    private static <T> void deliver(Consumer<T> view, T value) {
        // Consumer.accept declares a checked Exception. It is rethrown unchecked so a view's
        // exception surfaces instead of being lost.
        try {
            view.accept(value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
