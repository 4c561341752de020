/*
 * Requests a page of time-limited tasks and tells the View which page it was, along with the list.
 * The page flag is worked out from the request map before the call and captured by the callback.
 * So success, refusal and error all report it.
 */
package com.torvenix.pellanix.mvp.presenter;

import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.torvenix.pellanix.data.appdetails.TaskInfosEntity;
import com.torvenix.pellanix.mvp.contract.TimeLimitTaskContract;
import com.torvenix.pellanix.mvp.model.TimeLimitTaskModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The list goes to the View (empty when none); a failure gives null.
 */
public class TimeLimitTaskPresenter implements TimeLimitTaskContract.Presenter {

    private final TimeLimitTaskContract.View mView;
    private final TimeLimitTaskContract.Model mModel;

    public TimeLimitTaskPresenter(TimeLimitTaskContract.View view) {
        this.mView = view;
        this.mModel = new TimeLimitTaskModel();
    }

    @Override
    public void limitTasks(Map<String, Object> params) {
        Object pageNum = params.get("pageNum");
        // A missing pageNum counts as the first page. String.valueOf lets both the integer 1 and
        // the string "1" match, while 2 or "01" do not.
        boolean isFirstPage = pageNum == null || "1".equals(String.valueOf(pageNum));
        mModel.limitTasks(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject<List<TaskInfosEntity>>>() {
                    @Override
                    public void onNext(DataObject<List<TaskInfosEntity>> dataObject) {
                        if (dataObject != null && dataObject.getStatus() == 1) {
                            mView.limitTasks(isFirstPage, dataObject.getContent() == null ? new ArrayList<>() : dataObject.getContent());
                        } else {
                            // A non-1 status is reported like a network error, with null.
                            mView.limitTasks(isFirstPage, null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.limitTasks(isFirstPage, null);
                    }
                });
    }
}
