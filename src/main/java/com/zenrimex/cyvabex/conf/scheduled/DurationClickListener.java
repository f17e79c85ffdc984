package com.zenrimex.cyvabex.conf.scheduled;

import android.view.View;

import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Objects;

import unnamed.CallbackSubscriber;
import unnamed.ChoiceBottomSheet;
import unnamed.Combined;
import unnamed.ConfScheduledActions;
import unnamed.ContactManagerCallback;
import unnamed.DurationFormatter;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import unnamed.SchedulerHolder2;
import unnamed.Single2;

public final class DurationClickListener implements View.OnClickListener {
    public final ConfScheduledSupportFragment fragment;

    public DurationClickListener(ConfScheduledSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // 时长选项：15 分钟到 24 小时，步长 15 分钟
        ArrayList dataSet = new ArrayList();
        // Entry i is labeled (i + 1) * 15 minutes. For example, index 0 is 15 minutes and index 95
        // is 1440 minutes, which is 24 hours. There are 96 entries in all.
        int i = 0;
        while(i < 96) {
            dataSet.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(i, DurationFormatter.formatMinutes(this.fragment.requireContext(), (i + 1) * 15)));
            ++i;
        }

        // The header comes from ConfScheduledSupportFragment$1. A fresh list and sheet are built
        // on every click.
        ChoiceBottomSheet chooser = new ChoiceBottomSheet(Objects.requireNonNull(this.fragment.getChildFragmentManager()), dataSet, null, new ConfScheduledSupportFragment$1(this.fragment));
        Combined zipped = Single2.zip(new CallbackSubscriber(chooser, new ConfScheduledActions(this.fragment, 3), SchedulerHolder2.emptyConsumer, SchedulerHolder2.emptyAction),
                Single2.just(dataSet), new ConfScheduledActions(this.fragment, 4));
        // The subscription is bound to DESTROY_VIEW, so a pending choice is dropped once the
        // fragment's view is destroyed.
        new CallbackSubscriber(new CallbackSubscriber(zipped, new ContactManagerCallback(this.fragment), SchedulerHolder2.emptyConsumer, SchedulerHolder2.emptyAction),
                new ConfScheduledActions(this.fragment, 5), SchedulerHolder2.emptyConsumer, SchedulerHolder2.emptyAction)
                .compose(this.fragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
    }
}
