/*
 * Declares a Retrofit service for account work (QR-token and SMS login, registration, password
 * reset, profile and avatar saves, logout) and for member-centre goods search, series lookup,
 * image recognition, and storage or video signing. The annotations on each method give the HTTP
 * verb, the relative or runtime URL, and how each argument becomes a header, path segment, query
 * value or body. Every method returns a Flowable that performs the request on subscription.
 * Results are wrapped in RemoteResponse, RemoteListResponse or RemoteEmptyResponse, except
 * getCosNewSign, which yields CosNewSign directly.
 */
package com.oblerex.watch.mtime.watchturntable.data.remote.api;

import android.support.annotation.NonNull;

import com.cydanix.zilib.http.RemoteEmptyResponse;
import com.cydanix.zilib.http.RemoteResponse;
import com.oblerex.watch.mtime.watchturntable.bean.Series;
import com.oblerex.watch.mtime.watchturntable.data.model.AppUserInfo;
import com.oblerex.watch.mtime.watchturntable.data.model.CosNewSign;
import com.oblerex.watch.mtime.watchturntable.data.model.CosSignature;
import com.oblerex.watch.mtime.watchturntable.data.model.RemoteListResponse;
import com.oblerex.watch.mtime.watchturntable.data.model.SearchConditions;
import com.oblerex.watch.mtime.watchturntable.data.model.SearchResult;
import com.oblerex.watch.mtime.watchturntable.data.model.SystemAvatar;
import com.oblerex.watch.mtime.watchturntable.data.model.UserInfo;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface HttpApis {

    /**
     * Declared separately from the identical constant in EliApis, so the two interfaces do not
     * depend on each other.
     */
    String HEADER_AUTHORIZATION = "Authorization";

    /* ---------- Auth ---------- */
    // 二维码登录
    @NonNull
    @GET("api/tokens")
    Flowable<RemoteResponse> loginByToken(@Header(HEADER_AUTHORIZATION) String authorization,
                                          @Query("token") String token);

    // 手机验证码登录方法
    @NonNull
    @POST("app/userLogin")
    Flowable<RemoteResponse<UserInfo>> loginBySmsCode(@Header(HEADER_AUTHORIZATION) String authorization,
                                                      @Body RequestBody jsonParams);

    // 发送短信验证码payload
    @NonNull
    @POST("app/sendSms")
    Flowable<RemoteEmptyResponse> sendSMS(@Header(HEADER_AUTHORIZATION) String authorization,
                                          @Body RequestBody jsonParams);


    /**
     * Version-two login; the credentials go in the JSON body, separate from the older
     * loginBySmsCode path.
     */
    @NonNull
    @POST("app/account/login")
    Flowable<RemoteResponse<UserInfo>> loginV2(@Header(HEADER_AUTHORIZATION) String token,
                                               @Body RequestBody jsonParams);

    /**
     * The body selects the phone number and purpose; only success or failure comes back, hence the
     * empty response type.
     */
    @NonNull
    @POST("app/account/sendCode")
    Flowable<RemoteEmptyResponse> sendMessageCodeV2(@Header(HEADER_AUTHORIZATION) String token, @Body RequestBody jsonParams);

    /**
     * Profile changes are sent as JSON; the server returns no updated user, so callers must
     * refresh local state themselves.
     */
    @NonNull
    @POST("app/account/update")
    Flowable<RemoteEmptyResponse> updateUserInfoV2(@Header(HEADER_AUTHORIZATION) String token, @Body RequestBody jsonParams);

    /**
     * The only method in this interface with no header parameter at all, so a password reset needs
     * no prior token.
     */
    @NonNull
    @POST("app/account/forget")
    Flowable<RemoteResponse<UserInfo>> forgetPsdV2(@Body RequestBody jsonParams);

    /**
     * Registration returns the new UserInfo, like loginV2, so callers can treat both results the
     * same way.
     */
    @NonNull
    @POST("app/account/registry")
    Flowable<RemoteResponse<UserInfo>> registerV2(@Header(HEADER_AUTHORIZATION) String token, @Body RequestBody jsonParams);

    /**
     * 退出
     */
    @NonNull
    @HTTP(method = "DELETE",path = "app/userLoginOut", hasBody = true)
    Flowable<RemoteResponse> loginOut(@Header(HEADER_AUTHORIZATION) String string,
                                                          @Body RequestBody body);
    @NonNull
    @HTTP(method = "DELETE",hasBody = true)
    Flowable<RemoteResponse> loginOut(@Header(HEADER_AUTHORIZATION) String string,
                                      @Body RequestBody body,
                                      @Url String url);


    // 会员中心 商品 搜索条件
    @NonNull
    @GET("app/goods/searchConditions")
    Flowable<RemoteResponse<SearchConditions>> getSearchConditions(@Header(HEADER_AUTHORIZATION) String token);

    /**
     * Search filters go in the JSON body; the argument named Authorization still fills the same
     * Authorization header.
     */
    @NonNull
    @POST("app/goods")
    Flowable<RemoteResponse<SearchResult>> searchGoods(
            @Header(HEADER_AUTHORIZATION) String Authorization,
            @Body RequestBody jsonParams);

    /**
     * The brandId argument fills {id}, so the series returned belong to that brand.
     */
    @NonNull
    @GET("app/goods/series/{id}")
    Flowable<RemoteListResponse<Series>> getSeries(@Header(HEADER_AUTHORIZATION) String token,
                                                   @Path("id") String brandId);

    // 会员中心 ---- 系统头像
    @NonNull
    @POST("app/user/getSystemAvatar")
    Flowable<RemoteListResponse<SystemAvatar>> getSystemAvatar(@Header(HEADER_AUTHORIZATION) String token,
                                                               @Body RequestBody body);

    // 会员中心 ----- 搜索商品数量
    @NonNull
    @POST("app/goods-count")
    Flowable<RemoteResponse<String>> searchGoodsCount(@Header(HEADER_AUTHORIZATION) String token,
                                       @Body RequestBody body);

    @NonNull
    @HTTP(method = "GET", hasBody = false)
    Flowable<RemoteResponse<String>> getVodSign(@Header(HEADER_AUTHORIZATION) String token,
                                                @Url String url);

    /**
     * A POST with no body parameter, so Retrofit sends an empty body and the token alone
     * identifies the user.
     */
    @NonNull
    @POST("app/user/getUserInfo")
    Flowable<RemoteResponse<AppUserInfo>> getUserInfo(@Header(HEADER_AUTHORIZATION) String token);

    /**
     * The leading '/' makes Retrofit resolve this against the host of the base URL, dropping any
     * path the base URL has. The response is read straight into CosNewSign with no RemoteResponse
     * wrapper.
     */
    @NonNull
    @GET("/common/cos/secret/{code}")
    Flowable<CosNewSign> getCosNewSign(@Header(HEADER_AUTHORIZATION) String token, @Path("code") String code);

    /**
     * The JSON body describes what needs signing, and the server returns a CosSignature.
     */
    @NonNull
    @POST("app/user/getSign")
    Flowable<RemoteResponse<CosSignature>> getSign(@Header(HEADER_AUTHORIZATION) String token, @Body RequestBody body);

    @NonNull
    @POST("app/user/saveUserInfo")
    Flowable<RemoteResponse> saveUserInfo(@Header(HEADER_AUTHORIZATION) String token, @Body RequestBody body);

    /**
     * Saves only the avatar choice; the result carries no typed payload.
     */
    @NonNull
    @POST("app/user/saveUserAvatar")
    Flowable<RemoteResponse> saveUserAvatar(@Header(HEADER_AUTHORIZATION) String token, @Body RequestBody body);

    @POST("app/getSysParam")
    Flowable<RemoteResponse<AppUserInfo.SysParam>> getSysParam(@Header(HEADER_AUTHORIZATION) String token);

    /**
     * Image recognition returns the same GoodVOsBean item type as searchGoods, so both results can
     * share display code.
     */
    @NonNull
    @POST("app/imgRecognition")
    Flowable<RemoteListResponse<SearchResult.GoodVOsBean>> recognition(@Header(HEADER_AUTHORIZATION) String token,
                                                           @Body RequestBody body);

    /**
     * Form-encoded: each map entry becomes one form field, and Retrofit rejects a null key or
     * value. The key travels in a "mtimekey" header rather than Authorization.
     */
    @FormUrlEncoded
    @NonNull
    @POST("logon/sendMessageCode")
    Flowable<RemoteResponse> sendMessageCode(@Header("mtimekey") String key,
                                             @FieldMap Map<String, String> params);
}
