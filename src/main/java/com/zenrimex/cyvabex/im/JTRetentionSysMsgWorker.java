package com.zenrimex.cyvabex.im;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import unnamed.ArgsHolder;
import unnamed.CallbackFunction;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import unnamed.ResultFunction;
import unnamed.ResultMapper;
import io.reactivex.Observable;
import unnamed.SingleAdapter;
import io.reactivex.Single;
import androidx.work.ListenableWorker;
import unnamed.WorkerCallback;
import io.reactivex.internal.functions.Functions;

public final class JTRetentionSysMsgWorker extends RxWorker {

    public JTRetentionSysMsgWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Single<ListenableWorker.Result> createWork() {
        // The pipeline starts from a single Boolean.FALSE and runs through a peek step, a map step
        // and a flatMap step. It is then collected into the value that the worker reports.
        Observable source = new ObservableDoOnEach(Observable.just(Boolean.FALSE),
                new ResultFunction(new ArgsHolder(this, 26), 19), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        // SingleAdapter wraps the collected stream into the single that RxWorker subscribes to.
        // That single's outcome becomes the work result.
        return new SingleAdapter(source
                .map(new CallbackFunction(new WorkerCallback(6), 2))
                .flatMap(new ResultFunction(new WorkerCallback(7), 20))
                .collect(new ResultMapper()), 1);
    }
}
