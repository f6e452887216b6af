/*
 * Fetches the brand catalogue for the brand screen and hands it over as a flat list of Brand
 * objects. searchConditions shows the loading indicator, then sends the request after a 300 ms
 * delay. The raw JSON body is read and parsed by parseBrands, and the result goes to
 * showViewSuccess. An empty body or a read IOException takes the same path as a network failure,
 * which shows the message and hides the loading indicator.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.search;

import android.os.Handler;

import com.cydanix.zilib.mvp.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.oblerex.watch.mtime.watchturntable.bean.Brand;
import com.oblerex.watch.mtime.watchturntable.net.WatchRemoteSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeSearchWatchBrandPresenter extends BasePresenter<HomeSearchWatchBrandActivity> {


    private static final String LOG_TAG = "HomeSearchWatchBrandPresenter";


    public void searchConditions() {
        getView().showLoading();
        // new Handler() binds to the calling thread's looper, so the request starts on that thread
        // 300 ms later.
        Handler h=new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                WatchRemoteSource.searchConditions(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A failed status has no body; it and a body that cannot be read
                            // are handled as failures.
                            if (response.body() == null) {
                                throw new IOException("HTTP " + response.code());
                            }
                            String json = response.body().string();
                            getView().showViewSuccess(parseBrands(json));
                            getView().hideLoading();

                        } catch (IOException e) {
                            e.printStackTrace();
                            // Calling onFailure directly reuses the same error display and loading
                            // cleanup as a network failure.
                            onFailure(call, e);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        getView().showViewFail(t.getMessage());
                        getView().hideLoading();
                    }
                });
            }
        },300);


    }

    /**
     * Expects data.brandInfo to be an object whose values are arrays of brand objects. The keys
     * are ignored and the arrays are joined in entry order. For example,
     * {"data":{"brandInfo":{"A":[a1],"B":[b1 with hot "true"]}}} gives [a1, b1, b1].
     */
    private List<Brand> parseBrands(String json){
        List<Brand> brands=new ArrayList<>();
        Gson gson=new Gson();
        JsonParser jsonParser=new JsonParser();
        JsonObject jsonObject=jsonParser.parse(json).getAsJsonObject().getAsJsonObject("data");
        JsonObject brandInfo=jsonObject.getAsJsonObject("brandInfo").getAsJsonObject();
        Set<Map.Entry<String,JsonElement>> entrySet=brandInfo.entrySet();
        for(Iterator<Map.Entry<String, JsonElement>> iterator=entrySet.iterator();iterator.hasNext();){
            Map.Entry<String ,JsonElement> entry = iterator.next();
            // Each value under brandInfo is cast to an array; any other JSON shape fails the cast.
            JsonArray jsonArray= (JsonArray) entry.getValue();
            for (JsonElement json1:jsonArray){
                // Each array element is mapped onto a Brand by Gson.
                Brand brand=gson.fromJson(json1,new TypeToken<Brand>(){}.getType());
                // hot brands are added twice: once for the hot section, once under their letter
                if (brand.getHot().equals("true")){
                    brands.add(brand);
                }
                brands.add(brand);
            }
        }
        return brands;
    }

}
