/*
 * Shows the app's single-choice bottom sheet for the conference screens. It wraps the caller's
 * adapter and header getters in the sheet's own function types and returns the chosen position as
 * an Observable<Integer>.
 */
package com.zenrimex.cyvabex.conf.utils;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.RxSingleChoiceBottomSheetDialog;
import com.zenrimex.cyvabex.dialog.rx.SingleChoiceGetAdapterFunction;
import com.zenrimex.cyvabex.dialog.rx.SingleChoiceGetHeaderViewFunction;

import io.reactivex.Observable;

/**
 * The conference screens' single-choice sheet: the caller's adapter and header in the app's
 * bottom sheet (RxSingleChoiceBottomSheetDialog), emitting the chosen position.
 */
public final class ChoiceDialogs {

    /**
     * The only instance: the private constructor prevents others, and the object holds no state.
     */
    public static final ChoiceDialogs instance = new ChoiceDialogs();

    private ChoiceDialogs() {
    }

    public Observable<Integer> showSingleChoice(FragmentActivity activity, SingleChoiceGetAdapterFunction adapterFunction,
                                                SingleChoiceGetHeaderViewFunction headerFunction) {
        // The wrappers call the caller's getters only when the sheet asks for its adapter and
        // header, passing the sheet fragment itself. The adapter getter's result is cast to
        // BaseQuickAdapter, so it must be one.
        SingleChoiceBottomSheetDialogFragment.SingleChoiceAdapterFunction adapter =
                new SingleChoiceBottomSheetDialogFragment.SingleChoiceAdapterFunction() {
                    @Override
                    public BaseQuickAdapter createAdapter(SingleChoiceBottomSheetDialogFragment fragment) {
                        return (BaseQuickAdapter) adapterFunction.getAdapter(fragment);
                    }
                };
        SingleChoiceBottomSheetDialogFragment.SingleChoiceHeaderFunction header =
                new SingleChoiceBottomSheetDialogFragment.SingleChoiceHeaderFunction() {
                    @Override
                    public View createHeaderView(SingleChoiceBottomSheetDialogFragment fragment) {
                        return headerFunction.getHeaderView(fragment);
                    }
                };
        // Requests the sheet through the activity's support fragment manager and casts each
        // emitted position to Integer to fit the return type.
        return RxSingleChoiceBottomSheetDialog.Companion
                .request(activity.getSupportFragmentManager(), adapter, header)
                .map(position -> (Integer) position);
    }
}
