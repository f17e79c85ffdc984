package com.zenrimex.cyvabex.parental.parentalcontrols.worker;

import android.content.Context;

import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import unnamed.NudgeMapper;
import unnamed.NudgeStep;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import unnamed.TimeoutSingle;
import unnamed.SingleWork;

public final class JTParentalControlNudgeWorker extends RxWorker {

    public JTParentalControlNudgeWorker(final Context context, final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Builds the single that WorkManager subscribes to. NudgeStep is wrapped by NudgeMapper, then
     * by TimeoutSingle on the computation scheduler.
     */
    @Override
    public final SingleWork createWork() {
        final NudgeStep step = new NudgeStep(this, 4);
        final NudgeMapper mapper = new NudgeMapper(step, 3);
        final Scheduler scheduler = Schedulers.computation();
        return new TimeoutSingle(5, mapper, scheduler);
    }
}
