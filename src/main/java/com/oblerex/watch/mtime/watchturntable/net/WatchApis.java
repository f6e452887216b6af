package com.oblerex.watch.mtime.watchturntable.net;

import android.support.annotation.NonNull;

import com.cydanix.zilib.http.RemoteResponse;
import com.oblerex.watch.mtime.watchturntable.bean.HomeBannerModel;
import com.oblerex.watch.mtime.watchturntable.bean.SignUpBean;
import com.oblerex.watch.mtime.watchturntable.data.model.RemoteListResponse;

import io.reactivex.Flowable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The winder's calls that HttpApis and EliApis do not hold.
 */
public interface WatchApis {
    String HEADER_AUTHORIZATION = "Authorization";

    @NonNull
    @GET("app/ad/open")
    Flowable<RemoteListResponse<HomeBannerModel>> getOpenAD(@Header(HEADER_AUTHORIZATION) String token,
                                                            @Query("application") String application,
                                                            @Query("position") String position);

    @NonNull
    @POST("app/winder/sign-up")
    Flowable<RemoteResponse<SignUpBean>> signUp(@Header(HEADER_AUTHORIZATION) String token, @Body RequestBody body);

    @NonNull
    @POST("app/winder/record")
    Flowable<RemoteResponse> toRecord(@Header(HEADER_AUTHORIZATION) String token, @Body RequestBody body);
}
