/*
 * MVP contract for the game gift-code page, with two separate flows. One claims a gift bag and
 * returns GiftInfoEntity. The other loads the app column list in the same way as
 * AppColumnListContract. Both model calls return an Observable of a DataObject.
 */
package com.torvenix.pellanix.mvp.contract;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.data.appdetails.GiftInfoEntity;
import com.torvenix.basecommonres.base.BaseLoadPageContract;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * description: 游戏礼包
 */

public interface GameExchangeCodeContract {

    interface Presenter {

        /**
         * 获取礼包兑换码
         */
        void receiveGiftBag(Map<String, Object> map);

        /**
         * app专栏列表
         */
        void getAppColumnList(Map<String, Object> map);

    }

    /**
     * The load-page callbacks come from BaseLoadPageContract.View. pullRefresh tells the view
     * whether the list came from a refresh or from some other load.
     */
    interface View extends BaseLoadPageContract.View {
        /**
         * 获取礼包兑换码
         */
        void receiveGiftBag(GiftInfoEntity giftInfoEntity);

        /**
         * app专栏列表
         */
        void getAppColumnList(boolean pullRefresh, List<AppInfoEntity> list);

    }

    interface Model  {
        /**
         * 获取礼包兑换码
         */
        Observable<DataObject<GiftInfoEntity>> receiveGiftBag(Map<String, Object> map);

        /**
         * APP专栏
         */
        Observable<DataObject<List<AppInfoEntity>>> getAppColumnList(Map<String, Object> map);


    }

}
