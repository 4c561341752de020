/*
 * Contract for a VIP gift bag detail screen. The Model fetches the bag detail and VIP status as
 * RxJava Observables and all privileges as a Retrofit Call. The Presenter mirrors each with a void
 * method, and the View receives the unwrapped bean for each one.
 */
package com.torvenix.pellanix.mvp.contract;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.GiftBagEntity;
import com.torvenix.pellanix.data.cashflow.VipPricilegeBean;
import com.torvenix.pellanix.data.model.userinfo.BmUserVipStatusInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;

public interface VipGiftDetailContract {
    interface Model {
        Observable<DataObject<GiftBagEntity>> vipBagDetail(Map<String, Object> objectMap);

        Observable<DataObject<BmUserVipStatusInfo>> checkVip(Map<String, Object> objectMap);

        /**
         * Takes a String-valued map, unlike the Object-valued maps of the other two methods, so
         * any non-string parameter has to be converted before the call.
         */
        Call<DataObject<VipPricilegeBean>> allPrivilege(Map<String,String> objectMap);
    }

    interface View {
        void vipBagDetail(GiftBagEntity object);


        void checkVip(BmUserVipStatusInfo object);

        void allPrivilege(VipPricilegeBean object);
    }

    interface Presenter {
        void vipBagDetail(Map<String, Object> objectMap);

        void checkVip(Map<String, Object> objectMap);

        void allPrivilege(Map<String,String> objectMap);
    }

}
