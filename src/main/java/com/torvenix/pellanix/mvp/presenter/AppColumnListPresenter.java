/*
 * Loads a page of a column's game list and maps each outcome to a View call. The page is
 * classified once, before the request, and both the success and error paths use that flag, so each
 * answer is handled by the rule for the page that asked for it. Failures share one helper that
 * picks either the error view or the load-more failure.
 */
package com.torvenix.pellanix.mvp.presenter;

import android.content.Context;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.mvp.contract.AppColumnListContract;
import com.torvenix.pellanix.mvp.model.AppColumnListModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

/**
 * 专栏游戏列表。pageNum "1" is the first page: its empty answer shows the no-data view and its
 * failure the error view; a later page's empty answer ends paging and its failure fails the
 * load-more.
 */
public class AppColumnListPresenter implements AppColumnListContract.Presenter {

    private final Context mContext;
    private final AppColumnListContract.View mView;
    private final AppColumnListContract.Model mModel;

    public AppColumnListPresenter(Context context, AppColumnListContract.View view) {
        this.mContext = context;
        this.mView = view;
        this.mModel = new AppColumnListModel();
    }

    @Override
    public void getAppColumnList(Map<String, Object> paramsMap) {
        Object pageNum = paramsMap.get("pageNum");
        // String.valueOf accepts any type: Integer 1 or "1" counts as the first page, 2 gives "2"
        // and a later page, and a missing pageNum also counts as first.
        boolean isFirstPage = pageNum == null || "1".equals(String.valueOf(pageNum));
        mModel.getAppColumnList(paramsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DataObject<List<AppInfoEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(DataObject<List<AppInfoEntity>> dataObject) {
                        // A status other than 1 is treated as a failure and passes on the server's
                        // message, which only the first page's error view shows.
                        if (dataObject == null || dataObject.getStatus() != 1) {
                            fail(isFirstPage, dataObject == null ? null : dataObject.getMsg());
                            return;
                        }
                        List<AppInfoEntity> list = dataObject.getContent();
                        if (list == null || list.isEmpty()) {
                            if (isFirstPage) {
                                mView.showNoDataView();
                            } else {
                                mView.loadMoreEnd();
                            }
                        } else {
                            // Non-empty content goes to the View together with the first-page
                            // flag.
                            mView.getAppColumnList(isFirstPage, list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A throwable carries no message to the View, so the error view gets null.
                        fail(isFirstPage, null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void fail(boolean isFirstPage, String msg) {
        if (isFirstPage) {
            mView.showErrorView(msg);
        } else {
            mView.loadMoreFail();
        }
    }
}
