/*
 * Sends a search query through AppSearchModel and delivers each answer on the Android main thread.
 * Each delivery carries a flag saying whether it answers the first page, so the View can tell a
 * first page from later ones.
 */
package com.torvenix.pellanix.mvp.presenter;

import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.mvp.contract.AppSearchContract;
import com.torvenix.pellanix.mvp.model.AppSearchModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The list goes to the View (empty when none); a failure gives null.
 */
public class AppSearchPresenter implements AppSearchContract.Presenter {

    private final AppSearchContract.View mView;
    private final AppSearchContract.Model mModel;

    public AppSearchPresenter(AppSearchContract.View view) {
        this.mView = view;
        this.mModel = new AppSearchModel();
    }

    @Override
    public void searchApps(Map<String, Object> params) {
        Object pageNum = params.get("pageNum");
        // The flag is decided from the caller's map before the request. An absent pageNum counts
        // as page one, and String.valueOf lets both an Integer 1 and the text "1" match, while 2
        // or "01" do not.
        boolean isFirstPage = pageNum == null || "1".equals(String.valueOf(pageNum));
        mModel.searchApps(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject<List<AppInfoEntity>>>() {
                    @Override
                    public void onNext(DataObject<List<AppInfoEntity>> dataObject) {
                        if (dataObject != null && dataObject.getStatus() == 1) {
                            mView.searchApps(isFirstPage, dataObject.getContent() == null ? new ArrayList<>() : dataObject.getContent());
                        } else {
                            // A null body or any status other than 1 is treated like a thrown
                            // error, so the View gets null here too.
                            mView.searchApps(isFirstPage, null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.searchApps(isFirstPage, null);
                    }
                });
    }
}
