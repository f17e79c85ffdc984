package com.zenrimex.cyvabex.conf.scheduled.manager;

import android.content.Context;

import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import java.util.Objects;

import unnamed.ConfScheduledStartFunction;
import unnamed.ConfScheduleFunctions;
import unnamed.ObservableSourceOperator;
import io.reactivex.Observable;
import unnamed.RxSingle;
import unnamed.SingleFromObservable;

// 行程开始推送
public class ConfScheduledStartNotificationWorker extends RxWorker {

    public ConfScheduledStartNotificationWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Builds the start push from the work input, using the same stage layout as the reminder
     * worker but different function variants.
     */
    @Override
    public final RxSingle createWork() {
        // The input must contain "key_user_data". Without it, requireNonNull throws before the
        // chain is built.
        String userData = getInputData().getString("key_user_data");
        Objects.requireNonNull(userData);
        ObservableSourceOperator chain = Observable.just(userData)
                .map(new ConfScheduledStartFunction(this, 0))
                .map(new ConfScheduleFunctions(5))
                .map(new ConfScheduleFunctions(6))
                .flatMap(new ConfScheduleFunctions(7))
                .flatMap(new ConfScheduleFunctions(8))
                .map(new ConfScheduledStartFunction(this, 1));
        ObservableSourceOperator operator = new ObservableSourceOperator(chain, new ConfScheduleFunctions(9), 2);
        return new SingleFromObservable(operator, 1);
    }
}
