package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.dialog.SingleChoiceAdapter;
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Forwards taps in the single-choice sheet to the fragment's listenerReleaser. X() is then called
 * on every non-null item, whether or not a value was emitted.
 */
public final class SingleChoiceClickListener implements BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener {

    public final SingleChoiceAdapter adapter;

    public final SingleChoiceBottomSheetDialogFragment fragment;

    public SingleChoiceClickListener(SingleChoiceAdapter adapter,
                                     SingleChoiceBottomSheetDialogFragment fragment) {
        this.adapter = adapter;
        this.fragment = fragment;
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData
            baseQuickSingleChoiceData = (SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData)
                                        this.adapter.getItem(i);
        // getItem gives null for a position outside the data. In that case nothing is emitted and
        // X() is not called.
        if (baseQuickSingleChoiceData != null) {
            SingleChoiceBottomSheetDialogFragment
                singleChoiceBottomSheetDialogFragment = this.fragment;
            ListenerReleaser listenerReleaser = singleChoiceBottomSheetDialogFragment.listenerReleaser;
            if (listenerReleaser != null) {
                int trailingClickable = baseQuickSingleChoiceData.trailingClickable;
                // Nothing is emitted once disposed. X() still runs.
                if (!((AtomicBoolean) listenerReleaser.disposed).get()) {
                    listenerReleaser.downstream.onNext(trailingClickable);
                }
            }
            singleChoiceBottomSheetDialogFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData
            baseQuickSingleChoiceData = (SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData)
                                        this.adapter.getItem(i);
        if (baseQuickSingleChoiceData != null) {
            SingleChoiceBottomSheetDialogFragment
                singleChoiceBottomSheetDialogFragment = this.fragment;
            ListenerReleaser listenerReleaser = singleChoiceBottomSheetDialogFragment.listenerReleaser;
            if (listenerReleaser != null) {
                int itemId = baseQuickSingleChoiceData.itemId;
                ChoiceEmitter downstream = listenerReleaser.downstream;
                // The disposed check guards both onNext and onComplete, so neither reaches a
                // disposed subscriber.
                if (!((AtomicBoolean) listenerReleaser.disposed).get()) {
                    downstream.onNext(itemId);
                    downstream.onComplete();
                }
            }
            singleChoiceBottomSheetDialogFragment.dismissAllowingStateLoss();
        }
    }

}
