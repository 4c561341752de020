/*
 * Connects a user profile screen to its model. On construction it asks for upload credentials for
 * the cached system user. A status-1 reply stores the bucket and upload path and builds an OSS
 * client from the temporary credentials. Avatar upload puts a local image into that bucket under a
 * random name and gives the object key to the view; before the client exists it asks for
 * credentials again and reports failure instead. Profile updates report a SimpleSysUserEvent
 * status code, avatar changes report success or toast the server message, and the default avatar
 * list arrives as a list or null.
 */
package com.torvenix.pellanix.mvp.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.melvoto.mvp.bean.AtDataObject;
import com.melvoto.mvp.bean.UploadInfo;
import com.melvoto.mvp.presenter.BasePresenter;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.data.events.SimpleSysUserEvent;
import com.torvenix.pellanix.data.model.userinfo.DefaultHeadInfo;
import com.torvenix.pellanix.mvp.contract.UserInfoContract;
import com.torvenix.pellanix.mvp.model.UserInfoModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改个人信息
 */
public class UserInfoPresenter extends BasePresenter implements UserInfoContract.Presenter {


    /**
     * Used when the OSS client is built, which takes its application context.
     */
    private Context mContext;
    private UserInfoContract.View mView;
    private UserInfoContract.Model mModel;
    /**
     * Null until initOSS runs; uploadImgOss reads an empty client as not ready and starts a fresh
     * credential request instead of uploading.
     */
    private OSS oss;
    /**
     * Set together with uploadPath from the same credential reply; each upload key is uploadPath +
     * "/" + fileName.
     */
    private String bucket;
    private String uploadPath;


    /**
     * mModel must be assigned before getUploadInfo runs, because the credential request starts
     * right away through the model.
     */
    public UserInfoPresenter(Context context, UserInfoContract.View mView) {
        this.mView = mView;
        this.mContext = context;
        this.mModel = new UserInfoModel();
        getUploadInfo();

    }

    /**
     * 上传用户头像
     */
    @SuppressLint("CheckResult")

    @Override
    public void uploadUserHead(String mImagePath) {
        // Each call makes a new key, such as a UUID followed by ".jpg", so uploads never overwrite
        // one another; the suffix is ".jpg" whatever the source file's format.
        String fileName = UUID.randomUUID().toString() + ".jpg";
        uploadImgOss(fileName, mImagePath);
    }

