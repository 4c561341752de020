/*
 * Gathers every request the login screen makes behind one Model, choosing per method between the
 * shared login module, a MainModel instance and a private Retrofit service. The service and the
 * MainModel are built once in the constructor and reused for the life of this object, and every
 * map passes through unchanged. Results come back as Flowables, except the push id report, which
 * is a Call the caller must execute or enqueue.
 */
package com.torvenix.pellanix.mvp.model;

import com.google.gson.GsonBuilder;
import com.pellanix.basecommonlib.entity.ConfigurationInformationInfo;
import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.model.userinfo.BmNewUserInfo;
import com.torvenix.pellanix.data.model.userinfo.BmUserInfo;
import com.torvenix.pellanix.data.model.userinfo.OnekeyRegisterEntity;
import com.torvenix.pellanix.http.BamenNewLoginModule;
import com.torvenix.pellanix.mvp.contract.LoginContract;
import com.torvenix.resource.Provider;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * 登录页请求：账号登录与Token换取用户数据走 BamenNewLoginModule，个推id上报走主页的接口，
 * 其余（第三方登录、一键注册、实名状态、第三方登录配置）是下面的用户系统接口，都在 API_DOMAIN 上。
 */
public class LoginModel implements LoginContract.Model {

    /**
     * Declares the user-system endpoints; Retrofit turns the interface into a working client at
     * run time, resolving each path against API_DOMAIN and sending each map entry of a
     * form-encoded POST as a field.
     */
    interface LoginApiService {
        /** 第三方登录：type 为 qq / weibo / wechat */
        @FormUrlEncoded
        @POST("v1/api/user/login/thirdPartyLogin/{type}")
        Flowable<DataObject<BmUserInfo>> thirdPartyLogin(@Path("type") String type, @FieldMap Map<String, Object> map);

        /** 一键注册：服务器生成账号和密码 */
        @FormUrlEncoded
        @POST("v1/api/user/register/oneKeyRegister")
        Flowable<DataObject<OnekeyRegisterEntity>> oneKeyRegister(@FieldMap Map<String, Object> map);

        /** 当前用户的实名认证状态（1 已认证） */
        @GET("v1/api/user/detail/checkUser")
        Flowable<DataObject<Integer>> checkUser(@QueryMap Map<String, Object> map);

        /** 第三方登录配置 */
        @GET("v1/api/user/login/configuration/{type}")
        Flowable<DataObject<ConfigurationInformationInfo>> configuration(@Path("type") String type, @QueryMap Map<String, Object> map);
    }

    /**
     * Built once per LoginModel; every third-party login, one-key registration, real-name check
     * and configuration call goes through it.
     */
    private final LoginApiService apiService;
    /**
     * Holds its own Retrofit client, so constructing a LoginModel also builds a second client for
     * the push id report.
     */
    private final MainModel mainModel = new MainModel();

    public LoginModel() {
        // Each of the three timeouts is 10 seconds, and the call adapter subscribes on the IO
        // scheduler, so callers only need to move results back to the main thread.
        apiService = new Retrofit.Builder()
                .baseUrl(Provider.getProperty("API_DOMAIN"))
                .client(new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .build())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(LoginApiService.class);
    }

    @Override
    public Flowable<DataObject<BmUserInfo>> newLogin(Map<String, Object> map) {
        return BamenNewLoginModule.getInstance().login(map);
    }

    @Override
    public Flowable<DataObject<BmUserInfo>> thirdPartyLogin(String type, Map<String, Object> map) {
        // The type is put into the URL path; for example "wechat" gives
        // v1/api/user/login/thirdPartyLogin/wechat.
        return apiService.thirdPartyLogin(type, map);
    }

    /** With a token in the map the server answers for that token's user. */
    @Override
    public Flowable<DataObject<BmNewUserInfo>> byTokenGetUserInfo(Map<String, Object> map) {
        return BamenNewLoginModule.getInstance().getUserInfoByNameOrTel(map);
    }

    @Override
    public Flowable<DataObject<OnekeyRegisterEntity>> oneKeyRegister(Map<String, Object> map) {
        return apiService.oneKeyRegister(map);
    }

    @Override
    public Call<DataObject> sendPushClientId(Map<String, Object> map) {
        // Delegated so both models share one definition of the push id endpoint.
        return mainModel.sendPushClientId(map);
    }

    @Override
    public Flowable<DataObject<Integer>> checkUser(Map<String, Object> map) {
        return apiService.checkUser(map);
    }

    @Override
    public Flowable<DataObject<ConfigurationInformationInfo>> configuration(String type, Map<String, Object> map) {
        return apiService.configuration(type, map);
    }
}
