/*
 * Runs the registration, phone-binding and password requests through RegisterByTelModel and sends
 * every outcome to the View's single registerCallBack. Requests the model returns as Retrofit
 * Calls go through enqueue, and those returned as Flowables go through subscribe. Both build the
 * same event shape, so the View branches only on the event's type and status. Every callback runs
 * on the main thread, and the Flowable subscriptions are kept in one CompositeDisposable.
 */
package com.torvenix.pellanix.mvp.presenter;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.events.DataObjectEvent;
import com.torvenix.pellanix.mvp.contract.RegisterByTelContract;
import com.torvenix.pellanix.mvp.model.RegisterByTelModel;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter of the phone registration screen: each request reports to the View's registerCallBack
 * as a DataObjectEvent whose type names the request (the TYPE_* constants) and whose status is 1
 * on success, 0 refused (the server's message), -1 an empty answer, 2 a failed request.
 */
public class RegisterByTelPresenter implements RegisterByTelContract.Presenter {

    /**
     * These values travel inside each event so the View can tell which request answered, which
     * means they must stay distinct.
     */
    public static final int TYPE_CHECK_CODE = 1;
    public static final int TYPE_SEND_CODE = 2;
    public static final int TYPE_RESET_PASSWORD = 3;
    public static final int TYPE_CHECK_PHONE = 4;
    public static final int TYPE_REGISTER_NAME = 5;
    public static final int TYPE_REGISTER_PHONE = 6;
    public static final int TYPE_BIND_PHONE = 7;
    public static final int TYPE_MORE_BINDING = 8;

    private final RegisterByTelContract.View mView;
    private final RegisterByTelContract.Model mModel;
    /**
     * Only the Flowable path adds subscriptions here; enqueued Calls are not held.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public RegisterByTelPresenter(RegisterByTelContract.View view) {
        mView = view;
        mModel = new RegisterByTelModel();
    }

    /**
     * Example: a null body gives (type, -1, null) and status 1 gives (type, 1, msg). Any other
     * status, such as 0 or 3, becomes (type, 0, msg), keeping the server's message for display.
     */
    private static DataObjectEvent event(int type, DataObject result) {
        if (result == null) {
            return new DataObjectEvent(type, -1, null);
        }
        return new DataObjectEvent(type, result.getStatus() == 1 ? 1 : 0, result.getMsg());
    }

    private void enqueue(int type, Call<DataObject> call) {
        call.enqueue(new Callback<DataObject>() {
            @Override
            public void onResponse(Call<DataObject> c, Response<DataObject> response) {
                DataObjectEvent e = event(type, response.body());
                // The event is built on the callback thread and handed to the main thread with
                // scheduleDirect, so the View is called there whichever thread the callback used.
                AndroidSchedulers.mainThread().scheduleDirect(() -> mView.registerCallBack(e));
            }

            @Override
            public void onFailure(Call<DataObject> c, Throwable t) {
                // A failure reports status 2 with the throwable's message, which may be null.
                AndroidSchedulers.mainThread().scheduleDirect(() -> mView.registerCallBack(new DataObjectEvent(type, 2, t.getMessage())));
            }
        });
    }

    private void subscribe(int type, Flowable<DataObject> flowable) {
        // observeOn moves both callbacks to the main thread, so no scheduleDirect is needed here.
        // No subscribeOn is applied, so the request runs on whatever scheduler the model's
        // Flowable uses.
        disposables.add(flowable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> mView.registerCallBack(event(type, result)),
                        throwable -> mView.registerCallBack(new DataObjectEvent(type, 2, throwable.getMessage()))));
    }

    @Override
    public void checkIdentifyingCode(String mobile, String code) {
        // The check-code, send-code, reset-password and bind-phone requests use the Call path; the
        // other four use the Flowable path.
        enqueue(TYPE_CHECK_CODE, mModel.checkIdentifyingCode(mobile, code));
    }

    @Override
    public void send2Mobile(Map<String, Object> objectMap) {
        enqueue(TYPE_SEND_CODE, mModel.send2Mobile(objectMap));
    }

    @Override
    public void resetPassword(String mobile, String newPassword, String passwordConfirm, String smsCode) {
        enqueue(TYPE_RESET_PASSWORD, mModel.resetPassword(mobile, newPassword, passwordConfirm, smsCode));
    }

    @Override
    public void checkPhone(Map<String, Object> objectMap) {
        subscribe(TYPE_CHECK_PHONE, mModel.checkPhone(objectMap));
    }

    @Override
    public void registerName(Map<String, Object> objectMap) {
        subscribe(TYPE_REGISTER_NAME, mModel.registerName(objectMap));
    }

    @Override
    public void registerPhone(Map<String, Object> objectMap) {
        subscribe(TYPE_REGISTER_PHONE, mModel.registerPhone(objectMap));
    }

    @Override
    public void bindPhone(String mobile, String code) {
        enqueue(TYPE_BIND_PHONE, mModel.bindPhone(mobile, code));
    }

    @Override
    public void moreBinding(Map<String, Object> objectMap) {
        subscribe(TYPE_MORE_BINDING, mModel.moreBinding(objectMap));
    }
}
