/*
 * Loads a page of trade commodity listings through DetailTransactionModel and reports them to the
 * View on the main thread with a first-page flag.
 */
package com.torvenix.pellanix.mvp.presenter;

import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.torvenix.pellanix.data.model.trade.TradeCommodityBean;
import com.torvenix.pellanix.mvp.contract.DetailTransactionContract;
import com.torvenix.pellanix.mvp.model.DetailTransactionModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The list goes to the View (empty when none); a failure gives null.
 */
public class DetailTransactionPresenter implements DetailTransactionContract.Presenter {

    private final DetailTransactionContract.View mView;
    private final DetailTransactionContract.Model mModel;

    public DetailTransactionPresenter(DetailTransactionContract.View view) {
        this.mView = view;
        this.mModel = new DetailTransactionModel();
    }

    @Override
    public void tradeCommodities(Map<String, Object> params) {
        Object pageNum = params.get("pageNum");
        // An absent pageNum counts as page one. The value is compared as text, so both an Integer
        // 1 and the String "1" match.
        boolean isFirstPage = pageNum == null || "1".equals(String.valueOf(pageNum));
        mModel.tradeCommodities(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject<List<TradeCommodityBean>>>() {
                    @Override
                    public void onNext(DataObject<List<TradeCommodityBean>> dataObject) {
                        // Only status 1 is success. A null content then becomes an empty list, so
                        // the View can tell no listings apart from a refused answer, which gets
                        // null.
                        if (dataObject != null && dataObject.getStatus() == 1) {
                            mView.tradeCommodities(isFirstPage, dataObject.getContent() == null ? new ArrayList<>() : dataObject.getContent());
                        } else {
                            mView.tradeCommodities(isFirstPage, null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base onError runs first. The View then gets null with the same
                        // first-page flag, so a failed first page can be told apart from a failed
                        // later page.
                        super.onError(t);
                        mView.tradeCommodities(isFirstPage, null);
                    }
                });
    }
}
