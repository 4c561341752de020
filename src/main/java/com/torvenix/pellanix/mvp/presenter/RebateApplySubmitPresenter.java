/*
 * Runs two separate requests through BmUserCenterModule: one loads a stored rebate application's
 * game details and the other resubmits it. Both observe on the main thread. On both the success
 * and the error path, the loading dialog is closed before the View gets its result, so the dialog
 * closes however the call ends.
 */
package com.torvenix.pellanix.mvp.presenter;

import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.torvenix.pellanix.data.model.Message;
import com.torvenix.pellanix.data.model.rebate.RebateRecordGameInfosBean;
import com.torvenix.pellanix.http.BmUserCenterModule;
import com.torvenix.pellanix.mvp.contract.RebateApplySubmitContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Loads a stored rebate application and sends its corrected form again; the loading dialog is
 * dismissed when either answer arrives.
 */
public class RebateApplySubmitPresenter implements RebateApplySubmitContract.Presenter {

    private final RebateApplySubmitContract.View mView;

    public RebateApplySubmitPresenter(RebateApplySubmitContract.View view) {
        this.mView = view;
    }

    @Override
    public void getRebateRecordGameInfo(Map<String, Object> params) {
        BmUserCenterModule.getInstance().rebateRecordDetail(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject<RebateRecordGameInfosBean.ContentBean>>() {
                    @Override
                    public void onNext(DataObject<RebateRecordGameInfosBean.ContentBean> dataObject) {
                        mView.dismissLoadingDialog();
                        // Content reaches the View only for status 1. Any other status gives null,
                        // the same value the error path sends, so the View sees a refusal and a
                        // network error alike.
                        mView.getRebateRecordGameInfo(dataObject.getStatus() == 1 ? dataObject.getContent() : null);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // MySubscriber's base handling runs before the View is updated.
                        super.onError(t);
                        mView.dismissLoadingDialog();
                        mView.getRebateRecordGameInfo(null);
                    }
                });
    }

    @Override
    public void requestReApplySubmit(Map<String, Object> params) {
        BmUserCenterModule.getInstance().rebateResubmit(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Message>() {
                    @Override
                    public void onNext(Message message) {
                        mView.dismissLoadingDialog();
                        // The server's Message goes to the View unchanged, whatever its status.
                        mView.getReApplySubmitResult(message);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.dismissLoadingDialog();
                        // A status-0 Message with a network-error text is built here, so the View
                        // handles failures through the same code path as a server refusal.
                        Message message = new Message();
                        message.setStatus(0);
                        message.setMsg("网络异常，请稍后重试");
                        mView.getReApplySubmitResult(message);
                    }
                });
    }
}
