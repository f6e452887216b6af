/*
 * Each public method wraps one FailTaskLocalDb call in an Observable that emits a single value.
 * The read methods pass their result to an OnLoadLocal callback, while deleteFailTasks only logs.
 */
package com.oblerex.watch.mtime.watchturntable.data.local;

import android.content.Context;

import com.cydanix.zilib.util.log.XLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Runs FailTaskLocalDb work on the RxJava io scheduler and delivers results on the Android main
 * thread. Each call creates its own FailTaskLocalDb. The subscriptions are not kept, so they
 * cannot be disposed; a database error ends a call quietly, after onFail where there is one.
 */
public class LocalSource {
    private static final String TAG = "LocalSource";

    /**
     * Errors from the read reach onFail on the main thread and are then swallowed. An exception
     * thrown by onSuccess inside doOnNext also ends in onFail.
     */
    public static void getFailTasks(final Context context ,final OnLoadLocal<List<FailTask>> local) {
        Observable.create(new ObservableOnSubscribe<List<FailTask>>() {
            @Override
            public void subscribe(ObservableEmitter<List<FailTask>> e) throws Exception {
                FailTaskLocalDb db = new FailTaskLocalDb(context);
                List<FailTask> tasks = db.readAll();
                e.onNext(tasks);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<List<FailTask>>() {
                    @Override
                    public void accept(List<FailTask> failTasks) throws Exception {
                        XLog.d(TAG, "doOnNext thread:" + Thread.currentThread().getName());
                        local.onSuccess(failTasks);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        local.onFail(throwable.getMessage());
                    }
                })
        .onErrorResumeNext(Observable.<List<FailTask>>empty())
        .subscribe();
    }

    /**
     * Delivers the row count on the main thread and, like getFailTasks, reports errors through
     * onFail.
     */
    public static void getFailTaskCount(final Context context , final OnLoadLocal<Integer> local) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                FailTaskLocalDb db = new FailTaskLocalDb(context);
                int count = db.getTotalCount();
                e.onNext(count);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer failTasks) throws Exception {
                        XLog.d(TAG, "doOnNext thread:" + Thread.currentThread().getName());
                        local.onSuccess(failTasks);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        local.onFail(throwable.getMessage());
                    }
                })
                .onErrorResumeNext(Observable.<Integer>empty())
                .subscribe();
    }

    /**
     * No callback is given; a failed delete is swallowed without any report.
     */
    public static void deleteFailTasks(final Context context , final FailTask task) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                FailTaskLocalDb db = new FailTaskLocalDb(context);
                db.delete(task.getId());
                e.onNext(0);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer result) throws Exception {
                        XLog.d(TAG, "delete task:" + task.getId() + " -> " + task.getContent());
                    }
                })
                .onErrorResumeNext(Observable.<Integer>empty())
                .subscribe();
    }

    /**
     * local may be null. On success it gets 0, not the new row id, and on error it gets no call at
     * all.
     */
    public static void insertFailTask(final Context context ,final FailTask task,
                                      final OnLoadLocal<Integer> local) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                FailTaskLocalDb db = new FailTaskLocalDb(context);
                db.insert(task);
                e.onNext(0);
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(new Consumer<Integer>() {
                @Override
                public void accept(Integer result) throws Exception {
                    // The id logged is the one already on the task, because insert does not set
                    // it.
                    XLog.d(TAG, "add task:" + task.getId() + " -> " + task.getContent());
                    if (local != null) {
                        local.onSuccess(result);
                    }
                }
            })
            .onErrorResumeNext(Observable.<Integer>empty())
            .subscribe();
    }
}
