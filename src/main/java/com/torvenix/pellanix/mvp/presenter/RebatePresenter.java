/*
 * Fetches the rebate-eligible apps and the paged rebate records through RebateModel, observing the
 * answers on the main thread through MySubscriber. Both requests use listOf to unwrap the answer.
 * Their error paths also send null, matching the value listOf returns for a refusal.
 */
package com.torvenix.pellanix.mvp.presenter;

import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.torvenix.pellanix.data.model.rebate.RebateApplyBean;
import com.torvenix.pellanix.data.model.rebate.RebateRecordBean;
import com.torvenix.pellanix.mvp.contract.RebateContract;
import com.torvenix.pellanix.mvp.model.RebateModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists reach the View as lists (empty when the server has none) or null on failure.
 */
public class RebatePresenter implements RebateContract.Presenter {

    private final RebateContract.View mView;
    private final RebateContract.Model mModel;

    public RebatePresenter(RebateContract.View view) {
        this.mView = view;
        this.mModel = new RebateModel();
    }

    @Override
    public void rebateApps(Map<String, Object> params) {
        mModel.rebateApps(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject<List<RebateApplyBean.ContentBean>>>() {
                    @Override
                    public void onNext(DataObject<List<RebateApplyBean.ContentBean>> dataObject) {
                        mView.rebateApps(listOf(dataObject));
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.rebateApps(null);
                    }
                });
    }

    @Override
    public void rebateRecords(Map<String, Object> params) {
        // A missing pageNum becomes the string "null" and so counts as a later page; only a value
        // whose string form is "1" marks the first page.
        boolean isFirstPage = "1".equals(String.valueOf(params.get("pageNum")));
        mModel.rebateRecords(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject<List<RebateRecordBean>>>() {
                    @Override
                    public void onNext(DataObject<List<RebateRecordBean>> dataObject) {
                        // isFirstPage is computed before the request starts, so the View learns
                        // whether to replace or append even if params changes afterwards.
                        mView.rebateRecords(isFirstPage, listOf(dataObject));
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.rebateRecords(isFirstPage, null);
                    }
                });
    }

    /**
     * Example: status 1 with null content gives a new empty ArrayList, and status 1 with [a, b]
     * gives that same list. Status 0 or a null object gives null.
     */
    private static <T> List<T> listOf(DataObject<List<T>> dataObject) {
        if (dataObject == null || dataObject.getStatus() != 1) {
            return null;
        }
        return dataObject.getContent() == null ? new ArrayList<>() : dataObject.getContent();
    }
}
