/*
 * Model for the user-profile screen. It forwards profile edits and the default-avatar list to the
 * new-login module, and the upload-info request to the account-transaction module.
 */
package com.torvenix.pellanix.mvp.model;

import com.melvoto.http.BmAccountTransactionModule;
import com.melvoto.mvp.bean.AtDataObject;
import com.melvoto.mvp.bean.UploadInfo;
import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.model.userinfo.DefaultHeadInfo;
import com.torvenix.pellanix.http.BamenNewLoginModule;
import com.torvenix.pellanix.mvp.contract.UserInfoContract;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class UserInfoModel implements UserInfoContract.Model {


    @Override
    public Call<DataObject> updateUserInfo(int type, String content) {
        return BamenNewLoginModule.getInstance().updateUserInfo(type, content);
    }

    /**
     * Uses the same endpoint as updateUserInfo with the type fixed at 4, so modifyAvatar(url)
     * equals updateUserInfo(4, url). Keep the two in step if that constant changes.
     */
    @Override
    public Call<DataObject> modifyAvatar(String content) {
        return BamenNewLoginModule.getInstance().updateUserInfo(4, content);
    }

    @Override
    public Flowable<DataObject<List<DefaultHeadInfo>>> getDefaultAvatars(Map<String, Object> params) {
        return BamenNewLoginModule.getInstance().getDefaultAvatars(params);
    }

    @Override
    public Flowable<AtDataObject<UploadInfo>> getUploadInfo(String prefix, String role) {
        return BmAccountTransactionModule.getInstance().getUploadInfo(prefix, role);
    }
}
