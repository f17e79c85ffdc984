package com.zenrimex.cyvabex.conf.scheduled;

import android.view.View;

import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.RxSingleChoiceBottomSheetDialog;

import java.util.ArrayList;

import unnamed.DurationFormatter;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;

public final class DurationClickListener implements View.OnClickListener {
    public final ConfScheduledSupportFragment fragment;

    public DurationClickListener(ConfScheduledSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // 时长选项：15 分钟到 24 小时，步长 15 分钟
        ArrayList<Object> dataSet = new ArrayList<>();
        // Entry i is labeled (i + 1) * 15 minutes. For example, index 0 is 15 minutes and index 95
        // is 1440 minutes, which is 24 hours. There are 96 entries in all.
        for (int i = 0; i < 96; i++) {
            dataSet.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(i, DurationFormatter.formatMinutes(this.fragment.requireContext(), (i + 1) * 15)));
        }

        // The header comes from DurationSheetHeaderFunction. A fresh list and sheet are built
        // on every click; the sheet emits the chosen position. The subscription is bound to
        // DESTROY_VIEW, so a pending choice is dropped once the fragment's view is destroyed.
        RxSingleChoiceBottomSheetDialog.Companion.request(this.fragment, dataSet, new DurationSheetHeaderFunction(this.fragment))
                .compose(this.fragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe(position -> this.fragment.onDurationChosen((Integer) position));
    }
}
