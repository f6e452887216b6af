/*
 * Declares the Retrofit endpoints for the winder's cards, sign-up, records, watches and
 * recommendations; each takes the token in the Authorization header and, except searchConditions,
 * returns a Flowable of an enveloped reply, so the calls fit RemoteSource.subscribe.
 */
package com.oblerex.watch.mtime.watchturntable.net;

import android.support.annotation.NonNull;

import com.cydanix.zilib.http.RemoteResponse;
import com.oblerex.watch.mtime.watchturntable.bean.AddWatchResult;
import com.oblerex.watch.mtime.watchturntable.bean.CardBean;
import com.oblerex.watch.mtime.watchturntable.bean.HomeBannerModel;
import com.oblerex.watch.mtime.watchturntable.bean.Model;
import com.oblerex.watch.mtime.watchturntable.bean.MyCardList;
import com.oblerex.watch.mtime.watchturntable.bean.MyWatchBean;
import com.oblerex.watch.mtime.watchturntable.bean.MyWatchNew;
import com.oblerex.watch.mtime.watchturntable.bean.RecordBean;
import com.oblerex.watch.mtime.watchturntable.bean.SettingRecommend;
import com.oblerex.watch.mtime.watchturntable.bean.SignUpBean;
import com.oblerex.watch.mtime.watchturntable.data.model.RemoteListResponse;

import java.util.List;

import io.reactivex.Flowable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The winder's calls that HttpApis and EliApis do not hold.
 */
public interface WatchApis {
    /**
     * The header name each method puts the token under; Retrofit leaves the header out when the
     * token is null.
     */
    String HEADER_AUTHORIZATION = "Authorization";

    /**
     * The paths are relative, so they resolve against the base URL the Retrofit instance was built
     * with.
     */
    @NonNull
    @GET("app/ad/open")
    Flowable<RemoteListResponse<HomeBannerModel>> getOpenAD(@Header(HEADER_AUTHORIZATION) String token,
                                                            @Query("application") String application,
                                                            @Query("position") String position);

    @NonNull
    @GET("app/card/my")
    Flowable<RemoteListResponse<MyCardList>> getMyCardList(@Header(HEADER_AUTHORIZATION) String token);

    /**
     * Retrofit replaces {mac} with the value, escaping characters not allowed in a path.
     */
    @NonNull
    @GET("app/card/device/{mac}")
    Flowable<RemoteResponse<CardBean>> getCardForDevice(@Header(HEADER_AUTHORIZATION) String token, @Path("mac") String mac);

    /**
     * The raw RemoteResponse gives no type for data, so only the envelope's code and message are
     * of use.
     */
    @NonNull
    @POST("app/card/obtain")
    Flowable<RemoteResponse> toObtain(@Header(HEADER_AUTHORIZATION) String token, @Body RequestBody body);

    /**
     * POST calls take a ready RequestBody; building the JSON is the caller's work, as
     * MapParams.buildBody does elsewhere.
     */
    @NonNull
    @POST("app/winder/sign-up")
    Flowable<RemoteResponse<SignUpBean>> signUp(@Header(HEADER_AUTHORIZATION) String token, @Body RequestBody body);

    /**
     * The reply carries no typed data; success shows only in the envelope's code.
     */
    @NonNull
    @POST("app/winder/record")
    Flowable<RemoteResponse> toRecord(@Header(HEADER_AUTHORIZATION) String token, @Body RequestBody body);

    @NonNull
    @POST("app/winder/record/page")
    Flowable<RemoteResponse<RecordBean>> getMyRecord(@Header(HEADER_AUTHORIZATION) String token, @Body RequestBody body);

    @NonNull
    @POST("app/watch/add")
    Flowable<RemoteResponse<AddWatchResult>> toAddWatch(@Header(HEADER_AUTHORIZATION) String token, @Body RequestBody body);

    /**
     * The data is a bare list; getMyWatchNew returns a MyWatchNew object from the page path
     * instead.
     */
    @NonNull
    @POST("app/watch/list")
    Flowable<RemoteResponse<List<MyWatchBean>>> getMyWatch(@Header(HEADER_AUTHORIZATION) String token, @Body RequestBody body);

    @NonNull
    @POST("app/watch/page")
    Flowable<RemoteResponse<MyWatchNew>> getMyWatchNew(@Header(HEADER_AUTHORIZATION) String token, @Body RequestBody body);

    @NonNull
    @HTTP(method = "DELETE", path = "app/watch/{id}")
    Flowable<RemoteResponse> toDelWatch(@Header(HEADER_AUTHORIZATION) String token, @Path("id") String watchId);

    /**
     * Retrofit leaves out a query parameter whose value is null, so any of the three ids can be
     * omitted.
     */
    @NonNull
    @GET("app/watch/recommend")
    Flowable<RemoteResponse<SettingRecommend>> getRecommend(@Header(HEADER_AUTHORIZATION) String token,
                                                            @Query("brandId") String brandId,
                                                            @Query("seriesId") String seriesId,
                                                            @Query("goodId") String goodId);

    /**
     * HttpApis.searchGoods' path, answered as the models of the series asked for.
     */
    @NonNull
    @POST("app/goods")
    Flowable<RemoteResponse<Model>> getAppGoods(@Header(HEADER_AUTHORIZATION) String token, @Body RequestBody body);

    /**
     * HttpApis.getSearchConditions' path, read as raw JSON.
     */
    @GET("app/goods/searchConditions")
    Call<ResponseBody> searchConditions(@Header(HEADER_AUTHORIZATION) String token);
}
