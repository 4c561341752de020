/*
 * Contract for loading zero-yuan tab status: the Presenter takes a parameter map, the Model
 * returns an RxJava Observable of DataObject wrapping ZeroYuanTabStatus, and the View receives the
 * unwrapped status.
 */
package com.torvenix.pellanix.mvp.contract;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.model.home.ZeroYuanTabStatus;

import io.reactivex.Observable;

import java.util.Map;

public interface ZeroYuanTabContract {
    interface Model {

        Observable<DataObject<ZeroYuanTabStatus>> getTabStatus(Map<String, Object> map);
    }

    interface View {

        void getTabStatus(ZeroYuanTabStatus mEntity);
    }

    interface Presenter {

        void getTabStatus(Map<String, Object> map);
    }
}
