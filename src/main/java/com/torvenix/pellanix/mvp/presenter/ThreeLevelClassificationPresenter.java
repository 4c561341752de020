/*
 * Loads two lists for the View on the main thread: tags by code and child classifications by
 * parent id. Both paths share listOf, which turns a server answer into a list, an empty list or
 * null. Each error path first runs the subscriber's own onError, then tells the View with null.
 */
package com.torvenix.pellanix.mvp.presenter;

import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.torvenix.pellanix.data.appdetails.TagListEntity;
import com.torvenix.pellanix.data.model.home.BmIndicatorChildEntity;
import com.torvenix.pellanix.mvp.contract.ThreeLevelClassificationContract;
import com.torvenix.pellanix.mvp.model.ThreeLevelClassificationModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A successful answer passes its list on (an absent list as empty); a failed one passes null, so
 * the View can tell "no data" from "error".
 */
public class ThreeLevelClassificationPresenter implements ThreeLevelClassificationContract.Presenter {

    private final ThreeLevelClassificationContract.View mView;
    private final ThreeLevelClassificationContract.Model mModel;

    public ThreeLevelClassificationPresenter(ThreeLevelClassificationContract.View view) {
        this.mView = view;
        this.mModel = new ThreeLevelClassificationModel();
    }

    @Override
    public void getTabByCode(Map<String, Object> params) {
        mModel.getTabByCode(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject<List<TagListEntity>>>() {
                    @Override
                    public void onNext(DataObject<List<TagListEntity>> dataObject) {
                        // listOf decides the outcome here; a non-1 status reaches the View the
                        // same way as an error, as null.
                        mView.getTabByCode(listOf(dataObject));
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base handling runs before the View is told, so whatever MySubscriber
                        // does on errors still happens.
                        super.onError(t);
                        mView.getTabByCode(null);
                    }
                });
    }

    @Override
    public void getClassifyByParentId(Map<String, Object> params) {
        mModel.getClassifyByParentId(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject<List<BmIndicatorChildEntity>>>() {
                    @Override
                    public void onNext(DataObject<List<BmIndicatorChildEntity>> dataObject) {
                        mView.getClassifyByParentId(listOf(dataObject));
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.getClassifyByParentId(null);
                    }
                });
    }

    /**
     * Static and package-private so both callbacks can share it. A status-1 answer with null
     * content becomes a new empty list. For example, status 1 with no content gives [], status 0
     * gives null, and status 1 with [a, b] gives that same list.
     */
    static <T> List<T> listOf(DataObject<List<T>> dataObject) {
        if (dataObject == null || dataObject.getStatus() != 1) {
            return null;
        }
        return dataObject.getContent() == null ? new ArrayList<>() : dataObject.getContent();
    }
}
