/*
 * Serves the account-and-safety screen's two requests: the third-party auth configuration is
 * delegated to a LoginModel owned by this instance, and binding a third-party account posts to the
 * user system through this model's own Retrofit service. The service is built once in the
 * constructor on API_DOMAIN with 10-second connect and read timeouts, default Gson parsing, and
 * calls subscribed on the io scheduler. The model holds no other state.
 */
package com.torvenix.pellanix.mvp.model;

import com.google.gson.GsonBuilder;
import com.pellanix.basecommonlib.entity.ConfigurationInformationInfo;
import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.mvp.contract.AccountAndSafeContract;
import com.torvenix.resource.Provider;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 账号与安全的请求：授权配置与登录页相同（LoginModel），授权认证是下面的用户系统接口。
 */
public class AccountAndSafeModel implements AccountAndSafeContract.Model {

    /**
     * Form-encoded POST: each map entry becomes a form field, and Retrofit rejects null keys or
     * values in a FieldMap.
     */
    interface AccountApiService {
        /** 第三方授权认证（绑定到当前用户） */
        @FormUrlEncoded
        @POST("v1/api/user/thirdParty/authentication")
        Flowable<DataObject> userAuthentication(@FieldMap Map<String, Object> map);
    }

    private final AccountApiService apiService;
    /**
     * Created with this model, so each AccountAndSafeModel builds its own LoginModel.
     */
    private final LoginModel loginModel = new LoginModel();

    public AccountAndSafeModel() {
        apiService = new Retrofit.Builder()
                .baseUrl(Provider.getProperty("API_DOMAIN"))
                .client(new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .build())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(AccountApiService.class);
    }

    @Override
    public Flowable<DataObject<ConfigurationInformationInfo>> configuration(String type, Map<String, Object> map) {
        return loginModel.configuration(type, map);
    }

    @Override
    public Flowable<DataObject> userAuthentication(Map<String, Object> map) {
        return apiService.userAuthentication(map);
    }
}
