/*
 * Wraps the user-account service in a lazily built singleton, so every account call shares one
 * OkHttp client and one Retrofit instance. The map-taking methods forward caller-built parameter
 * maps unchanged and return Rx streams. The typed methods assemble the common fields themselves:
 * PLATFORM_ID, the statistics number from statisticsNo() and, where needed, token(). They return
 * plain Retrofit Calls, which the caller must enqueue or execute.
 */
package com.torvenix.pellanix.http;

import android.text.TextUtils;

import com.cyrebex.datahttp.interceptor.ReqLogInterceptor;
import com.google.gson.GsonBuilder;
import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.interceptor.ReqCheckSignInterceptor;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.data.model.userinfo.BmNewUserInfo;
import com.torvenix.pellanix.data.model.userinfo.BmUserInfo;
import com.torvenix.pellanix.data.model.userinfo.DefaultHeadInfo;
import com.torvenix.resource.Provider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One shared client of the new user-system endpoints (login, register, password, profile) against
 * API_DOMAIN, with the same interceptor chain and timeouts as BmTaskCenterModule. Calls that act on
 * the signed-in user send the cached token. Every method the app calls on it is here.
 */
public class BamenNewLoginModule {

    /**
     * Created on the first getInstance() call and never replaced, so the base URL and client stay
     * fixed for the life of the process.
     */
    private static BamenNewLoginModule INSTANCE;

    private static final int TIMEOUT = 10;

    /**
     * Sent as the platform id with every typed call.
     */
    private static final int PLATFORM_ID = 1;

    private final BamenNewSysemService service;

    private BamenNewLoginModule() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> {
            // Empty log lines are skipped.
            if (!TextUtils.isEmpty(message)) {
                BmLogUtils.i("发送请求 收到响应: " + message);
            }
        });
        // BASIC logs only the request and response lines, not headers or bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // OkHttp runs application interceptors in the order they are added, so the logging
        // interceptor sees the request before ReqCheckSignInterceptor handles it. Each timeout is
        // 10 seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ReqLogInterceptor())
                .addInterceptor(logging)
                .addInterceptor(new ReqCheckSignInterceptor())
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Provider.getProperty("API_DOMAIN"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
        service = retrofit.create(BamenNewSysemService.class);
    }

    public static BamenNewLoginModule getInstance() {
        // The lock is taken on every call, which limits creation to a single instance when threads
        // race.
        synchronized (BamenNewLoginModule.class) {
            if (INSTANCE == null) {
                INSTANCE = new BamenNewLoginModule();
            }
        }
        return INSTANCE;
    }

    private static String statisticsNo() {
        // Empty while the application reference is unset, so a request built that early carries an
        // empty statistics number.
        return BmConstants.APPLICATION == null ? "" : CheckVersionUtil.getTjId(BmConstants.APPLICATION);
    }

    private static String token() {
        // Read when a method builds its Call, so a token change after that point does not reach
        // the Call.
        return SystemUserCache.getSystemUserCache().token;
    }

    public Flowable<DataObject<BmUserInfo>> login(Map<String, Object> map) {
        // Map methods add nothing themselves: the caller supplies every field.
        return service.login(map);
    }

    public Flowable<DataObject<BmNewUserInfo>> getUserInfoByNameOrTel(Map<String, Object> map) {
        return service.getUserInfoByNameOrTel(map);
    }

    public Flowable<DataObject> setPassword(Map<String, Object> map) {
        return service.setPasswordByMap(map);
    }

    public Flowable<DataObject> modifyUsernamePassword(Map<String, Object> map) {
        return service.modifyUsernamePassword(map);
    }

    public Flowable<DataObject> registerPhone(Map<String, Object> map) {
        return service.registerPhone(map);
    }

    public Flowable<DataObject> registerName(Map<String, Object> map) {
        return service.registerName(map);
    }

    public Flowable<DataObject> moreBinding(Map<String, Object> map) {
        return service.moreBinding(map);
    }

    public Flowable<DataObject> checkPhone(Map<String, Object> map) {
        return service.checkPhone(map);
    }

    public Flowable<DataObject<List<DefaultHeadInfo>>> getDefaultAvatars(Map<String, Object> map) {
        return service.getDefaultAvatars(map);
    }

    public Call<DataObject> resetPasswordByPhoneWithSmsCaptcha(String phone, String password, String smsCaptcha) {
        // The service takes the captcha before the password, so the arguments are reordered here.
        return service.resetPasswordByPhoneWithSmsCaptcha(PLATFORM_ID, statisticsNo(), phone, smsCaptcha, password);
    }

    public Call<DataObject> modifyPasswordBySmsCaptcha(String password, String smsCaptcha) {
        return service.modifyPasswordBySmsCaptcha(PLATFORM_ID, statisticsNo(), token(), smsCaptcha, password);
    }

    public Call<DataObject> updatePassword(String oldPassword, String newPassword) {
        return service.modifyPasswordByOldPassword(PLATFORM_ID, statisticsNo(), token(), oldPassword, newPassword);
    }

    public Call<DataObject> bindPhone(String phone, String smsCaptcha) {
        // This endpoint takes a string map, so the platform id is converted to a string; the
        // fields are the same ones the typed calls send.
        Map<String, String> map = new HashMap<>();
        map.put("platformId", String.valueOf(PLATFORM_ID));
        map.put("statisticsNo", statisticsNo());
        map.put("token", token());
        map.put("phone", phone);
        map.put("smsCaptcha", smsCaptcha);
        return service.bindPhone(map);
    }

    public Call<DataObject> setUsername(String username) {
        return service.setUsername(PLATFORM_ID, statisticsNo(), token(), username);
    }

    /**
     * type: 1 昵称, 2 性别, 3 生日, 4 头像.
     */
    public Call<DataObject> updateUserInfo(int type, String content) {
        // Any type other than 2, 3 or 4 changes the nickname; e.g. updateUserInfo(7, "x") sets the
        // nickname to "x".
        switch (type) {
            case 2:
                return service.modifySex(PLATFORM_ID, statisticsNo(), token(), content);
            case 3:
                return service.modifyBirthday(PLATFORM_ID, statisticsNo(), token(), content);
            case 4:
                return service.modifyAvatar(PLATFORM_ID, statisticsNo(), token(), content);
            default:
                return service.modifyNickname(PLATFORM_ID, statisticsNo(), token(), content);
        }
    }
}
