package com.torvenix.pellanix.mvp.contract;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.data.appdetails.PeripheralInformationEntity;
import com.torvenix.pellanix.data.model.task.BmShareInfo;

import io.reactivex.Flowable;

import java.util.Map;

/**
 * 游戏详情：详情数据、周边信息、收藏、分享
 */
public interface BmAppDetailContract {

    interface View {
        /**
         * appInfoEntity is null on failure; errorCode is then the server status (as text) or empty
         * for a request error.
         */
        void appDetailsNoPeriphery(AppInfoEntity appInfoEntity, String errorCode);

        /** null on failure */
        void surroundInfo(PeripheralInformationEntity informationEntity);

        /** isCollected is the state that was requested */
        void collectStatus(DataObject dataObject, boolean isCollected);

        void showToastMsg(String msg);

        /** null on failure */
        void getShareInfo(BmShareInfo shareInfo);
    }

    interface Presenter {
        /**
         * Loads the detail only. The periphery comes separately through surroundInfo and lands in
         * its own callback.
         */
        void appDetailsNoPeriphery(Map<String, Object> params);

        void surroundInfo(Map<String, Object> params);

        /**
         * collect and cancelCollect report to the same View callback, collectStatus. Its
         * isCollected argument tells which of the two requests the result belongs to.
         */
        void collect(Map<String, Object> params);

        void cancelCollect(Map<String, Object> params);

        /**
         * The share info has its own callback, which gets null on failure.
         */
        void getShareInfo(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject<AppInfoEntity>> appDetailsNoPeriphery(Map<String, Object> params);

        Flowable<DataObject<PeripheralInformationEntity>> surroundInfo(Map<String, Object> params);

        /**
         * These are untyped DataObjects with no payload class. The whole object is handed to
         * collectStatus.
         */
        Flowable<DataObject> collect(Map<String, Object> params);

        Flowable<DataObject> cancelCollect(Map<String, Object> params);

        Flowable<DataObject<BmShareInfo>> getShareInfo(Map<String, Object> params);
    }
}
