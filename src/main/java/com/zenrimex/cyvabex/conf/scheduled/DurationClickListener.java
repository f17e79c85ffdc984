package com.zenrimex.cyvabex.conf.scheduled;

import android.view.View;

import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Objects;

import unnamed.ChoiceBottomSheet;
import unnamed.Combined;
import unnamed.ConfScheduledActions;
import unnamed.ContactManagerCallback;
import unnamed.DurationFormatter;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;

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
        Combined zipped = Observable.zip(new ObservableDoOnEach(chooser, new ConfScheduledActions(this.fragment, 3), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION),
                Observable.just(dataSet), new ConfScheduledActions(this.fragment, 4));
        // The subscription is bound to DESTROY_VIEW, so a pending choice is dropped once the
        // fragment's view is destroyed.
        new ObservableDoOnEach(new ObservableDoOnEach(zipped, new ContactManagerCallback(this.fragment), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION),
                new ConfScheduledActions(this.fragment, 5), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(this.fragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
    }
}
