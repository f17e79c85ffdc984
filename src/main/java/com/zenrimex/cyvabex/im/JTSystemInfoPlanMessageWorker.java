package com.zenrimex.cyvabex.im;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.Observable;
import io.reactivex.Single;
import androidx.work.ListenableWorker;
import io.reactivex.internal.functions.Functions;

public final class JTSystemInfoPlanMessageWorker extends RxWorker {

    public JTSystemInfoPlanMessageWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Single<ListenableWorker.Result> createWork() {
        // The planned message's checks and its delivery as a received system message (the
        // decompiled chain's peek and flatMap steps on this worker's input) run in
        // JTSystemInfoHelper, whose Single gives the work result.
        return JTSystemInfoHelper.INSTANCE.runPlannedMessage(getInputData());
    }

}
