/*
 * Asks for the audit list with the caller's parameters, and GVPresenters.list gives the view a
 * list on the main thread: empty for a successful answer without data, null on failure.
 */
package com.torvenix.gamevideo.mvp.presenter;

import com.torvenix.gamevideo.http.GameVideoModule;
import com.torvenix.gamevideo.mvp.contract.GVMyAuditContract;

import java.util.Map;

/**
 * 审核列表。
 */
public class GVMyAuditPresenter implements GVMyAuditContract.Presenter {
    private final GVMyAuditContract.View mView;

    public GVMyAuditPresenter(GVMyAuditContract.View view) {
        mView = view;
    }

    @Override
    public void getAuditBeanList(Map<String, String> params) {
        GVPresenters.list(GameVideoModule.getInstance().auditList(params), mView::getAuditBeanList);
    }
}
