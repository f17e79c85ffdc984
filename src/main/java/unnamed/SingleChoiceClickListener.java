/*
 * Handles taps in a single-choice bottom sheet: a row tap passes the item's itemId to the
 * fragment's listener, and a tap on a row's child view passes its trailingClickable value. In both
 * cases the item is looked up by position, the listener is called only when set, and the sheet is
 * then dismissed; a position with no item does nothing.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.dialog.SingleChoiceAdapter;
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Forwards taps in the single-choice sheet to the fragment's listener. X() is then called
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
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Assumes every item in this adapter is a BaseQuickSingleChoiceData; another type would
        // fail this cast.
        SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData
            baseQuickSingleChoiceData = (SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData)
                                        this.adapter.getItem(position);
        // getItem yields null for a position outside the data, so a stale position neither
        // notifies nor dismisses.
        if (baseQuickSingleChoiceData != null) {
            SingleChoiceBottomSheetDialogFragment
                singleChoiceBottomSheetDialogFragment = this.fragment;
            // The listener is read at click time, so one set after this object was built is still
            // used.
            SingleChoiceBottomSheetDialogFragment.OnSingleChoiceListener listenerReleaser = singleChoiceBottomSheetDialogFragment.listener;
            if (listenerReleaser != null) {
                int trailingClickable = baseQuickSingleChoiceData.trailingClickable;
                // Nothing is emitted once disposed (the listener checks). X() still runs.
                listenerReleaser.onItemChildClick(trailingClickable);
            }
            // Dismisses even without a listener; the state-loss variant avoids an exception when
            // the fragment's state is already saved.
            singleChoiceBottomSheetDialogFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData
            baseQuickSingleChoiceData = (SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData)
                                        this.adapter.getItem(position);
        if (baseQuickSingleChoiceData != null) {
            SingleChoiceBottomSheetDialogFragment
                singleChoiceBottomSheetDialogFragment = this.fragment;
            SingleChoiceBottomSheetDialogFragment.OnSingleChoiceListener listenerReleaser = singleChoiceBottomSheetDialogFragment.listener;
            if (listenerReleaser != null) {
                int itemId = baseQuickSingleChoiceData.itemId;
                // The listener emits and completes unless disposed.
                listenerReleaser.onItemClick(itemId);
            }
            // Same dismissal as for child taps.
            singleChoiceBottomSheetDialogFragment.dismissAllowingStateLoss();
        }
    }

}
