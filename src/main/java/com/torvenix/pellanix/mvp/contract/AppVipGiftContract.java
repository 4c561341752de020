/*
 * MVP contract for the VIP gift-bag list. A parameter map goes to the model, which returns an
 * Observable of a DataObject. The view receives the unwrapped AppVipGiftEntity through vipBagList.
 */
package com.torvenix.pellanix.mvp.contract;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.AppVipGiftEntity;

import io.reactivex.Observable;

import java.util.Map;

/**
 * description: VIP礼包
 */

public interface AppVipGiftContract {

    interface Presenter {

        /**
         * VIP礼包列表
         */
        void vipBagList(Map<String, Object> map);
    }

    interface View  {
        /**
         * VIP礼包列表
         */
        void vipBagList(AppVipGiftEntity entity);
    }

    interface Model  {
        /**
         * VIP礼包列表
         */
        Observable<DataObject<AppVipGiftEntity>> vipBagList(Map<String, Object> map);
    }

}
