/*
 * Model with a single request: it forwards the parameter map to the cash-flow module's
 * receiveVouchers and returns the Flowable for the caller to subscribe to.
 */
package com.torvenix.pellanix.mvp.model;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.http.BamenCashFlowModule;
import com.torvenix.pellanix.mvp.contract.ZeroYuanTagContract;

import io.reactivex.Flowable;

import java.util.Map;

public class ZeroYuanTagModel implements ZeroYuanTagContract.Model {

    @Override
    public Flowable<DataObject> receiveVouchers(Map<String, Object> params) {
        return BamenCashFlowModule.getInstance().receiveVouchers(params);
    }
}
