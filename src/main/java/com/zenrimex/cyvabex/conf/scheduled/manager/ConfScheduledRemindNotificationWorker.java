/*
 * WorkManager job that turns the user data passed under key_user_data into a conference reminder
 * push. The string runs through a fixed RxJava chain of map and flatMap steps. Any error inside
 * the chain becomes a fallback value, and the worker's result is the single item the chain emits.
 */
package com.zenrimex.cyvabex.conf.scheduled.manager;

import android.content.Context;

import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import java.util.Objects;

import unnamed.ConfFlowMapper;
import unnamed.ConfScheduledRemindFunction;
import unnamed.ConfScheduleFunctions;
import io.reactivex.Observable;
import io.reactivex.Single;

// 行程提醒推送
public class ConfScheduledRemindNotificationWorker extends RxWorker {

    public ConfScheduledRemindNotificationWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Single createWork() {
        // A missing key throws NullPointerException here, before the chain exists, so
        // onErrorReturn does not cover it.
        String userData = getInputData().getString("key_user_data");
        Objects.requireNonNull(userData);
        Observable chain = Observable.just(userData)
                .map(new ConfScheduledRemindFunction(this, 0))
                .map(new ConfFlowMapper(29))
                .map(new ConfScheduleFunctions(0))
                .flatMap(new ConfScheduleFunctions(1))
                .flatMap(new ConfScheduleFunctions(2))
                .map(new ConfScheduledRemindFunction(this, 1));
        Observable operator = chain.onErrorReturn(new ConfScheduleFunctions(3));
        // singleOrError makes the Single RxWorker needs; it fails if the chain emits no item or
        // more than one.
        return operator.singleOrError();
    }
}