    @Override
    public void getUploadInfo() {
        // The cached user id is sent as a string with the literal "USER". The request runs on the
        // io scheduler, and the result comes back on the Android main thread.
        mModel.getUploadInfo(String.valueOf(SystemUserCache.getSystemUserCache().id), "USER")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<AtDataObject<UploadInfo>>() {
                    @Override
                    public void onNext(AtDataObject<UploadInfo> uploadInfoAtDataObject) {
                        if (null != uploadInfoAtDataObject) {
                            // When checkTokenFail returns true for this status and message, the
                            // reply is dropped and the stored bucket, path and client stay as they
                            // were.
                            if (checkTokenFail(uploadInfoAtDataObject.getStatus(), uploadInfoAtDataObject.getMsg()))
                                return;
                        }

                        if ((null != uploadInfoAtDataObject) && (null != uploadInfoAtDataObject.getContent())) {
                            // Only status 1 installs new credentials; any other status keeps
                            // whatever client an earlier reply built.
                            if (uploadInfoAtDataObject.getStatus() == 1) {
                                bucket = uploadInfoAtDataObject.getContent().getImagesBucket();
                                uploadPath = uploadInfoAtDataObject.getContent().getImagesUploadPath();
                                initOSS(uploadInfoAtDataObject.getContent().getAccessKeyId(), uploadInfoAtDataObject.getContent().getAccessKeySecret(), uploadInfoAtDataObject.getContent().getSecurityToken(), uploadInfoAtDataObject.getContent().getExpiration());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors go to MySubscriber's default handling, so an existing client and
                        // its bucket and path stay unchanged.
                        super.onError(t);
                    }
                });


    }


    /**
     * Builds a new client on each call and replaces the old one. The provider returns a token
     * built from the four values captured here each time it is asked, so newer credentials need
     * another call.
     */
    public void initOSS(String tempAK, String tempSK, String securityToken, String expirationInGMTFormat) {

        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                return new OSSFederationToken(tempAK, tempSK, securityToken, expirationInGMTFormat);
            }
        };
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15000); // 连接超时，15秒
        conf.setSocketTimeout(15000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        // The client is given the application context, not the Context passed to the constructor.
        oss = new OSSClient(mContext.getApplicationContext(), "https://oss-cn-shenzhen.aliyuncs.com", credentialProvider, conf);
    }

    private void uploadImgOss(String fileName, String mImagePath) {
        // Without a client, this call starts fetching credentials. The image is not uploaded,
        // and the view gets onUploadImgFailure.
        if (ObjectUtils.isEmpty(oss)) {
            getUploadInfo();
            if (mView != null) {
                mView.onUploadImgFailure();
            }
        } else {
            // For example, with uploadPath "a" and fileName "x.jpg" the object key is "a/x.jpg".
            PutObjectRequest put = new PutObjectRequest(bucket, uploadPath + "/" + fileName, mImagePath);
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // The view gets only the object key, not a full URL, and must build any
                    // address it needs.
                    mView.uploadImg(request.getObjectKey());
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    if (mView != null) {
                        mView.onUploadImgFailure();
                    }
                    // Only the client-side exception is printed; a service exception just triggers
                    // the view failure callback above.
                    if (clientExcepion != null) {
                        clientExcepion.printStackTrace();
                    }
                }
            });

        }

    }

    /**
     * 更新用户信息
     */
    @Override
    public void updateUserInfo(int what, String message1) {
        // Retrofit enqueue runs the call asynchronously. Status codes sent to the view: 1 means
        // the server accepted, 0 means it refused and its message is passed, -1 means the response
        // had no body, and 2 means transport failure.
        mModel.updateUserInfo(what, message1).enqueue(new Callback<DataObject>() {
            @Override
            public void onResponse(Call<DataObject> call, Response<DataObject> response) {
                // The token check runs before any event is built, so an expired token sends no
                // SimpleSysUserEvent to the view.
                if (null != response.body()) {
                    if (checkTokenFail(response.body().getStatus(), response.body().getMsg()))
                        return;
                }
                if (null != response.body()) {
                    if (response.body().getStatus() == 1) {
                        mView.updateUserInfo(new SimpleSysUserEvent(1, null, null));
                    } else {
                        mView.updateUserInfo(new SimpleSysUserEvent(0, null, response.body().getMsg()));
                    }
                } else {
                    mView.updateUserInfo(new SimpleSysUserEvent(-1, null, null));
                }
            }

            @Override
            public void onFailure(Call<DataObject> call, Throwable t) {
                mView.updateUserInfo(new SimpleSysUserEvent(2, null, null));
            }
        });
    }

    @Override
    public void modifyAvatar(Context context, String appPortrait, boolean show) {
        // Toasts use the context passed in here, not mContext. The show flag goes to the view
        // unchanged. A missing body or a transport failure gives no callback and no toast, so the
        // view must not wait for one.
        mModel.modifyAvatar(appPortrait).enqueue(new Callback<DataObject>() {
            @Override
            public void onResponse(Call<DataObject> call, Response<DataObject> response) {
                if (!ObjectUtils.isEmpty(response) && null != response.body()) {
                    if (response.body().getStatus() == 1) {
                        if (mView != null) {
                            // String.valueOf turns a null content into the text "null" instead of
                            // throwing.
                            mView.success(String.valueOf(response.body().getContent()), show);
                        }
                    } else {
                        BMToast.show(context, response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<DataObject> call, Throwable t) {

            }
        });
    }

    @Override
    public void getDefaultAvatars(Map<String, Object> paramsMap) {
        // The view gets the list only for status 1 with non-null content. An empty list still
        // counts as a result, while a refusal or an error both send null.
        mModel.getDefaultAvatars(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject<List<DefaultHeadInfo>>>() {
                    @Override
                    public void onNext(DataObject<List<DefaultHeadInfo>> listDataObject) {
                        if (null != listDataObject && null != listDataObject.getContent() && listDataObject.getStatus() == 1) {
                            mView.getDefaultAvatars(listDataObject.getContent());
                        } else {
                            mView.getDefaultAvatars(null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.getDefaultAvatars(null);
                    }
                });
    }
}
