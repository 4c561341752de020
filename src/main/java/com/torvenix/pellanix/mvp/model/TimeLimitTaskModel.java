/*
 * Fetches the list of time-limited tasks by passing the parameters unchanged to the shared
 * app-detail module.
 */
package com.torvenix.pellanix.mvp.model;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.TaskInfosEntity;
import com.torvenix.pellanix.http.BmAppDetailModule;
import com.torvenix.pellanix.mvp.contract.TimeLimitTaskContract;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public class TimeLimitTaskModel implements TimeLimitTaskContract.Model {
    @Override
    public Flowable<DataObject<List<TaskInfosEntity>>> limitTasks(Map<String, Object> params) {
        // The Flowable is lazy, so nothing is sent until a subscriber arrives.
        return BmAppDetailModule.getInstance().limitTasks(params);
    }
}
