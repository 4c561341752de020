/*
 * Contract for editing the user's profile and avatar: updating a field, choosing a default avatar,
 * and uploading a picked image. The Model's getUploadInfo takes a head URL and a file path and
 * yields an AtDataObject of UploadInfo. The Presenter's getUploadInfo takes no arguments and
 * uploadUserHead takes only the head, so neither Presenter signature carries a file path. The View
 * hears of success with the file path and a head flag, or of failure with no details.
 */
package com.torvenix.pellanix.mvp.contract;

import android.content.Context;

import com.melvoto.mvp.bean.AtDataObject;
import com.melvoto.mvp.bean.UploadInfo;
import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.events.SimpleSysUserEvent;
import com.torvenix.pellanix.data.model.userinfo.DefaultHeadInfo;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public interface UserInfoContract {

    interface Model {

        Call<DataObject> updateUserInfo(int status, String keyword);

        Call<DataObject> modifyAvatar(String avatarUrl);

        Flowable<DataObject<List<DefaultHeadInfo>>> getDefaultAvatars(Map<String, Object> map);

        Flowable<AtDataObject<UploadInfo>> getUploadInfo(String userHead, String filePath);

    }

    interface View {

        void updateUserInfo(SimpleSysUserEvent info);

        void getDefaultAvatars(List<DefaultHeadInfo> info);

        void uploadImg(String userHeadUrl);

        void success(String filePath, boolean isUserHead);

        void onUploadImgFailure();
    }

    interface Presenter {
        void updateUserInfo(int status, String keyword);

        /**
         * Unlike the Model's modifyAvatar, which takes an avatar URL, this takes an avatar id, a
         * Context and a toast flag.
         */
        void modifyAvatar(Context context, String avatarId, boolean toast);

        void getDefaultAvatars(Map<String, Object> map);

        void getUploadInfo();

        void uploadUserHead(String userHead);
    }

}
