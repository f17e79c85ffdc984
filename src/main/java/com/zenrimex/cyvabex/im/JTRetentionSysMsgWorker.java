package com.zenrimex.cyvabex.im;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import unnamed.ArgsHolder;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.Observable;
import io.reactivex.Single;
import androidx.work.ListenableWorker;
import io.reactivex.internal.functions.Functions;

public final class JTRetentionSysMsgWorker extends RxWorker {

    public JTRetentionSysMsgWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Single<ListenableWorker.Result> createWork() {
        // The pipeline starts from a single Boolean.FALSE; the peek step saves the message.
        ArgsHolder saveMessage = new ArgsHolder(this, 26);
        Observable<Boolean> source = new ObservableDoOnEach<>(Observable.just(Boolean.FALSE),
                saveMessage::invoke, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        // The single that RxWorker subscribes to: success once the message is saved, failure when
        // it was already sent or could not be saved.
        return source
                .map(saved -> ListenableWorker.Result.success())
                .onErrorReturnItem(ListenableWorker.Result.failure())
                .first(ListenableWorker.Result.failure());
    }
}
