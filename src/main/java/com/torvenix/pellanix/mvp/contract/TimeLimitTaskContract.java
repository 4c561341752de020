/*
 * Loads the time-limited task list: the Presenter passes params to the Model's Flowable of a
 * DataObject-wrapped task list, and the View gets the list with a first-page flag.
 */
package com.torvenix.pellanix.mvp.contract;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.TaskInfosEntity;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

/**
 * 限时任务列表
 */
public interface TimeLimitTaskContract {

    interface View {
        /** null on failure; isFirstPage for pageNum 1 (or an unpaged list) */
        void limitTasks(boolean isFirstPage, List<TaskInfosEntity> list);
    }

    interface Presenter {
        void limitTasks(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject<List<TaskInfosEntity>>> limitTasks(Map<String, Object> params);
    }
}
