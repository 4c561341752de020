/*
 * Backs the find-password contract with one stateless call: getUserInfoByNameOrTel forwards params
 * unchanged to BamenNewLoginModule.getInstance() and returns its Flowable of BmNewUserInfo, adding
 * no checks of its own.
 */
package com.torvenix.pellanix.mvp.model;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.model.userinfo.BmNewUserInfo;
import com.torvenix.pellanix.http.BamenNewLoginModule;
import com.torvenix.pellanix.mvp.contract.ForFindPasswordContract;

import io.reactivex.Flowable;

import java.util.Map;

public class ForFindPasswordModel implements ForFindPasswordContract.Model {

    @Override
    public Flowable<DataObject<BmNewUserInfo>> getUserInfoByNameOrTel(Map<String, Object> params) {
        return BamenNewLoginModule.getInstance().getUserInfoByNameOrTel(params);
    }
}
