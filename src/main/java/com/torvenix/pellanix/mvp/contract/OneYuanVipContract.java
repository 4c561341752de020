/*
 * Contract for loading all VIP privileges. The Model returns a Retrofit Call that runs only when
 * it is executed or enqueued, and the Presenter takes a String-to-String map. The View receives
 * either the privilege bean or, through checkVip, an int postType with an error string.
 */
package com.torvenix.pellanix.mvp.contract;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.cashflow.VipPricilegeBean;

import java.util.Map;

import retrofit2.Call;

public interface OneYuanVipContract {

    interface Model{
        Call<DataObject<VipPricilegeBean>> allPrivilege(Map<String,String> objectMap);
    }

    interface View{
        void allPrivilege(VipPricilegeBean object);

        void checkVip(int postType, String error);
    }

    interface Presenter{
        void allPrivilege(Map<String,String> objectMap);
    }
}
