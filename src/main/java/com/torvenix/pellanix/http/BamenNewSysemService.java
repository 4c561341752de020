/*
 * Declares the Retrofit endpoints for account work: profile edits, username and password changes,
 * phone binding, login, registration, lookup by name or phone, and the default avatar list. The
 * older methods return a Call<DataObject> and take their form fields one by one, usually
 * platformId, statisticsNo and token. The newer methods return an RxJava Flowable and take a
 * single map, so the caller must put every required key into that map itself. Every endpoint is a
 * form-url-encoded POST except getDefaultAvatars, which is a GET that sends its map as query
 * parameters. All paths are relative and resolve against the base URL of the Retrofit instance
 * that creates this service.
 */
package com.torvenix.pellanix.http;

import com.pellanix.basecommonlib.entity.DataObject;

import com.torvenix.pellanix.data.model.userinfo.BmNewUserInfo;
import com.torvenix.pellanix.data.model.userinfo.BmUserInfo;
import com.torvenix.pellanix.data.model.userinfo.DefaultHeadInfo;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BamenNewSysemService {

    /**
     * 修改用户头像
     */
    @FormUrlEncoded
    @POST("v1/api/user/detail/modifyAvatar")
    Call<DataObject> modifyAvatar(@Field("platformId")int platformId, @Field("statisticsNo")String statisticsNo, @Field("token")String token, @Field("avatar")String avatar);
    /**
     * 修改生日
     */
    @FormUrlEncoded
    @POST("v1/api/user/detail/modifyBirthday")
    Call<DataObject> modifyBirthday(@Field("platformId")int platformId, @Field("statisticsNo")String statisticsNo, @Field("token")String token, @Field("birthday")String birthday);
    /**
     * 修改昵称
     */
    @FormUrlEncoded
    @POST("v1/api/user/detail/modifyNickname")
    Call<DataObject> modifyNickname(@Field("platformId")int platformId, @Field("statisticsNo")String statisticsNo, @Field("token")String token, @Field("nickname")String nickname);
    /**
     * 修改性别
     */
    @FormUrlEncoded
    @POST("v1/api/user/detail/modifySex")
    Call<DataObject> modifySex(@Field("platformId")int platformId, @Field("statisticsNo")String statisticsNo, @Field("token")String token, @Field("sex")String sex);
    /**
     * 修改用户名（已设置用户名）
     */
    @FormUrlEncoded
    @POST("v1/api/user/username/modifyUsername")
    Call<DataObject> modifyUsername(@Field("platformId")int platformId, @Field("statisticsNo")String statisticsNo, @Field("token")String token, @Field("username")String username);
    /**
     * 设置用户名（未设置用户名）
     */
    @FormUrlEncoded
    @POST("v1/api/user/username/setUsername")
    Call<DataObject> setUsername(@Field("platformId")int platformId, @Field("statisticsNo")String statisticsNo, @Field("token")String token, @Field("username")String username);
    /**
     * 通过手机号码重置密码
     */
    @FormUrlEncoded
    @POST("v1/api/user/password/resetPasswordByPhoneWithSmsCaptcha")
    Call<DataObject> resetPasswordByPhoneWithSmsCaptcha(@Field("platformId")int platformId, @Field("statisticsNo")String statisticsNo, @Field("phone")String phone, @Field("smsCaptcha")String smsCaptcha, @Field("password")String password);
    /**
     * 绑定手机号码
     */
    @FormUrlEncoded
    @POST("v1/api/user/phone/bindPhone")
    Call<DataObject> bindPhone(@FieldMap Map<String, String> mapString);
    /**
     * 解绑手机号码
     */
    @FormUrlEncoded
    @POST("v1/api/user/phone/unbindPhone")
    Call<DataObject> unbindPhone(@Field("platformId")int platformId, @Field("statisticsNo")String statisticsNo, @Field("token")String token, @Field("smsCaptcha")String smsCaptcha);
    /**
     * 设置密码
     */
    @FormUrlEncoded
    @POST("v1/api/user/password/setPassword")
    Call<DataObject> setPassword(@Field("platformId")int platformId, @Field("statisticsNo")String statisticsNo, @Field("token")String token, @Field("password")String password);
    /**
     * 两种方式重置密码的其中一种（验证码）
     */
    @FormUrlEncoded
    @POST("v1/api/user/password/modifyPasswordBySmsCaptcha")
    Call<DataObject> modifyPasswordBySmsCaptcha(@Field("platformId")int platformId, @Field("statisticsNo")String statisticsNo, @Field("token")String token,@Field("smsCaptcha")String smsCaptcha, @Field("password")String password);
    /**
     * 两种方式重置密码的其中一种(原密码)
     */
    @FormUrlEncoded
    @POST("v1/api/user/password/modifyPasswordByOldPassword")
    Call<DataObject> modifyPasswordByOldPassword(@Field("platformId")int platformId, @Field("statisticsNo")String statisticsNo, @Field("token")String token,@Field("oldPassword")String oldPassword, @Field("password")String password);
    /**
     * 用户名/手机号 + 密码登录
     */
    @FormUrlEncoded
    @POST("v1/api/user/login/login")
    Flowable<DataObject<BmUserInfo>> login(@FieldMap Map<String, Object> map);
    /**
     * 按用户名或手机号查询用户（带token时为当前用户）
     */
    @FormUrlEncoded
    @POST("v1/api/user/detail/getUserInfoByNameOrTel")
    Flowable<DataObject<BmNewUserInfo>> getUserInfoByNameOrTel(@FieldMap Map<String, Object> map);
    /**
     * 设置密码（参数表）
     */
    @FormUrlEncoded
    @POST("v1/api/user/password/setPassword")
    Flowable<DataObject> setPasswordByMap(@FieldMap Map<String, Object> map);
    /**
     * 修改用户名和密码（设置账密）
     */
    @FormUrlEncoded
    @POST("v1/api/user/username/modifyUsernamePassword")
    Flowable<DataObject> modifyUsernamePassword(@FieldMap Map<String, Object> map);
    /**
     * 手机号注册
     */
    @FormUrlEncoded
    @POST("v1/api/user/register/registerByPhone")
    Flowable<DataObject> registerPhone(@FieldMap Map<String, Object> map);
    /**
     * 用户名注册
     */
    @FormUrlEncoded
    @POST("v1/api/user/register/registerByUsername")
    Flowable<DataObject> registerName(@FieldMap Map<String, Object> map);
    /**
     * 已绑定手机号再注册一个账号
     */
    @FormUrlEncoded
    @POST("v1/api/user/register/moreBinding")
    Flowable<DataObject> moreBinding(@FieldMap Map<String, Object> map);
    /**
     * 查询手机号已绑定的账号
     */
    @FormUrlEncoded
    @POST("v1/api/user/phone/checkPhone")
    Flowable<DataObject> checkPhone(@FieldMap Map<String, Object> map);
    /**
     * 默认头像列表
     */
    @GET("v1/api/user/detail/defaultAvatars")
    Flowable<DataObject<List<DefaultHeadInfo>>> getDefaultAvatars(@QueryMap Map<String, Object> map);
}
