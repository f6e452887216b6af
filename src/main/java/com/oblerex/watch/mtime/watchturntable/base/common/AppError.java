/*
 * Wraps API response streams in RxJava transformers. getApiTransformer passes on each response
 * whose isSuccess() is true. It turns any other response into a NetError failure, and first logs
 * the user out when the server code is the not-logged-in code. getRestfulApiTransformer passes
 * every non-null item through unchanged.
 */
package com.oblerex.watch.mtime.watchturntable.base.common;

import com.cydanix.zilib.http.NetError;
import com.cydanix.zilib.http.Response;
import com.cydanix.zilib.util.log.XLog;
import com.oblerex.watch.mtime.watchturntable.data.cache.UserInfoManager;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

public class AppError {

    private static final String LOG_TAG = "AppError";

    /**
     * Any failed response ends the downstream with onError, so items after it in the same stream
     * are not delivered.
     */
    public static <T extends Response> FlowableTransformer<T, T> getApiTransformer() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.flatMap(new Function<T, Publisher<T>>() {
                    @Override
                    public Publisher<T> apply(T model) throws Exception {
                        // getMsg, isSuccess and isEmptyData are all called before the branch, so
                        // they must work on failed responses too.
                        XLog.v(LOG_TAG, "FlowableTransformer model:" + model.getMsg() + " state:" + model.isSuccess() + ", is empty? : " + model.isEmptyData());
                        if (model.isSuccess()) {
                            XLog.v(LOG_TAG, "branch->success");
                            return Flowable.just(model);
                        } else {
                            XLog.v(LOG_TAG, "branch->fail:" + model.getCode());
                            // The code is matched against "E10001" from LOGIN_NO. A null code
                            // makes equals throw, and that exception also reaches subscribers as
                            // onError. loginOut is called before the NetError is built.
                            if (model.getCode().equals(ErrorCodeEnum.LOGIN_NO.getCode())) {
                                //未登录
                                UserInfoManager.getInstance().loginOut();
                            }
                        }

                        return Flowable.error(new NetError(model));
                    }
                });
            }
        };
    }

    /**
     * Returns a raw transformer whose output type is Object, so callers get no type checking on
     * the result.
     */
    public static <T> FlowableTransformer getRestfulApiTransformer(){
        return new FlowableTransformer<T, Object>() {
            @Override
            public Publisher<Object> apply(Flowable<T> upstream) {
                return upstream.flatMap(new Function<T, Publisher<?>>() {
                    @Override
                    public Publisher<?> apply(T model) throws Exception {
                        XLog.v(LOG_TAG, "getRestfulApiTransformer" + model);
                        if(model!=null){
                            return Flowable.just(model);
                        }
                        // The NetError is emitted as a normal item rather than through
                        // Flowable.error, so it arrives in onNext, not onError.
                        return Flowable.just(new NetError("错了,无法解析model", NetError.CODE_OTHER));
                    }
                });
            }
        };


    }

}
