/*
 * Groups four stateless pass-through calls, each forwarding the caller's map, if any, to
 * BamenCashFlowModule or, for myMine, to BamenApiModule. channelSwitch and bmbCarddateils hand
 * back Retrofit Calls, which run only once the caller executes or enqueues them; the other two
 * return Flowables.
 */
package com.torvenix.pellanix.mvp.model;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.cashflow.BmCardBean;
import com.torvenix.pellanix.data.cashflow.ChannelBean;
import com.torvenix.pellanix.data.model.appinfo.BamenPeas;
import com.torvenix.pellanix.data.model.appinfo.PageSwitchBean;
import com.torvenix.pellanix.http.BamenApiModule;
import com.torvenix.pellanix.http.BamenCashFlowModule;
import com.torvenix.pellanix.mvp.contract.BmAppMybmbContract;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class BmAppMybmbModel implements BmAppMybmbContract.Model {
    @Override
    public Call<DataObject<List<ChannelBean>>> channelSwitch(Map<String, String> map) {
        return BamenCashFlowModule.getInstance().channelSwitch(map);
    }

    @Override
    public Call<DataObject<BmCardBean>> bmbCarddateils(Map<String, String> map) {
        return BamenCashFlowModule.getInstance().bmbCarddateils(map);
    }

    /**
     * Backed by getUserExtend on the cash-flow module; the two names differ, so trace that call
     * when changing this one.
     */
    @Override
    public Flowable<DataObject<BamenPeas>> getNewBamenPeas() {
        return BamenCashFlowModule.getInstance().getUserExtend();
    }

    @Override
    public Flowable<DataObject<PageSwitchBean>> myMine() {
        return BamenApiModule.getInstance().myMine();
    }
}
