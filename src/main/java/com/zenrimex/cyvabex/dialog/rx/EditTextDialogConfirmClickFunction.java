package com.zenrimex.cyvabex.dialog.rx;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenrimex.cyvabex.dialog.EditTextDialogFragment;
import io.reactivex.functions.BiFunction;
import io.reactivex.Observable;

/**
 * The default confirm returns Observable.just(Boolean.TRUE) whatever the text is. writeToParcel writes
 * nothing, so no instance state is parcelled.
 */
public class EditTextDialogConfirmClickFunction implements BiFunction, Parcelable {
    public Observable confirm(String text, EditTextDialogFragment editTextDialogFragment) {
        return Observable.just(Boolean.TRUE);
    }

    @Override
    public Object apply(Object param, Object editTextDialogFragment) {
        // Casts throw ClassCastException if the arguments are not a String and an
        // EditTextDialogFragment.
        return confirm((String) param, (EditTextDialogFragment) editTextDialogFragment);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
    }

    /** Nothing is parcelled, so unparceling always yields the default function. */
    public static final Creator<EditTextDialogConfirmClickFunction> CREATOR = new Creator<EditTextDialogConfirmClickFunction>() {
        @Override
        public EditTextDialogConfirmClickFunction createFromParcel(Parcel source) {
            return new EditTextDialogConfirmClickFunction();
        }

        @Override
        public EditTextDialogConfirmClickFunction[] newArray(int size) {
            return new EditTextDialogConfirmClickFunction[size];
        }
    };
}
