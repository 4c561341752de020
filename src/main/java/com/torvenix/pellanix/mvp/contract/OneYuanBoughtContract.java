/*
 * Contract for fetching a one-yuan gift bag: the Model returns it as an RxJava Observable of
 * DataObject, the Presenter starts the request from a parameter map, and the View gets the entity
 * along with an int postType.
 */
package com.torvenix.pellanix.mvp.contract;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.OneYuanGiftBagEntity;

import io.reactivex.Observable;

import java.util.Map;

public interface OneYuanBoughtContract {
    interface Model {
        Observable<DataObject<OneYuanGiftBagEntity>> getOneYuanGiftBag(Map<String, Object> objectMap);
    }

    interface View {
        void getOneYuanGiftBag(int postType, OneYuanGiftBagEntity object);
    }

    interface Presenter {
        void getOneYuanGiftBag(Map<String, Object> objectMap);
    }

}
