package com.cyrebex.datahttp;

import com.cyrebex.bean.BigCollectionSuccess;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 数据采集接口
 */
public interface DataCollectApiService {

    /**
     * Uploads one batch of collected user data (form fields).
     */
    @FormUrlEncoded
    @POST("collect/userinfo")
    Flowable<BigCollectionSuccess> collectionUserInfo(@FieldMap Map<String, String> params);
}
