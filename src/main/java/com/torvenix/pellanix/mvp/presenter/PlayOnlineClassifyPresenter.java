/*
 * Loads one page of the infinite app list and maps the answer to one of five View calls, depending
 * on the answer and on whether it was the first page. The subscription is bound through the View's
 * bindAutoDispose, so its disposal is left to that binding.
 */
package com.torvenix.pellanix.mvp.presenter;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.mvp.contract.PlayOnlineClassifyContract;
import com.torvenix.pellanix.mvp.model.PlayOnlineClassifyModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

/**
 * First page: an empty answer shows the no-data view and a failure the error view. Later pages:
 * an empty answer ends paging and a failure marks the load-more as failed.
 */
public class PlayOnlineClassifyPresenter implements PlayOnlineClassifyContract.Presenter {

    private final PlayOnlineClassifyContract.View mView;
    private final PlayOnlineClassifyContract.Model mModel;

    public PlayOnlineClassifyPresenter(PlayOnlineClassifyContract.View view) {
        this.mView = view;
        this.mModel = new PlayOnlineClassifyModel();
    }

    @Override
    public void getInfiniteAppList(Map<String, Object> params) {
        Object pageNum = params.get("pageNum");
        // The page is the first one when pageNum is absent or its string form is "1". Both Integer
        // 1 and String "1" match, while 0 or "01" count as later pages.
        boolean isFirstPage = pageNum == null || "1".equals(String.valueOf(pageNum));
        mModel.getInfiniteAppList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.<DataObject<List<AppInfoEntity>>>bindAutoDispose())
                .subscribe(dataObject -> {
                    // A null answer or a status other than 1 is treated as a failure, and the
                    // server's message is passed on for the first-page error view.
                    if (dataObject == null || dataObject.getStatus() != 1) {
                        fail(isFirstPage, dataObject == null ? null : dataObject.getMsg());
                        return;
                    }
                    List<AppInfoEntity> list = dataObject.getContent();
                    // An empty list is not an error. For example, page 3 returning [] ends paging
                    // through loadMoreAppListEnd, while page 1 returning [] shows the no-data
                    // view.
                    if (list == null || list.isEmpty()) {
                        if (isFirstPage) {
                            mView.showNoDataView();
                        } else {
                            mView.loadMoreAppListEnd();
                        }
                    } else {
                        mView.getInfiniteAppList(isFirstPage, list);
                    }
                }, throwable -> fail(isFirstPage, null));
    }

    /**
     * Errors pass null as the message. On later pages any message is dropped, since
     * loadMoreAppListFail takes none.
     */
    private void fail(boolean isFirstPage, String msg) {
        if (isFirstPage) {
            mView.showErrorView(msg);
        } else {
            mView.loadMoreAppListFail();
        }
    }
}
