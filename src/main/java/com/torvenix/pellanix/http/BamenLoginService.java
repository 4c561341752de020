/*
 * Declares the authentication endpoints for Retrofit; each method returns an unexecuted Call
 * wrapping a DataObject response that the caller must execute or enqueue.
 */
package com.torvenix.pellanix.http;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.model.userinfo.LoginResultEntity;
import com.torvenix.pellanix.data.model.userinfo.RefreshTokenInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BamenLoginService {
    /**
     * FormUrlEncoded puts the credentials in the POST body, while statisticsNo and deviceCode
     * still travel in the URL query.
     */
    @FormUrlEncoded
    @POST("auth/login")
    Call<DataObject<LoginResultEntity>> login(@Field("username") String username, @Field("password") String password,
                                              @Query("statisticsNo") String statisticsNo, @Query("deviceCode") String deviceCode);

    @GET("auth/refresh")
    Call<DataObject<RefreshTokenInfo>> refreshToken(@Query("statisticsNo") String statisticsNo);
}
