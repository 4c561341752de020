/*
 * Reserves a new game or cancels the reservation: each Presenter call hands its params to the
 * matching Model Flowable, and the resulting Message reaches the View callback of the same name.
 */
package com.torvenix.pellanix.mvp.contract;

import com.torvenix.pellanix.data.model.Message;

import io.reactivex.Flowable;

import java.util.Map;

/**
 * 新游预约 / 取消预约
 */
public interface NewGameAppointmentContract {

    interface View {
        /** null when the request failed */
        void getNewGameAppointment(Message message);

        /** null when the request failed */
        void cancelNewGameAppointment(Message message);
    }

    interface Presenter {
        void getNewGameAppointment(Map<String, Object> params);

        void cancelNewGameAppointment(Map<String, Object> params);
    }

    /**
     * Both calls return Message directly, not wrapped in DataObject.
     */
    interface Model {
        Flowable<Message> getNewGameAppointment(Map<String, Object> params);

        Flowable<Message> cancelNewGameAppointment(Map<String, Object> params);
    }
}
