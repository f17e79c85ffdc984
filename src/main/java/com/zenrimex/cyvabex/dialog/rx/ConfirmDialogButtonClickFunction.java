package com.zenrimex.cyvabex.dialog.rx;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * What the confirm button of a BasicConfirmDialogFragment does. The dialog hands itself to apply;
 * each true the returned stream emits closes the dialog with a confirm, false keeps it open, and
 * an error closes it with that error. It travels in the dialog's arguments; writeToParcel writes
 * nothing, so no instance state is parcelled.
 */
public abstract class ConfirmDialogButtonClickFunction implements Function<BasicConfirmDialogFragment, Observable<Boolean>>, Parcelable {

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
    }
}
