/*
 * Books and cancels a new-game appointment through the shared app-detail module; each answer
 * arrives as a plain Message, not a DataObject.
 */
package com.torvenix.pellanix.mvp.model;

import com.torvenix.pellanix.data.model.Message;
import com.torvenix.pellanix.http.BmAppDetailModule;
import com.torvenix.pellanix.mvp.contract.NewGameAppointmentContract;

import io.reactivex.Flowable;

import java.util.Map;

public class NewGameAppointmentModel implements NewGameAppointmentContract.Model {
    @Override
    public Flowable<Message> getNewGameAppointment(Map<String, Object> params) {
        return BmAppDetailModule.getInstance().getNewGameAppointment(params);
    }

    @Override
    public Flowable<Message> cancelNewGameAppointment(Map<String, Object> params) {
        // Cancelling takes the same map type and returns the same type as booking; only the module
        // method differs.
        return BmAppDetailModule.getInstance().cancelNewGameAppointment(params);
    }
}
