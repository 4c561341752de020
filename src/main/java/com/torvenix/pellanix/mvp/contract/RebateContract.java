/*
 * Lists the games open for rebate applications and pages through the user's past applications;
 * each Presenter call maps to a Model Flowable of a DataObject-wrapped list, which reaches the
 * View unwrapped.
 */
package com.torvenix.pellanix.mvp.contract;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.model.rebate.RebateApplyBean;
import com.torvenix.pellanix.data.model.rebate.RebateRecordBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

/**
 * 返利：可申请返利的游戏、我的申请记录（分页）
 */
public interface RebateContract {

    /**
     * Only the records callback takes a first-page flag; the rebate-app list arrives as one list.
     */
    interface View {
        /** null on failure */
        void rebateApps(List<RebateApplyBean.ContentBean> list);

        /** null on failure; isFirstPage for pageNum 1 */
        void rebateRecords(boolean isFirstPage, List<RebateRecordBean> list);
    }

    interface Presenter {
        void rebateApps(Map<String, Object> params);

        void rebateRecords(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject<List<RebateApplyBean.ContentBean>>> rebateApps(Map<String, Object> params);

        Flowable<DataObject<List<RebateRecordBean>>> rebateRecords(Map<String, Object> params);
    }
}
