/*
 * Serves the rebate screen's two lists, the rebate apply entries and the rebate records, both
 * delegated unchanged to the shared app-detail module.
 */
package com.torvenix.pellanix.mvp.model;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.model.rebate.RebateApplyBean;
import com.torvenix.pellanix.data.model.rebate.RebateRecordBean;
import com.torvenix.pellanix.http.BmAppDetailModule;
import com.torvenix.pellanix.mvp.contract.RebateContract;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public class RebateModel implements RebateContract.Model {
    @Override
    public Flowable<DataObject<List<RebateApplyBean.ContentBean>>> rebateApps(Map<String, Object> params) {
        // Each element is the nested ContentBean of RebateApplyBean, not the outer bean.
        return BmAppDetailModule.getInstance().rebateApps(params);
    }

    @Override
    public Flowable<DataObject<List<RebateRecordBean>>> rebateRecords(Map<String, Object> params) {
        return BmAppDetailModule.getInstance().rebateRecords(params);
    }
}
