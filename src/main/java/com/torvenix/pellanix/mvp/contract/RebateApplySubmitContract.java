/*
 * Handles rebate application submission and resubmission: the Presenter fetches a past record's
 * game info and resubmits, and the View gets submit results as Message, the game info beans, and
 * calls to show and dismiss a loading dialog.
 */
package com.torvenix.pellanix.mvp.contract;

import com.torvenix.pellanix.data.model.Message;
import com.torvenix.pellanix.data.model.rebate.RebateApplyGameInfosBean;
import com.torvenix.pellanix.data.model.rebate.RebateRecordGameInfosBean;

import java.util.Map;

/**
 * Submitting and re-submitting a rebate application.
 */
public interface RebateApplySubmitContract {

    interface View {
        void getApplySubmitResult(Message msg);

        void getRebateApplyGameInfo(RebateApplyGameInfosBean.ContentBean data);

        void getRebateRecordGameInfo(RebateRecordGameInfosBean.ContentBean data);

        void getReApplySubmitResult(Message msg);

        void showLoadingDialog();

        void dismissLoadingDialog();
    }

    interface Presenter {
        void getRebateRecordGameInfo(Map<String, Object> params);

        void requestReApplySubmit(Map<String, Object> params);
    }
}
