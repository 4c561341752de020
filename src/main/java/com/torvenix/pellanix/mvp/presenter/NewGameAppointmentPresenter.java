/*
 * Appointing and cancelling share one path. send observes the model's Flowable on the main thread,
 * and deliver routes the result to the View method that matches the appoint flag. A request error
 * still calls the View, with null, so each result or error produces one View callback.
 */
package com.torvenix.pellanix.mvp.presenter;

import android.content.Context;

import com.pellanix.basecommonlib.utils.MySubscriber;
import com.torvenix.pellanix.data.model.Message;
import com.torvenix.pellanix.mvp.contract.NewGameAppointmentContract;
import com.torvenix.pellanix.mvp.model.NewGameAppointmentModel;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

/**
 * Sends the appointment change; the server's Message (or null on a request error) goes to the
 * View, which decides from its status.
 */
public class NewGameAppointmentPresenter implements NewGameAppointmentContract.Presenter {

    private final Context mContext;
    private final NewGameAppointmentContract.View mView;
    private final NewGameAppointmentContract.Model mModel;

    public NewGameAppointmentPresenter(Context context, NewGameAppointmentContract.View view) {
        this.mContext = context;
        this.mView = view;
        this.mModel = new NewGameAppointmentModel();
    }

    @Override
    public void getNewGameAppointment(Map<String, Object> params) {
        send(mModel.getNewGameAppointment(params), true);
    }

    @Override
    public void cancelNewGameAppointment(Map<String, Object> params) {
        send(mModel.cancelNewGameAppointment(params), false);
    }

    /**
     * No subscribeOn is applied here, so the request runs on whatever scheduler the model's
     * Flowable uses; only the callbacks move to the main thread.
     */
    private void send(Flowable<Message> request, boolean appoint) {
        request.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Message>() {
                    @Override
                    public void onNext(Message message) {
                        deliver(message, appoint);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // MySubscriber's own error handling runs first, and then the View is still
                        // answered with null.
                        super.onError(t);
                        deliver(null, appoint);
                    }
                });
    }

    /**
     * An appoint value of true goes to getNewGameAppointment and false goes to
     * cancelNewGameAppointment.
     */
    private void deliver(Message message, boolean appoint) {
        if (appoint) {
            mView.getNewGameAppointment(message);
        } else {
            mView.cancelNewGameAppointment(message);
        }
    }
}
