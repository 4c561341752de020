/*
 * Sends a report through the shared app-detail module; the answer is a raw DataObject with no
 * typed content.
 */
package com.torvenix.pellanix.mvp.model;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.http.BmAppDetailModule;
import com.torvenix.pellanix.mvp.contract.ReportShareContract;

import io.reactivex.Flowable;

import java.util.Map;

public class ReportShareModel implements ReportShareContract.Model {
    @Override
    public Flowable<DataObject> report(Map<String, Object> params) {
        return BmAppDetailModule.getInstance().report(params);
    }
}
