package com.zenrimex.cyvabex.im;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import unnamed.CallbackFunction;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import unnamed.ResultFunction2;
import unnamed.ResultMapper;
import io.reactivex.Observable;
import unnamed.SingleAdapter;
import io.reactivex.Single;
import androidx.work.ListenableWorker;
import unnamed.WorkerArgs;
import unnamed.WorkerCallback;
import io.reactivex.internal.functions.Functions;

public final class JTSystemInfoPlanMessageWorker extends RxWorker {

    public JTSystemInfoPlanMessageWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Single<ListenableWorker.Result> createWork() {
        // The pipeline starts from a single Boolean.FALSE. Both the peek step and the flatMap step
        // are built with this worker, while the map step is not.
        Observable source = new ObservableDoOnEach(Observable.just(Boolean.FALSE),
                new ResultFunction2(new WorkerArgs(this, 0), 16), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        // The collected stream is wrapped into the single that RxWorker subscribes to. Its outcome
        // becomes the result of this work.
        return new SingleAdapter(source
                .map(new CallbackFunction(new WorkerCallback(20), 17))
                .flatMap(new ResultFunction2(new WorkerArgs(this, 1), 17))
                .collect(new ResultMapper()), 1);
    }

}
