/*
 * Sends a report through the Model and tells the View, on the main thread, whether it worked and
 * which message to show. The presenter builds its own Model in the constructor. An error still
 * goes through the subscriber's base onError before the View hears of it.
 */
package com.torvenix.pellanix.mvp.presenter;

import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.torvenix.pellanix.mvp.contract.ReportShareContract;
import com.torvenix.pellanix.mvp.model.ReportShareModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

public class ReportSharePresenter implements ReportShareContract.Presenter {

    private final ReportShareContract.View mView;
    private final ReportShareContract.Model mModel;

    public ReportSharePresenter(ReportShareContract.View view) {
        this.mView = view;
        this.mModel = new ReportShareModel();
    }

    @Override
    public void report(Map<String, Object> params) {
        mModel.report(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject>() {
                    @Override
                    public void onNext(DataObject dataObject) {
                        // Success needs a non-null answer with status 1. The message is the
                        // server's msg, or a fixed failure text when the answer is null.
                        mView.report(dataObject != null && dataObject.getStatus() == 1, dataObject == null ? "举报失败" : dataObject.getMsg());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.report(false, "网络异常，请稍后重试");
                    }
                });
    }
}
