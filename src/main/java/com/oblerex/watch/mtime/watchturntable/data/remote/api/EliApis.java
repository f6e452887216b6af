/*
 * Declares a Retrofit service whose methods map to HTTP endpoints for verification codes, phone
 * and social-account login, the area list, chat sessions, and OTA firmware version lookup and
 * download. Retrofit builds the implementation from the annotations. @Path arguments fill the path
 * templates, @Query values go into the query string, and @Body or @FieldMap supply the request
 * body. Every method except downloadOtaFile returns a Flowable, so its request runs only when the
 * stream is subscribed. Callers pass the authorization value themselves on each call, and relative
 * paths resolve against the base URL configured where the interface is built.
 */
package com.oblerex.watch.mtime.watchturntable.data.remote.api;

import android.support.annotation.NonNull;

import com.cydanix.zilib.http.RemoteEmptyResponse;
import com.cydanix.zilib.http.RemoteResponse;
import com.oblerex.watch.mtime.watchturntable.data.model.CountryCode;
import com.oblerex.watch.mtime.watchturntable.data.model.OtaVersion;
import com.oblerex.watch.mtime.watchturntable.data.model.RemoteListResponse;
import com.oblerex.watch.mtime.watchturntable.data.model.UserInfo;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface EliApis {

    String HEADER_AUTHORIZATION = "Authorization";
    String HEADER_CONTENT_TYPE = "Content-Type";

    /* ---------- Void ---------- */
    // 获取验证码
    @NonNull
    @POST("auth/realms/{realm}/verification-code")
    Flowable<RemoteResponse> verification(@Header(HEADER_CONTENT_TYPE) String contentType,
                                          @Path("realm") String clientId,
                                          @Body RequestBody jsonParams);

    // 自定义登录、注册
    @NonNull
    @POST("app/account/phone-login-registry")
    Flowable<RemoteResponse<UserInfo>> newLoginOrRegister(@Header(HEADER_AUTHORIZATION) String token,
                                                                @Query("phone") String phone,
                                                                @Query("code") String code,
                                                                @Query("terminal") String terminal,
                                                                @Query("device") String devide);

    /* ---------- Auth ---------- */
    // 授权
    @FormUrlEncoded
    @NonNull
    @POST("auth/realms/{realm}/protocol/openid-connect/token")
    Flowable<RemoteResponse> auth(@Header(HEADER_AUTHORIZATION) String authorization,
                                  @Header(HEADER_CONTENT_TYPE) String contentType,
                                  @Path("realm") String clientId,
                                  @FieldMap Map<String, String> params);

    /**
     * Takes only the authorization header and returns the areas as a list wrapper of CountryCode
     * items.
     */
    @NonNull
    @GET("common/area/area-list")
    Flowable<RemoteListResponse<CountryCode>> getAreaList(@Header(HEADER_AUTHORIZATION) String token);

    /* ---------- Chat ---------- */

    /**
     * 创建会话
     */
    @NonNull
    @GET("app/easemob/session-lively")
    Flowable<RemoteResponse> myCreatChat(@Header(HEADER_AUTHORIZATION) String token);

    /**
     * 结束会话
     */
    @NonNull
    @GET("app/easemob/session-quit")
    Flowable<RemoteResponse> myExitChat(@Header(HEADER_AUTHORIZATION) String token);

    /**
     * A POST with no body: hex, phone and code all travel as query parameters, and the server
     * answers with the resulting UserInfo.
     */
    @NonNull
    @POST("app/social/wechat/registry")
    Flowable<RemoteResponse<UserInfo>> wxLoginBindPhone(@Header(HEADER_AUTHORIZATION) String token,
                                                        @Query("hex") String hex,
                                                        @Query("phone") String phone,
                                                        @Query("code") String code);
    /**
     * Both terminal and code fill path segments, and Retrofit percent-encodes them by default, so
     * a '/' inside either value stays within its segment.
     */
    @NonNull
    @POST("app/social/wechat/{terminal}/{code}")
    Flowable<RemoteResponse<UserInfo>> wxLogin(@Header(HEADER_AUTHORIZATION) String token,
                                               @Path("terminal") String terminal,
                                               @Path("code") String code);

    /**
     * Uses RemoteEmptyResponse because the caller only needs the status of sending the code, not a
     * data payload.
     */
    @NonNull
    @POST("app/account/sendCodeForBack")
    Flowable<RemoteEmptyResponse> sendMessageCodeForBack(@Header(HEADER_AUTHORIZATION) String token,
                                                         @Body RequestBody jsonParams);
    /* OTA*/
    @GET("ws/winder-user-version/mac/{mac}")
    Flowable<RemoteResponse<OtaVersion>> getOtaInfo(@Header(HEADER_AUTHORIZATION) String token,
                                                    @Path("mac") String mac);

    /**
     * PUT on the same mac-keyed path that getOtaInfo reads. The JSON body carries the update, and
     * argument order does not matter to Retrofit because each parameter is bound by its
     * annotation.
     */
    @PUT("ws/winder-user-version/mac/{mac}")
    Flowable<RemoteResponse> refreshOtaInfo(@Header(HEADER_AUTHORIZATION) String token,
                                                  @Body RequestBody jsonParams,
                                                  @Path("mac") String mac);

    @GET
    Call<ResponseBody> downloadOtaFile(@Url String fileUrl);
}
