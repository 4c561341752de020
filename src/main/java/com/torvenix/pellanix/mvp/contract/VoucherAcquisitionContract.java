/*
 * Contract for listing a game's exclusive vouchers and claiming them, either a selection given by
 * a parameter map or all at once by app id. Listing has logged-in and logged-out variants, and
 * both yield a GameVouchersBean, which the View receives through exclusiveList.
 */
package com.torvenix.pellanix.mvp.contract;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.cashflow.GameVouchersBean;

import io.reactivex.Flowable;

import java.util.Map;

public interface VoucherAcquisitionContract {
    interface Model {
        Flowable<DataObject<GameVouchersBean>> exclusiveList(long appId);
        Flowable<DataObject<GameVouchersBean>> exclusiveListNotLogin(long appId);
        Flowable<DataObject> receiveVouchers(Map<String, Object> objectMap);
        Flowable<DataObject> receiveWhole(long appId);
    }

    interface View {
        void exclusiveList(GameVouchersBean object);

        /**
         * The claim calls return an untyped DataObject, and this callback carries only a boolean,
         * not any payload.
         */
        void success(boolean isNext);
    }

    interface Presenter {
        void exclusiveList(long appId);
        void exclusiveListNotLogin(long appId);
        void receiveVouchers(Map<String, Object> objectMap);
        void receiveWhole(long appId);
    }
}
