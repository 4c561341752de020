/*
 * Submits a report: the Presenter sends params to the Model, whose untyped DataObject result
 * reaches the View as a success flag and a message.
 */
package com.torvenix.pellanix.mvp.contract;

import com.pellanix.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

import java.util.Map;

/**
 * 举报
 */
public interface ReportShareContract {

    interface View {
        void report(boolean success, String msg);
    }

    interface Presenter {
        void report(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject> report(Map<String, Object> params);
    }
}
