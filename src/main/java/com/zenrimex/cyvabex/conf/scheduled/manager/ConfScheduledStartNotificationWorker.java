/*
 * WorkManager job that builds the conference-start push from the user data under key_user_data. It
 * uses the same shape as the reminder worker with its own steps. The string passes through a chain
 * of maps and flatMaps, any error in the chain is swapped for a fallback result, and the single
 * emitted item becomes the work result.
 */
package com.zenrimex.cyvabex.conf.scheduled.manager;

import android.content.Context;

import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import java.util.Objects;

import unnamed.ConfScheduledStartFunction;
import unnamed.ConfScheduleFunctions;
import io.reactivex.Observable;
import io.reactivex.Single;

// 行程开始推送
public class ConfScheduledStartNotificationWorker extends RxWorker {

    public ConfScheduledStartNotificationWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Single createWork() {
        // Absent input data fails here with NullPointerException, outside the error handling of
        // the chain.
        String userData = getInputData().getString("key_user_data");
        Objects.requireNonNull(userData);
        Observable chain = Observable.just(userData)
                .map(new ConfScheduledStartFunction(this, 0))
                .map(new ConfScheduleFunctions(5))
                .map(new ConfScheduleFunctions(6))
                .flatMap(new ConfScheduleFunctions(7))
                .flatMap(new ConfScheduleFunctions(8))
                .map(new ConfScheduledStartFunction(this, 1));
        Observable operator = chain.onErrorReturn(new ConfScheduleFunctions(9));
        // Emitting zero items or more than one makes the returned Single fail.
        return operator.singleOrError();
    }
}
