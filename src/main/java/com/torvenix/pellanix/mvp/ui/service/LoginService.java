/*
 * Sends at most one token-refresh request for each service instance. A start command checks the
 * cached user, builds a Retrofit client on the API_DOMAIN property and enqueues refreshToken with
 * CheckVersionUtil.getTjId. The callback stores an accepted token in both the user cache and
 * BmConstants.ACCESSTOKEN, logs refusals and failures, and stops the service in every case.
 * Destroying the service cancels a request still in flight.
 */
package com.torvenix.pellanix.mvp.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.cyrebex.datahttp.interceptor.ReqLogInterceptor;
import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.data.model.userinfo.RefreshTokenInfo;
import com.torvenix.pellanix.http.BamenLoginService;
import com.torvenix.resource.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app session's login check, started by the splash and stopped when the app exits: while a
 * user is logged in, the login's access token is renewed with the server (auth/refresh) and the
 * new token kept for later requests.
 */
public class LoginService extends Service {

    /**
     * Non-null once a refresh has been enqueued, and it also acts as the guard that keeps later
     * start commands from sending another request.
     */
    private Call<DataObject<RefreshTokenInfo>> call;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SystemUserCache user = SystemUserCache.getSystemUserCache();
        if (call != null) {
            // A request is already running, so this start is ignored and the running request's
            // callback will stop the service.
            return START_NOT_STICKY;
        }
        // With no login or no token there is nothing to renew; stopSelf(startId) stops the service
        // only if no later start has arrived.
        if (!user.loginStatus || TextUtils.isEmpty(user.token)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // Each refresh builds its own Retrofit and OkHttp client, with ReqLogInterceptor added.
        BamenLoginService service = new Retrofit.Builder()
                .baseUrl(Provider.getProperty("API_DOMAIN"))
                .client(new OkHttpClient.Builder().addInterceptor(new ReqLogInterceptor()).build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(BamenLoginService.class);
        call = service.refreshToken(CheckVersionUtil.getTjId(this));
        call.enqueue(new Callback<DataObject<RefreshTokenInfo>>() {
            @Override
            public void onResponse(Call<DataObject<RefreshTokenInfo>> c, Response<DataObject<RefreshTokenInfo>> response) {
                DataObject<RefreshTokenInfo> body = response.body();
                // Status 1 with content counts as success; the token goes to both the cache and
                // the static field so requests made afterwards use it.
                if (body != null && body.getStatus() == 1 && body.getContent() != null) {
                    SystemUserCache.putToken(body.getContent().getToken());
                    BmConstants.ACCESSTOKEN = body.getContent().getToken();
                } else {
                    // Logs the HTTP code when no body could be read, otherwise the server's
                    // message.
                    BmLogUtils.i("token refresh refused: " + (body == null ? response.code() : body.getMsg()));
                }
                // stopSelf() without an id stops the service even if later starts have arrived.
                stopSelf();
            }

            @Override
            public void onFailure(Call<DataObject<RefreshTokenInfo>> c, Throwable t) {
                BmLogUtils.i("token refresh failed: " + t.getMessage());
                stopSelf();
            }
        });
        // START_NOT_STICKY means the system does not restart the service to retry if the process
        // is killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (call != null) {
            // Cancels a request that is still pending; Retrofit then reports it through onFailure.
            call.cancel();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
