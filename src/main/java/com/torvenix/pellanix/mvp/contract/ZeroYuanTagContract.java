/*
 * Contract for claiming a voucher item: the Model returns a Flowable of untyped DataObject.
 */
package com.torvenix.pellanix.mvp.contract;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.AppVoucherEntity;

import io.reactivex.Flowable;

import java.util.Map;

public interface ZeroYuanTagContract {
    interface Model {
        Flowable<DataObject> receiveVouchers(Map<String, Object> objectMap);
    }

    interface View {
        void receiveVouchers(int gameId, int index, AppVoucherEntity item, boolean isShowEnjoy, String error);
    }

    interface Presenter {
        /**
         * The Presenter receives the AppVoucherEntity beside the request map, while the Model sees
         * only the map. The View callback gets an item back with a game id, a list index, an enjoy
         * flag and an error string.
         */
        void receiveVouchers(AppVoucherEntity item,Map<String,Object> objectMap);
    }
}
